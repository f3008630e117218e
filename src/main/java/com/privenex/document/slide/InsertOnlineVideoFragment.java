/*
 * Collects an online video URL and returns it to the hosting activity. A text watcher enables or
 * disables the action bar button through the command listener as the field becomes non-empty or
 * empty, and it warns once the length limit is reached. When the action bar fires, the text must
 * be an http or https URL. If it is, the scheme is lower-cased, the URL goes into an Intent as
 * STRING_URL, and the activity finishes with RESULT_OK. Views are looked up in onStart, so the
 * field is null until then.
 */
package com.privenex.document.slide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toast.ToastHelper;
import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import command.ActionHandler;
import util.InputMethodUtils;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

import java.util.Locale;

public class InsertOnlineVideoFragment extends PLFragment implements BaseActionBar.ActionBarListener {

    private LinearLayout mLayout = null;
    private ClearEditText mEdit_Url = null;
    private AlertDialog mBaseDialog = null;

    private int mMaxLength;
    private int mRequestCode;

    private ActionHandler mOnCommandListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.insert_onlinevideo_fragment, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        if (mLayout != null)
            Utils.unbindDrawables(mLayout.getRootView());

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mEdit_Url != null) InputMethodUtils.hideKeyboard(getActivity(), mEdit_Url.getWindowToken());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs after onStart has called initView, so the field exists on first display. Selecting
        // all lets new typing replace an earlier URL.
        if (mEdit_Url != null) {
            mEdit_Url.requestFocus();
            mEdit_Url.selectAll();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView runs on every start, which is why it removes the watcher before adding it;
        // otherwise a second start would register the watcher twice.
        initView();
    }

    /**
     * Returns true when the field is missing or holds text, and false only when it is empty; the
     * result drives the action bar button.
     */
    private boolean getActionTitleBarCheck() {
        if (mEdit_Url == null) {
            return true;
        } else {
            if (mEdit_Url.getText().toString().length() == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    private void initView() {

        mLayout = (LinearLayout) getView().findViewById(R.id.insert_online_video_layer);

        TextView title = (TextView) getView().findViewById(R.id.insert_online_video_text);
        title.setText(R.string.common_input_url);
        mEdit_Url = (ClearEditText) getView().findViewById(R.id.insert_online_video_edit_text);

        mMaxLength = getResources().getInteger(R.integer.dm_hyperlink_max);
        mEdit_Url.removeTextChangedListener(hyperUrlWatcher);
        mEdit_Url.addTextChangedListener(hyperUrlWatcher);
        // Focusing the field places the cursor after the last character.
        mEdit_Url.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EditText editText = (EditText) v;
                    editText.setSelection(editText.length());
                }
            }
        });
    }

    private boolean isValidUrlAddress(String ipAddress) {
        return URLUtil.isNetworkUrl(ipAddress);
    }

    /**
     * Forwards the state as an ActionBarEvent to mOnCommandListener, which must be set through
     * setCommandListener before any text change reaches here.
     */
    private void setInsertOnlineVideoButtonEnable(boolean check) {
        if (check) {
            mOnCommandListener.handle(ActionBarEvent.SET_BTN_ENABLE);
        } else {
            mOnCommandListener.handle(ActionBarEvent.SET_BTN_DISABLE);
        }
    }

    TextWatcher hyperUrlWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mEdit_Url == null)
                return;

            // At or past the limit, a toast formatted with the limit is shown, and the button
            // state is left as it was.
            if (mEdit_Url.getText().toString().length() >= mMaxLength) {
                ToastHelper.instance.showCenterToastText(getActivity(), String.format(Locale.getDefault(), getResources().getString(R.string.dm_edittext_maxlength), mMaxLength));
                return;
            }

            boolean check = getActionTitleBarCheck();
            setInsertOnlineVideoButtonEnable(check);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shows a toast and returns false for anything URLUtil.isNetworkUrl rejects; the action bar
     * handler stops there and leaves the activity open.
     */
    public boolean checkValidUrlAddress() {
        if (isValidUrlAddress(mEdit_Url.getText().toString()) == false) {
            ToastHelper.instance.showCenterToastText(getActivity(), getResources().getString(R.string.online_video_url_wrong));
            return false;
        } else {
            return true;
        }
    }

    public Intent getOnlineVideoResultIntent() {
        Intent intent = new Intent();
        String stringUrl = mEdit_Url.getText().toString();
        // Only the scheme's letters change. An input beginning "HtTpS:" keeps everything from
        // index 5 on and gets "https" in front, so the rest keeps its case. The "http:" test
        // cannot catch an https address, because that address has "s" where "http:" has a colon.
        String stringUrlCompareTo = stringUrl.toLowerCase();
        // Normalize the scheme to lower case
        if (stringUrlCompareTo.startsWith("http:")) {
            stringUrl = "http" + stringUrl.substring(4);
        } else if (stringUrlCompareTo.startsWith("https:")) {
            stringUrl = "https" + stringUrl.substring(5);
        }
        intent.putExtra("STRING_URL", stringUrl);
        return intent;
    }

    public void setBaseDialog(AlertDialog dialog) {
        mBaseDialog = dialog;
    }

    public void setRequestCode(int reuqestCode) {
        mRequestCode = reuqestCode;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setCommandListener(ActionHandler commandListener) {
        this.mOnCommandListener = commandListener;
    }

    @Override
    public void onActionBarEvent(int actionID, Object... args) {
        if (checkValidUrlAddress() == false) {
            return;
        }

        Intent intent = getOnlineVideoResultIntent();

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }
}
