/*
 * Holds a file's second name, details and parent id on top of SFGenericDataType and carries them
 * through an Android Parcel. The three strings follow the superclass's fields, in the same order
 * on write and read, and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.bradarex.mobile.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class SFFile extends SFGenericDataType {

	public String fileName2;

	public String fileDetails;

	public String fileParentId;

	public SFFile() {

	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		fileName2 = in.readString();
		fileDetails = in.readString();
		fileParentId = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(fileName2);
		dest.writeString(fileDetails);
		dest.writeString(fileParentId);
	}

	public static final Parcelable.Creator<SFFile> CREATOR = new Parcelable.Creator<SFFile>() {
		public SFFile createFromParcel(Parcel in) {
			return new SFFile(in);
		}

		public SFFile[] newArray(int size) {
			return new SFFile[size];
		}
	};

	public SFFile(Parcel in) {
		readFromParcel(in);
	}
}
