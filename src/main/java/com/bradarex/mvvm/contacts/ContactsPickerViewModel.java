/*
 * Implements the contacts picker. It keeps the selected tab as an observable value, the chosen
 * contacts keyed by email, the filters already loaded, and a count of selections not yet reported.
 * select and deselect move that count. The count is sent as one analytics timing event, tagged
 * with the selection event derived from the address book event, when reportCurrentSelections is
 * called or when the tab changes. searchContacts runs a contact fetch for the current tab on an
 * AsyncTask and waits for its result.
 */
package com.bradarex.mvvm.contacts;

import android.os.AsyncTask;

import com.pelvaro.sharefile.api.models.SFContact;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.log.core.Log2;
import app.session.AppEvent;
import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;

public class ContactsPickerViewModel implements ContactsPicker {

    private ContactsRepository contacts;
    private Settable<ContactsPicker.ContactsTab> selectedTab;
    /**
     * Keyed by email, so two contacts with the same email count as one selection, and the later
     * one replaces the earlier.
     */
    private HashMap<String, ContactItem> selectedContacts ;
    /**
     * Only the keys matter: a filter present here means its tab was loaded.
     */
    private HashMap<ContactsRepository.ContactsFilter, Boolean> loadedTabs;
    private final boolean multiSelect;
    private final boolean selectable;
    private final String title;
    /**
     * Selections since the last analytics report; deselect lowers it but never below zero.
     */
    private int pendingCount = 0;
    private AppEvent addressbookEvent;
    private AppEvent selectedEvent;

    public ContactsPickerViewModel(boolean multiSelect, boolean selectable,
                                   AppEvent addressbookEvent, String title ) {
        super();
        loadedTabs = new HashMap<>();
        selectedContacts = new HashMap<>();
        contacts = new ContactsRepository();
        selectedTab = new SettableValue<>(ContactsTab.personal);
        this.multiSelect = multiSelect;
        this.selectable = selectable;
        this.addressbookEvent = addressbookEvent;
        // Must come after addressbookEvent is assigned, since resolveSelectedAddressbook switches
        // on that field.
        this.selectedEvent = resolveSelectedAddressbook();
        // Attached only after selectedEvent is resolved, because a tab change reports under
        // selectedEvent.
        selectedTab.addListener(tabListener);
        this.title = title;
   }

    private AppEvent resolveSelectedAddressbook() {

        // RequestAddressbook maps to RequestAddressbookSelected and AdduserAddressbook to
        // AdduserAddressbookSelected. Any other event falls back to ShareAddressbookSelected.
        switch (this.addressbookEvent){
            case RequestAddressbook: return AppEvent.RequestAddressbookSelected;
            case AdduserAddressbook: return AppEvent.AdduserAddressbookSelected;
            default: return AppEvent.ShareAddressbookSelected;
        }
    }

    /**
     * Switching tabs flushes pending selections under the previous tab's analytics source.
     * ValueListener passes the new tab first, so the parameter named newValue is the previous tab.
     */
    private final ValueListener<ContactsTab> tabListener = new ValueListener<ContactsTab>() {
        @Override
        public void onChanged(ContactsTab oldValue, ContactsTab newValue) {
            reportPendingSelections(newValue.getAnalyticsSource());
        }
    };

    @Override
    public boolean isCurrentTabLoaded() {
        // Looks up by the filter of the tab selected at call time, so each tab's loaded state is
        // tracked separately.
        return loadedTabs.containsKey(selectedTab.get().getAddressbookType());
    }

    private class FetchContactsTask extends AsyncTask<String, Void, SFODataFeed<SFContact>> {
        @Override
        protected SFODataFeed<SFContact> doInBackground(String... params) {
            // Runs on a background thread and reads the selected tab when it executes; params[0]
            // is the search text passed to execute.
            return ServiceLocator.getPreferences().fetchContacts(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), selectedTab.get().getAddressbookType(), params[0], 200, 0);
        }
    }

    @Override
    public ArrayList<ContactItem> searchContacts(String text) {
        ArrayList<ContactItem> contactList = new ArrayList<ContactItem>();
        try {


            AsyncTask<String, Void, SFODataFeed<SFContact>> task = new FetchContactsTask();
            // get() blocks the calling thread until doInBackground returns, so this method hands
            // back results synchronously. A null feed leaves the list empty.
            SFODataFeed<SFContact> result = task.execute(text).get();
            if(result!=null) {

                List<SFContact> feed = result.getFeed();
                for(int i = 0; i < feed.size(); i++) {
                    // Contacts that convert to null are dropped from the result.
                    ContactItem item = ContactItem.fromContactWithType(feed.get(i), selectedTab.get().getAddressbookType());
                    if(item != null) {
                        contactList.add(item);
                    }
                }
            }
        } catch (InterruptedException e) {
            // Interruption is logged and the thread's interrupt status is restored.
            Thread.currentThread().interrupt();
            Log2.error("ContactsPickerViewModel", e);
        } catch (Exception e) {
            // Any other failure is only logged. The caller gets an empty list,
            // or a partial one if the loop had started.
            Log2.error("ContactsPickerViewModel", e);
        }
        return contactList;
    }


    @Override
    public Settable<ContactsTab> getSelectedTab() {
        return selectedTab;
    }

    @Override
    public ContactsRepository getContactsRepository() {
        return contacts;
    }

    @Override
    public boolean isSelected(ContactItem contact) {
        // Matching is by email only.
        return selectedContacts.containsKey(contact.email);
    }

    @Override
    public ArrayList<ContactItem> getSelectedContacts() {
        // Returns a new list, so changing it does not alter the selection. Its order follows the
        // HashMap, not the order of selection.
        return new ArrayList<>(selectedContacts.values());
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void clearSelection() {
        // Leaves pendingCount unchanged, so cleared selections are still counted in the next
        // report.
        selectedContacts.clear();
    }

    @Override
    public void select(ContactItem contact) {
        // record a single event for all selections
        pendingCount++;
        selectedContacts.put(contact.email, contact);
    }

    @Override
    public void deselect(ContactItem contact) {
        // Example: select A, select B, then deselect A gives a count of 1. Deselecting when the
        // count is 0 keeps it at 0.
        if (pendingCount > 0) {
            pendingCount--;
        } else {
            pendingCount = 0;
        }
        selectedContacts.remove(contact.email);
    }

    @Override
    public boolean isGroupTab() {
        return selectedTab.get() == ContactsTab.group;
    }



    @Override
    public AppEvent getAddressbook() {
        return addressbookEvent;
    }


    @Override
    public void markTabLoaded() {
        loadedTabs.put(selectedTab.get().getAddressbookType(), true);
    }

    @Override
    public void reportCurrentSelections() {
        EventAction analyticsSource =
                selectedTab.get().getAnalyticsSource();
        // Reports under the tab shown now, whereas a tab switch reports under the tab being left.
        reportPendingSelections(analyticsSource);
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }


    private void reportPendingSelections(EventAction analyticsSource) {
        // Sends nothing when the count is zero. After sending, the count goes back to zero so the
        // same selections are not reported twice.
        if (pendingCount > 0) {
            AnalyticsHelper.trackActionTiming(selectedEvent, analyticsSource, pendingCount);
            pendingCount = 0;
        }
    }

}
