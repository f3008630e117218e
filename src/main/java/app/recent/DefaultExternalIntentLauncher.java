/*
 * Starts outside apps from the current document. It shares a page image, an image file or text
 * through the system chooser, dials a number, opens mail or SMS composers, and runs web,
 * translation and Wikipedia lookups. Each method checks its input, builds an Intent, and on
 * failure logs through CMLog and usually shows a toast through ToastHelper. Image sharing writes
 * or copies a file into StoragePaths' fallback folder and exposes it through the app's
 * ".fileprovider" authority, so that folder must lie under a configured provider root. The lookup
 * methods first ask the PackageManager, through isIntentAvailable, whether any activity can take
 * the intent.
 */
package app.recent;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.config.StoragePaths;
import app.toast.ToastHelper;

import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

/**
 * The Class DefaultExternalIntentLauncher.
 */
class DefaultExternalIntentLauncher extends ExternalIntentLauncher {

    /**
     * Asks the engine, through the evInterface field inherited from DocTypeHelper, to write a PNG
     * into the fallback folder, turns the returned path into a content URI and offers it through a
     * chooser; any failed step logs and returns without launching anything.
     */
    @Override
    public void shareImage(Context context) {
        // Draw current page to file
        String sImageFilePath;

        CMLog.d("ExternalAPI", "[runImageShare]");

        if (null == context) {
            CMLog.e("ExternalAPI", "[runImageShare] context is null.");
            return;
        }

        // The folder is created on demand; the share ends only when the folder is missing and
        // mkdirs also fails.
        CopyableFile m_dir = new CopyableFile(StoragePaths.FolderPaths.getFallbackPath());
        if (!m_dir.exists() && !m_dir.mkdirs()) {
            CMLog.e("ExternalAPI", "[runImageShare] Could not create " + m_dir.toString());
            return;
        }

        // The engine returns the path of the file it wrote; an empty or null result means there is
        // nothing to share.
        sImageFilePath = evInterface.IFrameToImageFile(m_dir.getAbsolutePath(), "png");
        if (TextUtils.isEmpty(sImageFilePath)) {
            CMLog.e("ExternalAPI", "[runImageShare] filePath is empty.");
            return;
        }

        // A non-empty path alone does not prove the file is there, so its existence is checked
        // before a URI is made.
        File file = new CopyableFile(sImageFilePath);
        if (!file.exists()) {
            CMLog.e("ExternalAPI", "[runImageShare] " + sImageFilePath + " does not exist..");
            return;
        }

        Uri uri = null;
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths; the catch shows a toast and leaves uri null, so the check below ends
        // the method.
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider" , file);
        } catch (IllegalArgumentException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
        }

        if (uri == null) {
            CMLog.e("ExternalAPI", "[runImageShare] uri == null.");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        // setFlags replaces any earlier flags, leaving only the read grant, which lets the
        // receiving app open the content URI.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String title = context.getResources().getString(R.string.cm_btn_send);
        // When Utils.isAboveQ() holds, the URI is also placed in the clip data, which the read
        // grant covers as well, so the grant carries through the chooser.
        if (Utils.isAboveQ()) {
            shareIntent.setClipData(ClipData.newUri(context.getContentResolver(), title, uri));
        }

        Intent chooserIntent = Intent.createChooser(shareIntent, title);
        // This startActivity is not wrapped, so an ActivityNotFoundException reaches the caller.
        context.startActivity(chooserIntent);
    }

    /**
     * Does nothing, not even a toast, when the device lacks telephony or PhoneNumberUtils does not
     * accept phoneNumber as a global number.
     */
    @Override
    public void dialPhone(Context context, String phoneNumber) {

        final PackageManager packageManager = context.getPackageManager();
        boolean telephonyCapable = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        boolean isNumber = PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
        String formatedPhoneNumber = phoneNumber;

        if (telephonyCapable && isNumber) {
            // Formatting runs only when Utils.isAboveLOLLIPOP() holds and uses the default
            // locale's country; a null result keeps the raw number.
            if (Utils.isAboveLOLLIPOP()) {
                String countryCode = Locale.getDefault().getCountry();
                String formatted = PhoneNumberUtils.formatNumber(formatedPhoneNumber, countryCode);
                if (formatted != null) {
                    formatedPhoneNumber = formatted;
                }
            }

            final Intent toDial = new Intent();
            toDial.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            toDial.setData(Uri.parse("tel:" + formatedPhoneNumber));
            try {
                context.startActivity(Intent.createChooser(toDial, null));
            } catch (ActivityNotFoundException e) {
                CMLog.trace(e.getStackTrace());
                ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
            }
        }

    }

    @Override
    public void sendEmail(Context context, String phoneOrEmail) {

        try {
            final String text = phoneOrEmail.split(":")[1];

            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + text));
            context.startActivity(intent);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }
    }

    @Override
    public void webSearch(Context context, String text) {
        // A null or empty query is sent as a single space, so the query extra always holds some
        // text.
        if (TextUtils.isEmpty(text)) {
            text = " ";
        }

        Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
        search.putExtra(SearchManager.QUERY, text);

        // Checking first lets a missing search app give the not-installed toast instead of the
        // generic error toast.
        boolean available = isIntentAvailable(context, search);

        if (available == false) {
            CMLog.e("ExternalAPI", "[runGoogleSearch] intent is not available.");
            ToastHelper.instance.showToast(context, R.string.toast_not_installed);
            return;
        }

        try {
            context.startActivity(Intent.createChooser(search, null));
        } catch (ActivityNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
        }
    }

    /**
     * Copies filePath into the fallback folder under the same name and shares the copy, so the
     * provider serves a file from that folder rather than from the source's location.
     */
    @Override @Deprecated
    public void shareImageFile(Context context, String filePath) {
        CMLog.d("ExternalAPI", "[runImageShare]");

        if (null == context) {
            CMLog.e("ExternalAPI", "[runImageShare] context is null.");
            return;
        }

        CopyableFile mDir = new CopyableFile(StoragePaths.FolderPaths.getFallbackPath());
        if (!mDir.exists() && !mDir.mkdirs()) {
            CMLog.e("ExternalAPI", "[runImageShare] Could not create " + mDir.toString());
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            CMLog.e("ExternalAPI", "[runImageShare] filePath is empty.");
            return;
        }

        CopyableFile sourceFile = new CopyableFile(filePath);
        if (!sourceFile.exists()) {
            CMLog.e("ExternalAPI", "[runImageShare] " + filePath + " does not exist..");
            return;
        }

        CopyableFile destFile = new CopyableFile(mDir, sourceFile.getName());

        // A false result from copyFile ends the share before any URI is made.
        if (CopyableFile.copyFile(sourceFile, destFile) == false) {
            CMLog.e("ExternalAPI", "[runImageShare] " + destFile.getAbsolutePath() + " does not exist..");
            return;
        }

        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider" , destFile);
        } catch (IllegalArgumentException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
        }
        if (uri == null) {
            CMLog.e("ExternalAPI", "[runImageShare] uri == null.");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String title = context.getResources().getString(R.string.cm_btn_send);
        if (Utils.isAboveQ()) {
            shareIntent.setClipData(ClipData.newUri(context.getContentResolver(), title, uri));
        }

        Intent chooserIntent = Intent.createChooser(shareIntent, title);
        context.startActivity(chooserIntent);
    }

    /**
     * Uses the same split as sendEmail, so "smsto:12345" opens an SMS composer for 12345; here
     * there is no catch, so a string without a colon, or the lack of a matching activity, throws
     * to the caller.
     */
    @Override
    public void sendSms(Context context, String phoneOrEmail) {

        final String text = phoneOrEmail.split(":")[1];
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + text));
        context.startActivity(intent);
    }

    @Override
    public void shareText(Context context, String shareText) {
        CMLog.d("ExternalAPI", "[runTextShare] keyword : " + shareText);

        // Null or empty text is only logged, with no toast.
        if (TextUtils.isEmpty(shareText)) {
            CMLog.e("ExternalAPI", "[runTextShare] keyword is empty.");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        String title = context.getResources().getString(R.string.cm_btn_send);
        // When Utils.isAboveQ() holds, the text is also put in the clip data, labeled with the
        // send title.
        if (Utils.isAboveQ()) {
            shareIntent.setClipData(ClipData.newPlainText(title, shareText));
        }

        Intent chooserIntent = Intent.createChooser(shareIntent, title);
        context.startActivity(chooserIntent);
    }

    @Override
    public void translateText(Context context, String translateText) {
        // The resource is a format string that takes the device language and the URL-encoded text;
        // Uri.encode escapes a space as %20, so "good day" goes in as good%20day.
        String translateFormat = context.getResources().getString(R.string.cm_translate_format,
                Locale.getDefault().getLanguage(), Uri.encode(translateText));
        if (TextUtils.isEmpty(translateFormat) || !(translateFormat.length() < Integer.MAX_VALUE)) {
            CMLog.e("ExternalAPI", "[runTranslate] translate is empty or too long.");
            return;
        }

        Intent translate = new Intent();
        translate.setAction(Intent.ACTION_VIEW);
        translate.addCategory(Intent.CATEGORY_BROWSABLE);
        translate.setData(Uri.parse(translateFormat));

        boolean available = isIntentAvailable(context, translate);

        if (available == false) {
            CMLog.e("ExternalAPI", "[runTranslate] intent is not available.");
            ToastHelper.instance.showToast(context, R.string.toast_not_installed);
            return;
        }

        Intent chooser = Intent.createChooser(translate, null);
        // In a managed profile the intent is started directly instead of through a chooser; either
        // way, a handler that disappears after the check only causes the generic error toast.
        if (Utils.isManagedProfile(context)) {
            chooser = translate;
        }

        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
        }
    }

    @Override
    public void searchWikipedia(Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            CMLog.e("ExternalAPI", "[runWikipediaSearch] keyword is empty.");
            return;
        }

        // The language comes from the resources' configuration locale, not from
        // Locale.getDefault() as in translateText, and falls back to "en" when it is empty.
        String language = context.getResources().getConfiguration().locale.getLanguage();

        if (TextUtils.isEmpty(language)) {
            language = "en";
        }

        String url = buildWikipediaUrl(keyword, language);

        // buildWikipediaUrl returns null when UTF-8 encoding fails, and this empty check catches
        // that.
        if (TextUtils.isEmpty(url)) {
            CMLog.e("ExternalAPI", "[runWikipediaSearch] url is empty.");
            return;
        }

        Uri uri = Uri.parse(url);
        Intent wiki = new Intent(Intent.ACTION_VIEW, uri);

        boolean available = isIntentAvailable(context, wiki);

        if (available == false) {
            CMLog.e("ExternalAPI", "[runWikipediaSearch] intent is not available.");
            ToastHelper.instance.showToast(context, R.string.toast_not_installed);
            return;
        }

        Intent chooser = Intent.createChooser(wiki, null);
        if (Utils.isManagedProfile(context)) {
            chooser = wiki;
        }

        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            ToastHelper.instance.showToast(context, R.string.fm_err_unknown);
        }

    }

    private String buildWikipediaUrl(String keyword, String language) {
        String url = null;
        try {
            url = "http://" + language + ".wikipedia.org/wiki/" + URLEncoder.encode(keyword, "UTF-8");
            url = url.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            CMLog.trace(e.getStackTrace());
        }
        return url;
    }

    /**
     * True when at least one activity resolves the intent with no query flags; callers use it to
     * show the not-installed toast instead of launching.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

}
