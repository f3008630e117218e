/*
 * A compound email entry that wraps a token-based autocomplete box, an add button and a progress
 * bar. Contacts become tokens when a suggestion is picked or through addContact and setContacts.
 * Each token added or removed is mirrored into the ContactsPicker view model by select or
 * deselect. On every text change, the trimmed pending text is validated, and the add button's
 * visibility, enabled state and icon, along with the box's error, follow the result.
 */
package com.bradarex.mobile.tablet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelvaro.sharefile.R;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.adapters.ContactSuggestionAdapter;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.SFEmailAutoCompleteTextView;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.contacts.ContactsPicker;
import com.bradarex.mvvm.contacts.ContactsPickerViewModel;
import app.session.AppEvent;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class SFEmailEditTextView extends RelativeLayout implements TokenCompleteTextView.TokenListener<ContactItem> {
	private SFEmailAutoCompleteTextView emailBox;
	private ImageButton addButton;
	private ProgressBar progressBar;

	/**
	 * The default picker is used until setViewModel replaces it; token callbacks always go to the
	 * current instance.
	 */
	ContactsPicker viewModel = new ContactsPickerViewModel( true, true,
			  AppEvent.ShareAddressbook, null);

	/**
	 * The address validateEmail rejects as self; null means no address is excluded.
	 */
	private String ignoredEmailAddress;
	/**
	 * Reused for every duplicate check in validateEmail; only its email field is overwritten.
	 */
	private ContactItem pendingContact = new ContactItem();
	private Context context;

	/**
	 * Inflates nothing and leaves every field null, while the other methods rely on views and
	 * context set only by the attribute constructor.
	 */
	public SFEmailEditTextView(Context context) {
		super(context);
	}

	public SFEmailEditTextView(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.sf_email_edittext, this, true);
		emailBox = (SFEmailAutoCompleteTextView) findViewById(R.id.SendFile_emailBox);

		//XML parameter
		TextInputLayout emailTextInputLayout = (TextInputLayout)findViewById(R.id.send_email_TextInputLayout);
		// Index 0 of the styleable array is read as the hint; with no such attribute, the generic
		// email string is used. The TypedArray is recycled right after and must not be read later.
		TypedArray ta = context.obtainStyledAttributes(attributeSet, StyleableAttrs.SFEmailEditTextView, 0, 0);
		String hint = ta.getString(0);
		if (hint != null) {
			emailTextInputLayout.setHint(hint);
		} else {
			emailTextInputLayout.setHint(context.getString(R.string.strEmail));
		}
		ta.recycle();

		addButton = (ImageButton) findViewById(R.id.button_AddEmail);
		// Hidden until validateEmail sees non-empty text.
		addButton.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.Folder_throbber);


		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				emailBox.getText().append(",");
			}
		});

		ContactSuggestionAdapter adapter = new ContactSuggestionAdapter(this.context, null);
		emailBox.setAdapter(adapter);
		emailBox.allowCollapse (false);
		emailBox.setTokenLimit( -1 );
		emailBox.setTokenListener(this);
		emailBox.setDeletionStyle( TokenCompleteTextView.TokenDeleteStyle.PartialCompletion);
		emailBox.performBestGuess( false );
		emailBox.setProgressBar (progressBar);



		emailBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ContactItem selected = (ContactItem) parent.getItemAtPosition(position);
				// Picked suggestions go through validation, so an invalid or already-present
				// address produces no new token.
				SFEmailEditTextView.this.addContact(selected, true);

			}
		});

		emailBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) { }

			@Override
			public void afterTextChanged(Editable s) {
				// No validation runs while read-only, so the button and error state stay as they
				// were.
				if (emailBox.isReadOnly()) {
					return;
				}
				String textInbox = emailBox.currentCompletionText ().trim();
				validateEmail(textInbox);

			}
		});
		emailBox.setLongClickable( true );

	}

	@Override
	public void onTokenAdded(ContactItem contactItem) {
		viewModel.select(contactItem);

	}

	@Override
	public void onTokenRemoved(ContactItem contactItem) {
		viewModel.deselect(contactItem);

	}


	public String getEmailAddressList()
	{
		StringBuilder sb = new StringBuilder();


		List<ContactItem> contacts = emailBox.getObjects();

		if(contacts.isEmpty()==false) {
			int size = contacts.size();
			for(int i=0;i<size;i++) {
				if(i!=0)
					sb.append(";");
				sb.append(contacts.get(i).email);
			}
		}
		return sb.toString();
	}

	public ArrayList<String> getEmailAddresses()
	{
		ArrayList<String> list = new ArrayList<>();

		List<ContactItem> contacts = emailBox.getObjects();
		for( ContactItem item : contacts) {
			list.add(item.email);
		}

		return list;
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		// Direction and the previous rect are ignored; focus always goes to the inner email box.
		return emailBox.requestFocus();
	}

	public void setEmailAddressToIgnore(String emailToIgnore) {
		// A new suggestion adapter built with the excluded address replaces the constructor's
		// adapter; the stored value also drives the self check in validateEmail.
		ContactSuggestionAdapter contactsPickerAdapter = new ContactSuggestionAdapter( context, emailToIgnore );
		emailBox.setAdapter(contactsPickerAdapter);
		ignoredEmailAddress = emailToIgnore;
	}

	public void setViewModel (ContactsPicker vm)
	{
		viewModel = vm;
		// Existing tokens are cleared and rebuilt from the new model's selected contacts.
		setContacts(viewModel.getSelectedContacts());
	}

	// Looks up a token with the same email address, ignoring case
	ContactItem findContact (ContactItem toFind)
	{
		ContactItem item = null;
		for( ContactItem contact : emailBox.getObjects() ) {
			if (contact.email.equalsIgnoreCase(toFind.email)) {
				item = contact;
				break;
			}
		}
		return item;
	}

	boolean containsContact (ContactItem contact)
	{
		return findContact(contact)!=null;
	}

	//Pass in validate = false if for pure insert and no need to validate email address.
	public boolean addContact(ContactItem contactItem, boolean validate) {
		boolean added = false;
		if (contactItem == null){
			return false;
		}
		// With validate false, any email text is accepted, but a case-insensitive duplicate is
		// still refused. A duplicate returns false without an error; only an invalid address sets
		// one.
		if (!validate || AppUtils2.isValidEmail(contactItem.email))
		{
			if (containsContact(contactItem)==false)
			{
				emailBox.addObject( contactItem );
				added = true;
			}
		}
		else
		{
			emailBox.setError(context.getString(R.string.strInvalidEmail));
		}
		return added;
	}



	private void setValidationState(boolean error, String message) {
		// The button is shown for every state but disabled on error; the empty-text path in
		// validateEmail hides it again afterwards.
		addButton.setVisibility(View.VISIBLE);
		addButton.setEnabled(!error);
		int resId = error ? R.drawable.plus_sign_partial
				          : R.drawable.plus_sign_active;
		addButton.setBackground( UIUtils.getTintedDrawable( context, resId ) );
		emailBox.setError(message);
		emailBox.setHasErrors(error);
	}

	private void validateEmail(String email) {
		if (email.length() == 0) {
			setValidationState(false, null);
			addButton.setVisibility(View.GONE);
			return;
		}
		if (!AppUtils2.isValidEmail(email)) {
			setValidationState(true, null);
			return;
		}

		if ( ( ignoredEmailAddress != null ) && ignoredEmailAddress.equalsIgnoreCase( email ) ) {
			setValidationState(true, getContext().getString(R.string.strErrorCannotAddSelfToApprovers));
			return;
		}
		pendingContact.email = email;
		if (containsContact(pendingContact)) {
			setValidationState(true, getContext().getString(R.string.strErrorEmailAlreadyExists));
			return;
		}
		setValidationState(false, null);

	}

	public int getContactCount() {
		List<ContactItem> list = emailBox.getObjects();
		return list.size();
	}

	public void setContacts( List<ContactItem> contactList ) {
		// Tokens are inserted as given, with no email validation or duplicate check, unlike
		// addContact.
		emailBox.clear(); // remove all
		for (ContactItem item : contactList) {
			emailBox.addObject( item );
		}
	}
}
