/*
 * Shows the privacy policy in a web view and records whether the user accepts it. The decision is
 * kept in accepted and handed to the shared compliance condition only in releaseResources, which
 * wakes whatever waits on that condition. The back key, the title-bar back button and the decline
 * button all open a quit dialog instead of closing. Only the accept button or the dialog's quit
 * choice finishes the screen. launch starts it through startExternalActivity, so it runs under the
 * free-ride window.
 */
package com.bradarex.mobile.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;
import com.bradarex.mobile.applock.AppLockable;
import com.bradarex.mobile.condition.BaiduComplianceCondition;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;

public class BaiduStoreComplianceActivity extends SFActivity implements AppLockable {

  /**
   * Defaults to false, so any exit other than the accept button is reported as declined.
   */
  private boolean accepted = false;

  private void showQuitDialog() {
    // Cancel only closes the dialog and keeps the screen open. Quit finishes the screen with
    // acceptance false.
    UIUtils.showAlertDialogNotCancelable(this,
                                         getString(R.string.warning),
                                         getString(R.string.privacy_policy_not_accepted_message),
                                         getString(R.string.strCancel),
                                         new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                             dialog.dismiss();
                                           }
                                         },
                                         getString(R.string.quit_app),
                                         quitListener);
  }

  private void finishWithAcceptance(boolean b) {
    accepted = b;
    finish();
  }

  DialogInterface.OnClickListener quitListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      finishWithAcceptance(false);
    }
  };

  @Override
  protected void releaseResources() {
    super.releaseResources();

    // If no condition instance exists, the decision is neither stored nor delivered.
    BaiduComplianceCondition condition = BaiduComplianceCondition.getInstance();

    if (condition != null) {
      BaiduComplianceCondition.setAccepted(accepted);
      if (accepted) {
        condition.allowProceed().wakeWaiter();
      } else {
        condition.giveUp().wakeWaiter();
      }
    }
  }

  @Override
  protected void restoreState(Bundle bundle) {
    super.restoreState(bundle);

    setContentView(R.layout.baidu_store_compliance_layout);

    String title = this.getString(R.string.strPrivacyPolicy);
    String url = this.getString(R.string.privacy_policy_url);

    boolean online = ViewModelRegistry.getNetworkState().isConnected().get();

    // When offline, the page is replaced by a local asset. The error text and the original policy
    // URL are appended to its errorStr query value.
    if (!online) {
      url = "file:///android_asset/webviewerrors/offline.html?errorStr=" +
              this.getString(R.string.connectionErrorMessasge) + " " +
              this.getString(R.string.strOpenShareItemsEmpty) + " " +
              url;
    }

    TextView textViewTitle = (TextView) findViewById(R.id.dialog_titlebar_text);
    textViewTitle.setText(title);

    // The web view id comes from a different resource class than the other views here.
    WebView webView = (WebView) findViewById(com.pelvaro.mvpn.R.id.webview);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webView.loadUrl(url);

    ImageButton backButton = (ImageButton) findViewById(R.id.dialog_titlebar_back_button);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showQuitDialog();
      }
    });

    Button acceptButton = (Button) findViewById(R.id.buttonAccept);
    acceptButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishWithAcceptance(true);
      }
    });

    Button declineButton = (Button) findViewById(R.id.buttonDecline);
    declineButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showQuitDialog();
      }
    });

    // Hiding the close button leaves accept and quit as the only ways out.
    findViewById(R.id.dialog_titlebar_close_button).setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed(){
    showQuitDialog();
  }

  /**
   * Goes through startExternalActivity, so the result arrives with request code 273. A return
   * within the pin timeout then unlocks the caller without a prompt.
   */
  public static void launch(AbstractBaseActivity activity) {
    Intent intent = new Intent(activity, BaiduStoreComplianceActivity.class);
    activity.startExternalActivity(intent);
  }
}
