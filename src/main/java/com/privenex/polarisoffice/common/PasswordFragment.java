/*
 * Shows a password prompt for an encrypted document and returns the typed password to the host as
 * an Intent. onActivityCreated binds the views. onStart then posts focus, keyboard display and
 * initView so they run after layout. initView reads the activity Intent to choose the
 * open-password or write-password prompt and whether to show the wrong-password message. The text
 * watcher reports through DoneButtonListener whether the field is empty, and
 * getPasswordResultIntent builds the result. The open password and the read-only flag are static,
 * so they outlive the fragment until deleteOpenPassword or onDocumentClose clears them.
 */
package com.privenex.polarisoffice.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.PLFragment;
import com.privenex.util.PhImmUtil;

public class PasswordFragment extends PLFragment {
	private ClearEditText mEtPassWord;
	private TextView mTvMessage;
	private TextView mTvIncorrect;

	/**
	 * Set by initView from the intent extra key_write_encrypted_doc; true means this prompt asks
	 * for the write password instead of the open password.
	 */
	private boolean bWriteEncryptedDoc;
	/**
	 * Static so that the open password taken by an earlier prompt is still available when a later
	 * instance asks for the write password.
	 */
	private static String mOpenPassword = null;
	/**
	 * When true, getPasswordResultIntent leaves the write password null; only onDocumentClose
	 * resets it in this code.
	 */
	public static boolean bIsReadOnlyMode = false;

	public static void deleteOpenPassword()
	{
		mOpenPassword = null;
	}

	public static String getOpenPassword() {
		return mOpenPassword;
	}

	/**
	 * Clears both pieces of static state, so the next document starts with no remembered open
	 * password and outside read-only mode.
	 */
	public static void onDocumentClose () {
		mOpenPassword = null;
		bIsReadOnlyMode = false;
	}

	// done 버튼 enable/diable 하는 interface
	public interface DoneButtonListener {
		public void onDoneButtonEnabled(boolean isEnabled);
	}

	/**
	 * May stay null, in which case setPasswordButtonEnable does nothing.
	 */
	protected DoneButtonListener mDoneButtonListener = null;

	private TextWatcher mPasswordTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Hides the incorrect-password message as soon as the user edits the field after a
			// failed attempt.
			mTvIncorrect.setVisibility(View.INVISIBLE); // 비밀번호가 틀렸다는 메세지를 표시지 않음.
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 입력값이 있으므로 true 처리함.
			setPasswordButtonEnable(true);

			/*
			 * 사용자가 모두 지웠을 경우 disable 함.
			 */
			if (mEtPassWord.length() <= 0) {
				setPasswordButtonEnable(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Both branches do the same null check, so with no listener registered the call has no effect.
	 */
	private void setPasswordButtonEnable(boolean isEnabled) {
		if (isEnabled) {
			if (mDoneButtonListener == null) {
				return;
			}
			mDoneButtonListener.onDoneButtonEnabled(true);
		} else {
			if (mDoneButtonListener == null) {
				return;
			}
			mDoneButtonListener.onDoneButtonEnabled(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.password_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views exist only after onCreateView has inflated the layout, and later methods use
		// these fields without checking them.
		mEtPassWord = (ClearEditText) getView().findViewById(R.id.password_edittext);
		mTvMessage = (TextView) getView().findViewById(R.id.pass_alert_message);
		mTvIncorrect = (TextView) getView().findViewById(R.id.incorrect_text);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Posting to the field's message queue defers focus, keyboard display and initView until
		// the view is attached and laid out.
		mEtPassWord.post(new Runnable() {
			@Override
			public void run() {
    			mEtPassWord.requestFocus();
    			PhImmUtil.showIme(mEtPassWord);
    			initView();
			}
		});
	}

	public void onBackPressed() {
		Intent resultIntent = new Intent();
		// The value "exit" under key_open_password tells the receiver that the user left the
		// prompt without entering a password.
		resultIntent.putExtra("key_open_password", "exit");

		DocumentFragment hwxDocumentFragment = (DocumentFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment);

		if ( hwxDocumentFragment != null ) {
			// When the runtime feature is on, a Word activity closes the document and any other
			// host finishes the fragment. Otherwise the exit intent is delivered as an activity
			// result with request code 30.
			if (FeatureConfig.isRuntimeEnabled()) {
				if ( getActivity() instanceof WordBaseActivity ) {
					WordBaseActivity wordBaseActivity = (WordBaseActivity)getActivity();

					if ( wordBaseActivity != null ) {
						wordBaseActivity.closeDocument();
					}
				} else {
					hwxDocumentFragment.finish();
				}
			} else {
				if (this.getActivity().getFragmentManager() != null) {
					hwxDocumentFragment.onActivityResult(30, Activity.RESULT_OK, resultIntent);
				}
			}
		} else {
			// With no document fragment present, only a slide show host receives the exit result,
			// through its dialog result path.
			if ( getActivity() instanceof SlideShowActivity ) {
				((DocumentBaseActivity)getActivity()).onActivityResultByDialog(30, Activity.RESULT_OK, resultIntent);
			}
		}
	}

	public Intent getPasswordResultIntent() {
		Intent result = new Intent();
		String openPassword = null;
		String writePassword = null;

		Window window = getActivity().getWindow();
		window.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		if (bWriteEncryptedDoc) { // 이전에 open 암호를 얻었다면 그걸 다시 돌려줌.
			openPassword = mOpenPassword;
			// In read-only mode no write password is collected, so key_write_password stays null.
			if (!bIsReadOnlyMode) {
				writePassword = mEtPassWord.getText().toString();
			}
		} else {
			// For the open prompt, the typed text is also remembered statically. For example,
			// entering "abc" stores "abc" and returns it with a null write password.
			mOpenPassword = openPassword = mEtPassWord.getText().toString();
		}

		result.putExtra("key_open_password", openPassword);
		result.putExtra("key_write_password", writePassword);
		result.putExtra("key_write_encrypted_doc", bWriteEncryptedDoc);

		return result;
	}

	public void initView() {
		Intent intent = getActivity().getIntent();
		boolean bAuthFail = false;

		if (intent != null) {
			// key_auth_fail marks a retry after a wrong password, which makes the
			// incorrect-password text visible further down.
			bAuthFail = (boolean) intent.getBooleanExtra("key_auth_fail", false);
			bWriteEncryptedDoc = (boolean) intent.getBooleanExtra("key_write_encrypted_doc", false);
		} else {
			bWriteEncryptedDoc = false;
		}

		int resTvMessageId = R.string.str_open_password_required;

		if (mEtPassWord != null) {
			mEtPassWord.addTextChangedListener(mPasswordTextWatcher);
		}

		if (bWriteEncryptedDoc) {
			resTvMessageId = R.string.str_write_password_required;
		}

		mTvMessage.setText(resTvMessageId);

		// Routes the back key to the same exit path as onBackPressed while the field has focus,
		// consuming only the key-down event.
		mEtPassWord.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						onBackPressed();
						return true;
					}
				}
				return false;
			}
		});

		mTvIncorrect.setTextColor(Color.RED);
		mTvIncorrect.setVisibility(View.INVISIBLE);

		if (bAuthFail) {
			mTvIncorrect.setVisibility(View.VISIBLE);
		}
	}

	public void setOnDoneButtonEnabled(DoneButtonListener listener) {
		mDoneButtonListener = listener;
	}

	@Override
	public void onPause() {
		// Hides the keyboard using the field's window token before the fragment pauses.
		PhImmUtil.hideIme(this, mEtPassWord.getWindowToken());
		super.onPause();
	}

	@Override
	protected void onLocaleChanged(int locale) {
		int resTvMessageId = R.string.str_open_password_required;
		if (bWriteEncryptedDoc) {
			resTvMessageId = R.string.str_write_password_required;
		}

		mTvMessage.setText(resTvMessageId);
	}
}
