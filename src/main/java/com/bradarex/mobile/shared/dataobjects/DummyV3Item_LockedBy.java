/*
 * Parcelable holder for the identity of a lock owner: id, first name, last name, username and
 * email. writeToParcel and readFromParcel move the five strings in one fixed order. CREATOR
 * rebuilds instances through the Parcel constructor, which delegates to readFromParcel.
 */
package com.bradarex.mobile.shared.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class DummyV3Item_LockedBy implements Parcelable {

	/**
	 * The platform's Parcelable mechanism uses CREATOR to unmarshal instances and arrays of this
	 * type.
	 */
	public static final Parcelable.Creator<DummyV3Item_LockedBy> CREATOR = new Creator<DummyV3Item_LockedBy>() {
		@Override
		public DummyV3Item_LockedBy createFromParcel(Parcel in) {
			return new DummyV3Item_LockedBy(in);
		}

		@Override
		public DummyV3Item_LockedBy[] newArray(int size) {
			return new DummyV3Item_LockedBy[size];
		}
	};
	private String id;
	private String firstName;
	private String lastName;
	private String username;
	private String email;

	public DummyV3Item_LockedBy() {

	}

	/**
	 * Reads first name, last name, email, id, username, which must stay the same order
	 * writeToParcel uses, or fields land in the wrong slots.
	 */
	public void readFromParcel(Parcel in) {
		this.setFirstName(in.readString());
		this.setLastName(in.readString());
		this.setEmail(in.readString());
		this.setId(in.readString());
		this.setUsername(in.readString());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Prints only email, username and id, each preceded by a space, and leaves out the names.
	 */
	@Override
	public String toString() {
		String s = "";

		s += " email = " + this.getEmail();
		s += " username = " + this.getUsername();
		s += " id = " + this.getId();

		return s;

	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getFirstName());
		dest.writeString(this.getLastName());
		dest.writeString(this.getEmail());
		dest.writeString(this.getId());
		dest.writeString(this.getUsername());
	}

	public DummyV3Item_LockedBy(Parcel pp) {

		this.readFromParcel(pp);

	}

	@Override
	public int describeContents() {
		return 0;
	}
}
