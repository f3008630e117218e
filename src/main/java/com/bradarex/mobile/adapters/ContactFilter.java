/*
 * Finds contact suggestions for ContactSuggestionAdapter. Filter runs performFiltering on a worker
 * thread, where it fetches the current account's contacts that match the typed text, drops the
 * excluded email and turns the rest into ContactItems. publishResults then runs on the UI thread
 * and replaces the adapter's list and query.
 */
package com.bradarex.mobile.adapters;

import android.widget.Filter;

import com.pelvaro.sharefile.api.models.SFContact;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.contacts.ContactsRepository;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ContactFilter extends Filter {

    private final ContactSuggestionAdapter adapter;
    private final String excludeEmail;

    public ContactFilter(ContactSuggestionAdapter adapter, String excludeEmail) {
        this.adapter = adapter;
        this.excludeEmail = excludeEmail;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // Searches only once at least three characters are typed and the text is not already a
        // valid email. In every other case the results stay empty with a count of zero.
        if (null != constraint && constraint.length() >= 3 && !AppUtils2.isValidEmail(constraint.toString())) {
            SFODataFeed<SFContact> contacts = ServiceLocator.getPreferences()
                    .fetchContacts(
                            ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), ContactsRepository.ContactsFilter.ALL,
                            constraint.toString(), 100, 0);
            if (null != contacts) {
                List<SFContact> feed = contacts.getFeed();
                List<ContactItem> contactEmails = new ArrayList<>();
                for (SFContact contact : feed) {
                    if (null == excludeEmail || !excludeEmail.equalsIgnoreCase(contact.getEmail())) {
                        contactEmails.add(ContactItem.fromContact(contact));
                    }
                }
                filterResults.values = contactEmails;
                filterResults.count = contactEmails.size();
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // An empty result leaves the adapter's earlier suggestions and query unchanged instead of
        // clearing them.
        if (results != null && results.count > 0) {
            this.adapter.contacts.clear();
            List<ContactItem> filteredItems = (List<ContactItem>) results.values;
            this.adapter.contacts.addAll(filteredItems);
            this.adapter.setQuery(constraint.toString());
            this.adapter.notifyDataSetChanged();
        }
    }
}
