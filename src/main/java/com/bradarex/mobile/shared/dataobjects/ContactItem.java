/*
 * Holds a contact or group for display, copied from an SFContact, and derives names and an initial
 * from it. fromContactWithType copies the fields and marks groups. getSurname and getFirstName
 * prefer the stored parts and otherwise split the full name at the first comma. getGroupUri builds
 * a group address from the contact's URL host and its email field.
 */
package com.bradarex.mobile.shared.dataobjects;

import com.pelvaro.sharefile.api.models.SFContact;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.contacts.ContactsRepository.ContactsFilter;

import java.net.URI;

public class ContactItem implements ViewModel {

	public boolean isGroup = false;

	public String name;
	public String email;
	public String company;
	public String firstName;
	public String lastName;
	public URI url;

	/**
	 * Null in gives null out, as fromContactWithType returns null for a null contact.
	 */
	public static ContactItem fromContact(SFContact contact) {
		return fromContactWithType(contact, ContactsFilter.ALL);
	}

	public static ContactItem fromContactWithType(SFContact contact, ContactsFilter type) {
		ContactItem item = null;
		if (contact != null) {
			item = new ContactItem();
			item.name = contact.getName();
			item.firstName = contact.getFirstName();
			item.lastName = contact.getLastName();
			item.email = contact.getEmail();
			item.company = contact.getCompany();
			item.url = contact.geturl();
			// Groups get a leading "#" on their name unless it already has one, so "Sales" becomes
			// "#Sales".
			if (type != null && type == ContactsFilter.GROUP) {
				item.isGroup = true;
				if (!item.name.startsWith("#")) {
					item.name = "#" + item.name;
				}
			}
		}

		return item;
	}

	/**
	 * With one part it returns that part; with two it returns the text after the comma.
	 * getFirstName uses it, so "Smith, John" gives "John".
	 */
	private String parseLastName(String[] nameParts) {
		String s = null;
		if (nameParts == null || nameParts.length == 0) {
			return s;
		}
		if (nameParts.length == 1) {
			return nameParts[0].trim();
		}

		s = nameParts[1];
		return s.trim();
	}

	/**
	 * Returns the text before the comma only when there are two parts; getSurname uses it, so
	 * "Smith, John" gives "Smith" and "Smith" alone gives null.
	 */
	private String parseFirstName(String[] nameParts) {
		String s = null;
		if (nameParts == null) {
			return s;
		}
		if (nameParts.length >= 2) {
			return nameParts[0].trim();
		}
		return s;
	}

	public String getSurname() {

		if (lastName != null && lastName.length() > 0) {
			return lastName;
		} else if (name == null || name.length() == 0) {
			return null;
		}

		return parseFirstName(name.split(",", 2));

	}

	public String getFirstName() {

		if (firstName != null && firstName.length() > 0) {
			return firstName;
		} else if (name == null || name.length() == 0) {
			return null;
		}

		return parseLastName(name.split(",", 2));

	}


	/**
	 * Falls back to the first letter of name when lastName is empty; name must then be non-empty.
	 */
	public String getInitial() {
		String c;

		if (lastName == null || lastName.length() == 0) {
			c = String.valueOf(name.charAt(0));
		} else {
			c = String.valueOf(lastName.charAt(0));
		}

		c = c.toUpperCase();
		return c;
	}

	public ContactItem() {
	}

	@Override
	public boolean equals(Object o) {
		// Two items are equal exactly when their email strings match; the other item's email must
		// not be null.
		if (o instanceof ContactItem) {
			return ((ContactItem) o).email.equals(email);
		}
		return super.equals(o);
	}

	public ContactItem setEmail(String email) {
		this.email = email;

		return this;
	}

	public URI getGroupUri() {
		if (!isGroup) return null;
		String g = String.format("https://%s/v3/Groups(%s)", url.getHost(), email);
		return URI.create(g);
	}
}
