/*
 * Generic V3 item marked as a folder by setting type to "folder" in its no-argument constructor;
 * its CREATOR lets Parcel reads and typed arrays name this class.
 */
package com.bradarex.mobile.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.core.Log2;

public class DummyV3Item_Folder extends DummyV3Item_Generic {

	public static final Parcelable.Creator<DummyV3Item_Folder> CREATOR = new Parcelable.Creator<DummyV3Item_Folder>() {
		public DummyV3Item_Folder createFromParcel(Parcel in) {
			return new DummyV3Item_Folder(in);
		}

		public DummyV3Item_Folder[] newArray(int size) {
			return new DummyV3Item_Folder[size];
		}
	};

	public DummyV3Item_Folder(Parcel in) {
		Log2.error("V3Item_Folder", "Guessed wrong", new Exception("Guessed wrong"));
	}

	public DummyV3Item_Folder() {
		type = "folder";
	}
}
