/*
 * Base for V3 items: adds a name, path, description and one flag to the SFGenericDataType fields,
 * writing them after the superclass's fields and reading them back in the same order.
 */
package com.bradarex.mobile.dataobjects;

import android.os.Parcel;

public abstract class DummyV3Item_Generic extends SFGenericDataType {

	public String v3Name = "";
	public String v3Path = "";
	public String v3Description = "";
	public boolean v3Flag = false;

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		this.v3Name = in.readString();
		this.v3Path = in.readString();
		this.v3Description = in.readString();
		// The flag travels as a one-element boolean array, so the array passed to readBooleanArray
		// must also have length 1 to match what was written.
		boolean[] boolArray = new boolean[1];
		in.readBooleanArray(boolArray);
		this.v3Flag = boolArray[0];
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.v3Name);
		dest.writeString(this.v3Path);
		dest.writeString(this.v3Description);
		dest.writeBooleanArray(new boolean[] { v3Flag });
	}

}
