/*
 * Dialog for picking contacts from one of several address-book tabs, shown in a RecyclerView. It
 * first loads the whole tab, then fetches further pages as the user scrolls to the end. createView
 * builds the views, wires the controls, starts a reload and then binds to the view model. After
 * that, a new repository list replaces the adapter, and a tab change clears the search, reloads
 * and relabels. Typing empties the list, the search action fills it with the view model's search
 * results, and clearing the text reloads the tab. On dismiss, discardOnDismiss decides between
 * calling commitSelectionChanges on the adapter and reporting the selected contacts to
 * selectionListener.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHelper;
import app.callbacks.BaseCallback;
import app.holder.ValueHolder;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;
import app.validation.ObservableValue;
import app.validation.ThreadedListener;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFContact;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mobile.adapters.ContactsPickerAdapter;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.contacts.ContactsPicker;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also acts as the click listener of the tab popup built in showTypeMenu, so picking a menu entry
 * arrives in onMenuItemClick.
 */
public class ContactsPickerFragment extends BladeDialogFragment<ContactsPicker> implements
        PopupMenu.OnMenuItemClickListener {


    private View rootView;
    private EditText searchField;
    private TextView typeLabel;
    private ProgressBar throbber;
    private ContactsPickerAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ContactsPicker.ContactsCallback selectionListener;
    /**
     * Stays true unless Done is pressed; onDismiss reads it to choose between
     * adapter.commitSelectionChanges and notifying selectionListener.
     */
    boolean discardOnDismiss = true;
    private RecyclerView contactsList;
    /**
     * Filled from viewModel.getTitle() in createView; removeSelf drops the contact whose email
     * matches it, ignoring case, and a null value turns that removal off.
     */
    private String ownEmail;
    private TextWatcher searchWatcher;
    /**
     * Set when a paged fetch starts and cleared in both of its callbacks, so repeated scroll
     * events never start a second fetch while one is pending.
     */
    private boolean fetchInProgress;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // RecyclerView reports -1 when no item is fully visible, so an empty list (count 0,
            // threshold -1) also passes the check; with 200 items, a fetch starts once index 199
            // is fully on screen.
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastPosition >= adapter.getItemCount() - 1) {
                boolean isLoaded = viewModel.isCurrentTabLoaded();
                // Paging stops for the tab once the view model reports it loaded.
                if (!isLoaded && !fetchInProgress) {
                    fetchContacts();
                }
            }
        }
    };

    /**
     * Shared by the AnalyticsHelper calls in reloadContacts and setContacts.
     */
    private ValueHolder<SessionState> contactsSubscription = new ValueHolder<>();

    /**
     * Initializes the fragment views.
     */
    private void initViews() {

        Activity activity = getActivity();
        ContactsPicker vm = viewModel;
        // The adapter starts with whatever list the repository already holds; reloadContacts
        // replaces it moments later.
        ArrayList<ContactItem> contacts = viewModel.getContactsRepository().contacts.get();
        adapter = new ContactsPickerAdapter(activity, vm, contacts);

        contactsList = rootView.findViewById(R.id.contactsPickerListView);

        layoutManager = new LinearLayoutManager(getActivity());
        contactsList.setLayoutManager(layoutManager);

        contactsList.setAdapter(adapter);
        // The listener reads the adapter field on each scroll, so it keeps working after
        // resetAdapter swaps in a new adapter.
        contactsList.addOnScrollListener(scrollListener);

        throbber = rootView.findViewById(R.id.contactsPickerThrobber);
        searchField = rootView.findViewById(R.id.contactsPickerSearch);
        searchField.setOnEditorActionListener(searchActionListener);

        typeLabel = rootView.findViewById(R.id.contactsPickerTypeLabel);
    }

    /**
     * Observes ViewModel properties:
     * the contact items list and the selected tab (personal, shared, group)
     */
    private void observeData() {
        ObservableValue<ArrayList<ContactItem>> observable = viewModel.getContactsRepository().contacts;

        // Every new list published by the repository replaces the whole adapter through
        // setContacts, which also strips the user's own contact.
        observable.bind(lifecycleHelper, new ThreadedListener<ArrayList<ContactItem>>(lifecycleHelper) {
            @Override
            public void onChangedImpl(ArrayList<ContactItem> newValue, ArrayList<ContactItem> oldValue) {
                setContacts(newValue);
            }
        });

        // Fired when onMenuItemClick sets a new tab.
        viewModel.getSelectedTab().bind(new ThreadedListener<ContactsPicker.ContactsTab>(lifecycleHelper) {
            @Override
            public void onChangedImpl(ContactsPicker.ContactsTab newValue, ContactsPicker.ContactsTab oldValue) {
                // The search text is cleared first so the reload and any later paged fetch use no
                // search term; clearing the text also fires searchWatcher, whose empty-text branch
                // reloads too.
                clearSearch();
                reloadContacts();
                updateTypeLabel();
            }
        });

    }

    /**
     * Initializes the title bar, the Done button, the listener for tab selection,
     * and the search text watcher
     */
    private void setupControls() {
        TextView title = rootView.findViewById(R.id.dialog_titlebar_text);
        title.setText(ServiceLocator.getConnectorRegistry().getString(R.string.strSelectContacts));

        ImageButton closeButton = rootView.findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setVisibility(View.GONE);

        ImageButton backButton = rootView.findViewById(R.id.dialog_titlebar_back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // discardOnDismiss is still true here, so onDismiss takes the
                // commitSelectionChanges path.
                dismiss();
            }
        });

        Button done = rootView.findViewById(R.id.contactsPickerDoneBtn);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be cleared before dismiss, because onDismiss reads it to decide
                // whether selectionListener receives the selected contacts.
                viewModel.reportCurrentSelections();
                discardOnDismiss = false;
                dismiss();
            }
        });

        TextView changeButton = rootView.findViewById(R.id.contactsPickerChangeBtn);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeMenu(v);
            }
        });

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text replaces the list with an empty one. Deleting the last
                // character, or setText(""), reloads the full tab.
                if (s.length() >= 1) {
                    // clear the list while typing; the search runs on the editor action
                    setContacts(new ArrayList<ContactItem>());
                } else {
                    reloadContacts();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        searchField.addTextChangedListener(searchWatcher);

        // mutate gives this drawable its own state, so the tint does not carry over to other users
        // of the same search drawable.
        Drawable searchIcon = getActivity().getResources().getDrawable(R.drawable.search).mutate();
        Drawable wrapDrawable = DrawableCompat.wrap(searchIcon);
        DrawableCompat.setTint(wrapDrawable, getActivity().getResources().getColor(R.color.main_text_color));
        searchField.setCompoundDrawablesWithIntrinsicBounds(wrapDrawable, null, null, null);
    }

    /**
     * Between the current tab and the search term (can be blank), issue a search for contacts
     * with offset based on the current adapter size. This will add more to the existing list.
     */
    private void fetchContacts() {

        showLoading();
        fetchInProgress = true;

        // Requests up to 200 contacts for the current account and tab, filtered by the current
        // search text, starting at the current item count; with 200 items shown, the next request
        // starts at offset 200.
        ServiceLocator.getPreferences().loadContacts(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(),
                viewModel.getSelectedTab().get().getAddressbookType(),
                searchField.getText().toString(),
                200, adapter.getItemCount(),
                new BaseCallback<SFODataFeed<SFContact>>() {
                    @Override
                    public void onSuccess(SFODataFeed<SFContact> dataFeed) {
                        fetchInProgress = false;
                        hideLoading();

                        List<SFContact> contacts = dataFeed.getFeed();
                        // An empty page means the tab has no more rows, so markTabLoaded is called
                        // and nothing is appended.
                        if (contacts.size() == 0) {
                            // Mark that we loaded all contacts of the tab, no need to search anymore
                            viewModel.markTabLoaded();
                            return;
                        }

                        // Convert the fetched SFContacts into ContactItems
                        ArrayList<ContactItem> results = new ArrayList<>();
                        for (int i = 0; i < contacts.size(); i++) {
                            // Contacts that cannot be converted come back null and are skipped, so
                            // a page may add fewer items than it fetched.
                            ContactItem item = ContactItem.fromContactWithType(contacts.get(i), viewModel.getSelectedTab().get().getAddressbookType());
                            if (item != null) {
                                results.add(item);
                            }
                        }

                        // Appends to the list rather than replacing it, so earlier pages and
                        // selections in the adapter stay in place.
                        appendContacts(results);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Exception exception) {
                        // On error the flag is cleared, so the next scroll to the end retries the
                        // same offset.
                        fetchInProgress = false;
                        hideLoading();
                    }
                });
    }

    /**
     * Depending on the selected tab, display the tab description in the header label
     */
    private void updateTypeLabel() {

        // There is no default branch, so any other tab value leaves the label as it was.
        switch (viewModel.getSelectedTab().get()) {
            case personal:
                typeLabel.setText(ServiceLocator.getConnectorRegistry().getString(R.string.strPersonalContacts));
                break;
            case shared:
                typeLabel.setText(ServiceLocator.getConnectorRegistry().getString(R.string.strSharedContacts));
                break;
            case group:
                typeLabel.setText(ServiceLocator.getConnectorRegistry().getString(R.string.strGroupContacts));
                break;
        }

    }

    /**
     * Clears the text of the search field.
     */
    public void clearSearch() {
        // setText fires searchWatcher, so this also runs its empty-text branch.
        searchField.setText("");
    }

    protected void showLoading() {
        throbber.setVisibility(View.VISIBLE);
        // The list is disabled while the throbber shows; hideLoading enables it again.
        contactsList.setEnabled(false);
    }

    protected void hideLoading() {
        throbber.setVisibility(View.GONE);
        contactsList.setEnabled(true);
    }

    /**
     * Loads contacts of the type specified by the selected tab, without a search term
     */
    public void reloadContacts() {
        // Unlike fetchContacts, this does not set fetchInProgress, so a scroll during a reload can
        // still start a paged fetch.
        showLoading();

        Log2.track(AppEvent.Screen, SessionState.single(), viewModel.getSelectedTab().get().getContactSource());
        AnalyticsHelper.trackActionCallback(viewModel.getAddressbook(), viewModel.getSelectedTab().get().getAnalyticsSource(), contactsSubscription);

        // Loads the first 200 contacts of the tab with no search term through the repository; on
        // success the result replaces the list instead of being appended.
        viewModel.getContactsRepository().loadContacts(viewModel.getSelectedTab().get().getAddressbookType(), "", 200, new BaseCallback<ArrayList<ContactItem>>() {
            @Override
            public void onSuccess(ArrayList<ContactItem> items) {
                hideLoading();
                setContacts(items);
            }

            @Override
            public void onError(int errCode, String errMsg, Exception exception) {
                hideLoading();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // discardOnDismiss is true for the back button and any other dismissal. It is false only
        // after Done, and then the listener, if set, receives the view model's selected contacts.
        if (discardOnDismiss) {
            adapter.commitSelectionChanges();
        } else if (selectionListener != null) {
            selectionListener.onContactsLoaded(viewModel.getSelectedContacts());
        }

        super.onDismiss(dialogInterface);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each known entry only sets the selected tab; the tab observer in observeData then clears
        // the search, reloads and updates the label. Unknown ids return false so the click is not
        // consumed.
        switch (menuItem.getItemId()) {
            case R.id.personalContacts:
                viewModel.getSelectedTab().set(ContactsPicker.ContactsTab.personal);
                return true;
            case R.id.sharedContacts:
                viewModel.getSelectedTab().set(ContactsPicker.ContactsTab.shared);
                return true;
            case R.id.distributionGroups:
                viewModel.getSelectedTab().set(ContactsPicker.ContactsTab.group);
                return true;
            default:
                return false;
        }
    }

    /**
     * Edits the given list in place and removes at most one entry, the first whose email matches
     * ownEmail ignoring case; a null contact email never matches.
     */
    private void removeSelf(ArrayList<ContactItem> contacts) {

        if (ownEmail == null) {
            return;
        }

        for (Iterator<ContactItem> iterator = contacts.iterator(); iterator.hasNext(); ) {
            ContactItem contact = iterator.next();
            if (ownEmail.equalsIgnoreCase(contact.email)) {
                iterator.remove();
                break;
            }
        }

    }

    /**
     * Always builds a new adapter around the given list instead of updating the old one, after
     * removing the user's own contact from it.
     */
    void resetAdapter(ArrayList<ContactItem> contacts) {
        removeSelf(contacts);
        adapter = new ContactsPickerAdapter(getActivity(), viewModel, contacts);
        contactsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the text change detector before this fragment is destroyed
     */
    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        searchField.removeTextChangedListener(searchWatcher);
    }

    public void setSelectionListener(ContactsPicker.ContactsCallback listener) {
        this.selectionListener = listener;
    }

    private void appendContacts(ArrayList<ContactItem> contacts) {
        removeSelf(contacts);
        // An empty or missing adapter is rebuilt from the page; otherwise the page is added to the
        // adapter's own items list and the view is refreshed.
        if (adapter == null || adapter.getItemCount() <= 0) {
            resetAdapter(contacts);
        } else {
            adapter.items.addAll(contacts);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Inflates the layout, sets up the views and loads the contacts of the selected tab.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.contacts_picker_fragment, container, false);
        // Must be set before any contacts arrive, because removeSelf reads it in every path that
        // fills the list.
        ownEmail = viewModel.getTitle();
        // Order matters: initViews creates the fields that setupControls, reloadContacts and
        // updateTypeLabel use, and the observers are bound last.
        initViews();
        setupControls();
        reloadContacts();
        observeData();
        updateTypeLabel();

        return rootView;
    }

    /**
     * Shows the menu with the Personal, Shared, and Distribution Group options.
     * If the view model is not selectable, the Distribution Groups option is hidden.
     */
    public void showTypeMenu(View anchor) {
        PopupMenu popup = new PopupMenu(getActivity(), anchor);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.contacts_type_menu, menu);

        // Without a selectable view model, the distribution-groups entry is hidden, so only the
        // personal and shared tabs can be chosen.
        if (!viewModel.isSelectable()) {
            MenuItem item = menu.findItem(R.id.distributionGroups);
            item.setVisible(false);
        }

        popup.show();
    }

    /**
     * Runs the search when the search box action is triggered.
     */
    private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Runs on any key-down event from the field, such as Enter, or on the IME search
            // action. It always returns true, so every editor action is consumed whether or not a
            // search ran.
            if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN) ||
                    (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                UIUtils.hideKeyboard(getActivity(), searchField);
                // The result list replaces the adapter, and a later paged fetch sends the same
                // search text with the resulting item count as its offset.
                setContacts(viewModel.searchContacts(searchField.getText().toString()));
            }
            return true;
        }
    };

    /**
     * Passes the current list of ContactItems to the ContactsPickerAdapter
     */
    public void setContacts(ArrayList<ContactItem> contacts) {
        resetAdapter(contacts);
        // Each list replacement is also reported to analytics with the address book and
        // contactsSubscription.
        AnalyticsHelper.trackCallbackCategory(viewModel.getAddressbook(),contactsSubscription);
    }


}
