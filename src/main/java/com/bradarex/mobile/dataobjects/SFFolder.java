/*
 * Represents a folder in a Parcel. Its child count, path, child items and shared and hidden flags
 * follow the SFGenericDataType fields. Children travel as a Parcelable array and are cast back to
 * SFGenericDataType on read.
 */
package com.bradarex.mobile.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * data type to represent a folder
 */
@Deprecated
public class SFFolder extends SFGenericDataType {

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public SFFolder createFromParcel(Parcel in) {
			return new SFFolder(in);
		}

		public SFFolder[] newArray(int size) {
			return new SFFolder[size];
		}
	};

	public ArrayList<SFGenericDataType> children;

	public long childCount;

	private String path = null;

	public boolean isShared = false;

	public boolean isHidden;

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		childCount = in.readLong();
		path = in.readString();
		// A null children list is written as a null array and reads back as null here, so children
		// stays null instead of becoming an empty list.
		Parcelable[] temp = in.readParcelableArray(SFFolder.class.getClassLoader());
		if (temp != null) {
			children = new ArrayList<SFGenericDataType>();
			for (Parcelable item : temp) {
				children.add((SFGenericDataType) item);
			}
		}
		// Both flags share one boolean array written in the order isShared, isHidden, so indexes 0
		// and 1 must keep that order.
		boolean[] boolMessages = in.createBooleanArray();
		isShared = boolMessages[0];
		isHidden = boolMessages[1];
	}

	public SFFolder(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(childCount);
		dest.writeString(path);
		dest.writeParcelableArray(children != null ? children.toArray(new SFGenericDataType[children.size()]) : null,
				flags);
		dest.writeBooleanArray(new boolean[] { isShared, isHidden });
	}
}
