/*
 * Loads contacts for one filter through the preferences service. It publishes them both to an
 * observable list and to the caller's callback. loadContacts wraps the callback in
 * ContactsFeedCallback, which converts each returned contact with the filter used for the request
 * and drops any that convert to null. It then stores the list in contacts and passes the same list
 * on. Failures are posted to the analytics service as an ErrorResult.
 */
package com.bradarex.mvvm.contacts;

import com.pelvaro.sharefile.api.models.SFContact;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.validation.Settable;
import app.validation.SettableValue;

public class ContactsRepository implements ViewModel {

    /**
     * Starts as an empty list and is replaced whole on each successful load, never appended to.
     */
    public final Settable<ArrayList<ContactItem>> contacts;

    class ContactsFeedCallback extends ForwardingCallback<SFODataFeed<SFContact>>{

        private final BaseCallback<ArrayList<ContactItem>> callback;
        /**
         * Kept so that results are typed with the filter they were requested under.
         */
        private ContactsFilter filter;

        public ContactsFeedCallback(BaseCallback<ArrayList<ContactItem>> callback, ContactsFilter filter){
            this.callback = callback;
            this.filter = filter;
        }

        @Override
        public void onSuccess(SFODataFeed<SFContact> result) {

            List<SFContact> feed = result.getFeed();
            ArrayList<ContactItem> contactItemList = new ArrayList<>();

            for(int i = 0; i < feed.size(); i++) {
                ContactItem item = ContactItem.fromContactWithType(feed.get(i), filter);
                if(item != null) {
                    contactItemList.add(item);
                }
            }
            // Set before the callback runs, so observers of contacts and the callback get the same
            // list instance.
            contacts.set(contactItemList);
            callback.onSuccess(contactItemList);
        }

        @Override
        public void onError(int errCode, String errMessage, Exception e) {
            // The contacts list keeps its previous value.
            ServiceLocator.getAnalytics().post(new ErrorResult(errMessage, e));
        }
    }

    public enum ContactsFilter {
        PERSONAL("personal"),
        GROUP	("group"),
        SHARED	("shared"),
        /**
         * No ContactsTab maps to ALL.
         */
        ALL     ("all");

        private String label;
        ContactsFilter(String text) {
            this.label = text;
        }

        @Override
        public String toString() {
            return this.label;
        }
    };

    public ContactsRepository() {
        contacts = new SettableValue<>(new ArrayList<ContactItem>());
        new ContactsStateHolder();
    }

    public void loadContacts(ContactsFilter filter, String searchTerm, int count, BaseCallback<ArrayList<ContactItem>> callback) {
        // The current account is read at call time, and the result arrives through
        // ContactsFeedCallback.
        ServiceLocator.getPreferences().getContacts(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), filter,
                searchTerm, count, new ContactsFeedCallback(callback, filter));
    }
};
