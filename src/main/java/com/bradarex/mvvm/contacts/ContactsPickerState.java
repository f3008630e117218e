/*
 * Pairs a picker with the callback that receives its loaded contacts, as a ViewModelTag, so both
 * travel together; both references are fixed at construction.
 */
package com.bradarex.mvvm.contacts;

import com.bradarex.mvvm.ViewModel;

public class ContactsPickerState implements ViewModel.ViewModelTag {

    private final ContactsPicker picker;
    private final ContactsPicker.ContactsCallback listener;

    public ContactsPickerState(ContactsPicker picker, ContactsPicker.ContactsCallback listener) {
        this.picker = picker;
        this.listener = listener;
    }

    public ContactsPicker.ContactsCallback getListener() {
        return listener;
    }

    public ContactsPicker getPicker() {
        return picker;
    }

}
