package com.bradarex.mvvm.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.activities.OfflineErrorActivity;
import com.bradarex.mobile.activities.ShareLinkWebViewActivity;
import com.bradarex.mobile.activities.WebBrowserActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.services.ActivityActionHandler;
import com.bradarex.mvvm.viewport.ViewportState;

import app.log.core.Log2;

public class HelpAndFeedbackImpl implements ActivityActionHandler {
    protected final Context context;

    private static final String TAG = "HelpAndFeedbackService";
    public HelpAndFeedbackImpl(Context context) {
        this.context = context;
    }

    private void openPlayStoreListing(Activity activity){
        // A failure to launch, such as no app handling the store URL, is logged and ignored.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log2.error(TAG, "", e);
        }
    }

    @Override
    public void rateApp(Activity activity) {
        openPlayStoreListing(activity);
    }

    @Override
    public String getAppTitle() {
        return context.getString(R.string.strShareFileForAndroid);
    }

    @Override
    public String getVersionText() {
        StringBuilder sb = new StringBuilder();
        try {
            String packageName = context.getPackageName();
            // Flag 0 requests no extra package details, since only versionName is used.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            sb.append(" v");
            sb.append(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log2.error(TAG, "", e);
        }
        // Returns an empty string if the package lookup fails; on success the text starts with a
        // space, then "v", then the version name.
        return sb.toString();
    }

    @Override
    public String getCopyright() {
        return "" + context.getString(R.string.strCopyRight);
    }

    protected void openLink(Activity activity, Uri linkUri){
        // Both the offline screen and the browser paths take the same link, so the offline screen
        // can refer to it.
        if(!((ViewportState) ViewModelRegistry.getNetworkState()).expanded.get()){
            OfflineErrorActivity.start((AbstractBaseActivity) activity, linkUri, context.getString(R.string.mdx_quit_offline_title));
        }else{
            // When no custom tab opens, the link falls back to the in-app web view.
            if(!AppUtils2.openCustomTab(activity, linkUri)){
                Intent intent = ShareLinkWebViewActivity.createIntent(activity.getApplicationContext(), linkUri);
                activity.startActivity(intent);
            }
        }
    }
    @Override
    public void sendFeedback(Activity activity) {
        final String url = "https://podio.com/webforms/26567956/2015488";
        // Feedback always opens in the in-app browser, with no offline check, unlike openLink.
        WebBrowserActivity.start((AbstractBaseActivity) activity, url, activity.getString(R.string.send_feedback));
    }

    @Override
    public void showEusa(Activity activity) {
        openLink(activity, Uri.parse("https://www.vendor.example/buy/licensing/agreements.html"));
    }

    @Override
    public void showHelp(Activity activity) {
        openLink(activity, Uri.parse(activity.getString(R.string.strhelplink)));
    }

    @Override
    public void showLicenses(Activity activity) {
        // Licenses come from a bundled asset file, so no network check is needed.
        WebBrowserActivity.start((AbstractBaseActivity) activity, "file:///android_asset/licenses.html", context.getString(R.string.licensesTitle));
    }

    @Override
    public void showTerms(Activity activity) {
        openLink(activity, Uri.parse("https://www.vendor.example/about/legal/mobile-terms-of-service.html"));
    }
}
