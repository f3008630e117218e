/*
 * Defines the contract for a contacts-picking screen. The selected tab decides which address book
 * filter, screen name and analytics action apply. The selection is kept and queried per contact.
 * Each tab can be marked as loaded so callers can tell whether its contacts were already fetched.
 * A ContactsCallback receives lists of loaded contacts.
 */
package com.bradarex.mvvm.contacts;

import java.util.ArrayList;
import java.util.List;

import app.analytics.EventAction;
import app.analytics.ScreenName;
import app.session.AppEvent;
import app.validation.Settable;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mvvm.ViewModel;

public interface ContactsPicker extends ViewModel {
    /**
     * Contacts, shared contacts, group members
     */
    enum ContactsTab {
        /**
         * All three tabs report the same screen name; only the filter and the analytics action
         * differ.
         */
        personal(ContactsRepository.ContactsFilter.PERSONAL, ScreenName.SFPersonalContacts, EventAction.SfPersonal),
        shared(ContactsRepository.ContactsFilter.SHARED, ScreenName.SFPersonalContacts, EventAction.SfShared),
        group(ContactsRepository.ContactsFilter.GROUP, ScreenName.SFPersonalContacts, EventAction.SfDistGroup);

        private final ContactsRepository.ContactsFilter addressbookType;
        private final EventAction analyticsSource;
        private final ScreenName contactSource;

        /**
         * The parameters come in the order filter, screen name, action, which differs from the
         * field order; the constants above follow the parameter order.
         */
        ContactsTab(ContactsRepository.ContactsFilter addressbookType,
                    ScreenName contactSource,
                    EventAction analyticsSource) {
            this.addressbookType = addressbookType;
            this.analyticsSource = analyticsSource;
            this.contactSource = contactSource;
        }

        public EventAction getAnalyticsSource() {
            return this.analyticsSource;
        }

        public ScreenName getContactSource() {
            return this.contactSource;
        }

        public ContactsRepository.ContactsFilter getAddressbookType() {
            return addressbookType;
        }

        @Override
        public String toString() {
            // Prints the filter's label rather than the constant name, so shared.toString() yields
            // the SHARED filter's label "shared".
            return addressbookType.toString();
        }
    };


    /**
     * Pairs with markTabLoaded, which records the currently selected tab as loaded.
     */
    boolean isCurrentTabLoaded();

    ArrayList<ContactItem> getSelectedContacts();

    String getTitle();

    void clearSelection();

    interface ContactsCallback {
        void onContactsLoaded(List<ContactItem> contacts);
    }

    /**
     *
     * @return the repository that holds contacts visible in this picker
     */
    ContactsRepository getContactsRepository();

    /**
     *
     * @param contact to check for current selection
     * @result true if the contact is in the current selection
     */
    boolean isSelected(ContactItem contact);

    /**
     * Observable tab value; listeners added to it are told when the tab changes.
     */
    Settable<ContactsPicker.ContactsTab> getSelectedTab();

    ArrayList<ContactItem> searchContacts(String filter);

    void select(ContactItem c);

    void deselect(ContactItem contact);

    boolean isGroupTab();

    AppEvent getAddressbook();

    void markTabLoaded();

    /**
     * Sends the number of selections made since the last report to analytics, then starts the
     * count again.
     */
    void reportCurrentSelections();

    boolean isSelectable();

    boolean isMultiSelect();
}
