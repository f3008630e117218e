/*
 * An observable list of ContactItem that adds no members beyond those of ObservableArrayList.
 */
package com.bradarex.mvvm.contacts;

import app.validation.ObservableArrayList;
import com.bradarex.mobile.shared.dataobjects.ContactItem;

public class ContactsStateHolder extends ObservableArrayList<ContactItem> {

    public ContactsStateHolder(){}

}
