/*
 * Carries file metadata (tag, extension, size, hash and lock holder) on top of the generic V3 item
 * fields, and moves it through an Android Parcel. Parcel values are read back by position, so
 * writeToParcel and readFromParcel must keep the same field order. Each calls its superclass
 * first, so the inherited fields come before these in the parcel.
 */
package com.bradarex.mobile.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradarex.mobile.shared.dataobjects.DummyV3Item_LockedBy;

@Deprecated
public class DummyV3Item_File extends DummyV3Item_Generic {

	public String fileTag = "";
	public String fileExtension = "";
	public long fileSize = 0;
	public String fileHash = "";
	public DummyV3Item_LockedBy lockedBy = null;

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		fileTag = in.readString();
		fileExtension = in.readString();
		fileSize = in.readLong();
		fileHash = in.readString();
		// When lockedBy was written as null, it reads back as null, so lockedBy may stay null
		// after unparcelling.
		lockedBy = in.readParcelable(DummyV3Item_LockedBy.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(fileTag);
		dest.writeString(fileExtension);
		dest.writeLong(fileSize);
		dest.writeString(fileHash);
		dest.writeParcelable(lockedBy, flags);
	}

	public static final Parcelable.Creator<DummyV3Item_File> CREATOR = new Parcelable.Creator<DummyV3Item_File>() {
		public DummyV3Item_File createFromParcel(Parcel in) {
			return new DummyV3Item_File(in);
		}

		public DummyV3Item_File[] newArray(int size) {
			return new DummyV3Item_File[size];
		}
	};

	public DummyV3Item_File(Parcel in) {
		readFromParcel(in);
	}

	public DummyV3Item_File() {

	}
}
