/*
 * Static helpers with no instance state of their own, covering file deletion and directory
 * creation, string and URL normalisation, device and screen descriptions, dialog and toast guards,
 * activity recreation handling, custom tab launching, localized provider labels fetched from
 * ServiceLocator's connector registry, hashing and WebView setup. Most methods stand alone. The
 * links between them are these: deleteChildren hands each entry to deleteRecursively,
 * canShowDialog relies on isActivityDestroyed, getPlatformId builds on getDeviceType, and
 * normalizeUri reuses normalizeUrlHostCase. Also, getDefaultHeaders calls getAcceptLanguage, and
 * showViewMessage posts through postEvent. The public static fields are process-wide settings that
 * any caller can read or overwrite.
 */
package com.bradarex.mobile.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.tablet.CustomTabsPackageResolver;
import com.bradarex.mobile.web.SafeWebViewClient;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.services.ServiceLocator;

import app.log.core.Log2;
import app.util.ShareFileHelper;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class AppUtils2 {

    public static final String[] KNOWN_TABLET_PACKAGES = new String[]{
            "com.bradarex.mobile.tablet",
            "com.bradarex.mobile.tablet.mdm",
            "com.bradarex.mobile.tablet.mdx",
            "com.pelvaro.WorxEdit",
            "com.bradarex.xenmobile",
            "com.pelvaro.worxedit.xenmobile",
            "com.bradarex.intune",
            "com.bradarex.mobile.tablet"
    };
    public static String defaultTabletPackage = "com.bradarex.mobile.tablet";

    /**
     * These statics are public and non-final, so any code can change them at runtime and every
     * later reader sees the new value.
     */
    public static int clientType = 0;
    public static boolean devMode = false;
    public static boolean enabledByDefault = true;

    static public boolean verboseLogging = false;

    public static final Pattern EMAIL_PATTERN
            = Pattern.compile(".+@.+\\..+");

    static {
        Pattern.compile("[a-zA-Z0-9]+[a-zA-Z0-9-]*[a-zA-Z0-9]+");
    }

    /**
     * Empties a directory without removing the directory itself, passing each direct entry to
     * deleteRecursively. A null argument returns false, while a plain file or a directory whose
     * listing is null returns true with nothing deleted.
     */
    public static boolean deleteChildren(File fileOrDirectory, List<String> filesToExcludeFromDelete) {
        boolean success = true;
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                File[] subFiles = fileOrDirectory.listFiles();
                if (subFiles != null) {
                    for (File child : subFiles) {
                        // The non-short-circuit & keeps deleting the remaining children after one
                        // fails, while still carrying the failure into the result.
                        success = success & deleteRecursively(child, filesToExcludeFromDelete);
                    }
                }
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Deletes depth-first, removing children before their parent because File.delete cannot remove
     * a non-empty directory. It returns true only if every entry, this one included, was deleted,
     * and a null argument returns false.
     */
    public static boolean deleteRecursively(File fileOrDirectory, List<String> filesToExcludeFromDelete) {
        boolean success = true;
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                File[] subFiles = fileOrDirectory.listFiles();
                if (subFiles != null) {
                    for (File child : subFiles) {
                        success = success & deleteRecursively(child, filesToExcludeFromDelete);
                    }
                }
            }
            Log2.debug("Utils", "Deleting file : " + fileOrDirectory.getName());
            // Exclusion compares absolute paths exactly. An excluded entry stays and reports
            // false, and because it keeps its parent non-empty, each enclosing directory's delete
            // also fails, so false reaches the top call.
            if (filesToExcludeFromDelete != null && filesToExcludeFromDelete.contains(fileOrDirectory.getAbsolutePath())) {
                //don't delete this file
                Log2.debug("Utils", "ignore from delete: " + fileOrDirectory.getAbsolutePath());
                success = false;
            } else {
                success = success & fileOrDirectory.delete();
            }
            return success;
        } else {
            return false;
        }

    }

    public static boolean isValidEmail(String src) {
        return EMAIL_PATTERN.matcher(src).matches();
    }

    /**
     * Checks in order that the context is non-null, is an Activity, is not finishing and is not
     * destroyed. The first check that fails logs a warning and returns false.
     */
    public static boolean canShowDialog(Context context) {
        if (context == null) {
            Log2.warn("Utils", "showAlertDialog called with NULL context.");
            return false;
        }
        if (!(context instanceof Activity)) {
            Log2.warn("Utils", "context is not an activity: " + context.getClass().getSimpleName());
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            Log2.warn("Utils", "activity is finishing, not safe to show dialog");
            return false;
        }

        if (isActivityDestroyed(activity)) {
            Log2.warn("Utils", "activity has been destroyed, can't show dialog");
            return false;
        }
        return true;
    }

    /**
     * Whitespace-only strings count as blank, so "   " returns true.
     */
    public static boolean isBlank(String str) {
        return (str == null || (str.trim().equals("")));
    }

    /**
     * Produces, for example, "android_phone_33" for a normal-size screen on SDK 33. The middle
     * part comes from getDeviceType, so it can also be "tablet" or "undefined".
     */
    public static String getPlatformId(Context pContext) {

        return new String("android_"
                + AppUtils2.getDeviceType(pContext)
                + "_" + android.os.Build.VERSION.SDK_INT);
    }

    /**
     * Joins the trimmed manufacturer and model with a space and adds the brand in parentheses,
     * skipping empty parts: manufacturer "M", model "X1" and brand "B" give "M X1 (B)". With only
     * a brand the result is "Android Device (B)", and with all three empty it falls back to the OS
     * release string.
     */
    public static String getDeviceName() {
        String deviceName = null;
        String deviceModel = null;
        String deviceBrand = null;
        StringBuilder stringBuilder = new StringBuilder();

        deviceName = Build.MANUFACTURER;
        if (deviceName != null) {
            deviceName = deviceName.trim();
        }
        deviceModel = Build.MODEL;
        if (deviceModel != null) {
            deviceModel = deviceModel.trim();
        }
        deviceBrand = Build.BRAND;
        if (deviceBrand != null) {
            deviceBrand = deviceBrand.trim();
        }

        if (!deviceName.equals("")) {
            stringBuilder.append(deviceName);
        }
        if (!deviceModel.equals("")) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append(deviceModel);
            } else {
                stringBuilder.append(" " + deviceModel);
            }
        }
        if (!deviceBrand.equals("")) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append("Android Device (" + deviceBrand + ")");
            } else {
                stringBuilder.append(" (" + deviceBrand + ")");
            }
        }
        if (stringBuilder.length() == 0) {
            stringBuilder.append("Android Device (" + Build.VERSION.RELEASE + ")");
        }

        return stringBuilder.toString();
    }

    /**
     * Returns true at once if the path already names a directory. Otherwise it makes up to five
     * mkdir or mkdirs attempts (counter values 0 to 4) and stops at the first success. A blank
     * path returns false without logging.
     */
    public static boolean createDirectory(String dirPath, boolean createMissingParents) {
        boolean successful = false;
        if (!isBlank(dirPath)) {
            // An exception ends the attempts silently. The method then returns whatever the last
            // completed mkdir or mkdirs call gave, or false if none completed.
            try {
                File f = new File(dirPath);
                int counter = 0;

                do {
                    if (f.exists()) {
                        if (f.isDirectory()) {
                            return true;
                        } else if (createMissingParents) {
                            successful = f.mkdirs();
                        } else {
                            successful = f.mkdir();
                        }
                    } else if (createMissingParents) {
                        successful = f.mkdirs();
                    } else {
                        successful = f.mkdir();
                    }
                } while (!successful && ++counter < 5 && !successful);
            } catch (Exception eate) {
                // Ignore
            }

            Log2.debug("Utils", "createDirectory: " + dirPath + ", returnval= " + successful);
        }
        return successful;
    }

    /**
     * Keeps only the size bits of screenLayout, so the result is one of the
     * Configuration.SCREENLAYOUT_SIZE_* values, the same value getDeviceType maps to a label.
     */
    public static int getScreenLayoutSize(Context context) {
        return context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static String normalizeUrlHostCase(String urlString) {
        String[] hostHalves = urlString.split("//");
        if (hostHalves.length == 2) {
            char[] hostHalfChars = hostHalves[1].toCharArray();
            // Lowercase the first character of the host string, without any modifications to the
            // remaining characters.
            hostHalfChars[0] = Character.toLowerCase(hostHalfChars[0]);
            String resHostHalf = new String(hostHalfChars);
            return hostHalves[0] + "//" + resHostHalf;
        }
        return urlString;
    }

    /**
     * Returns null for null input or for any string java.net.URL cannot parse, such as one with no
     * protocol.
     */
    public static String getUrlHost(String uriString) {
        if (uriString != null) {
            try {
                URL url = new URL(uriString);
                return url.getHost();
            } catch (Exception e) {

            }
        }

        return null;
    }

    /**
     * return string representing locales for http header(like "en-US,en;q=0.8,en;q=0.6")
     */
    public static String getAcceptLanguage() {
        // A French (France) default locale gives "fr-FR,fr;q=0.8,en;q=0.6", with English always
        // appended at the lowest weight.
        Locale currentLocale = Locale.getDefault();
        String currentLangualeCode = currentLocale.getLanguage();
        return currentLangualeCode + "-" + currentLocale.getCountry() + "," + currentLangualeCode + ";q=0.8,en;q=0.6";
    }

    /**
     * A null context returns without showing anything.
     */
    public static void showToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Maps LARGE and XLARGE to "tablet", SMALL and NORMAL to "phone", and UNDEFINED to
     * "undefined". Any other size value also falls through to "tablet".
     */
    public static String getDeviceType(Context context) {
        switch (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) {

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "tablet";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "tablet";

            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "phone";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "phone";

            case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
                return "undefined";

        }

        return "tablet";
    }

    /**
     * Rebuilds the URI from normalizeUrlHostCase's output. If that string does not parse, the
     * original URI is returned as it was.
     */
    public static URI normalizeUri(URI uri) {
        try {
            return (new URI(normalizeUrlHostCase(uri.toString())));
        } catch (URISyntaxException e1) {
        }
        return uri;
    }

    /**
     * The ComponentName only supplies the context's package name, so this reports that package's
     * versionName. Any failure is logged and yields an empty string.
     */
    public static String getVersionName(Context context, Class<?> cls) {
        try {
            ComponentName comp = new ComponentName(context, cls);
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return pinfo.versionName;
        } catch (Exception e) {
            Log2.error("Utils", "An exception occured while getting versionName", e);
            return "";
        }
    }

    /**
     * Treats a non-null saved state as a system recreation. It then logs a stack trace, shows a
     * warning toast and calls finishAffinity, which also finishes the activities below this one in
     * the task that share its affinity. Returns whether this happened.
     */
    public static boolean finishAffinityIfRecreated(Bundle savedInstanceState, Activity activity) {
        boolean isActivityRecreated = false;
        // When the Activity is re-created, the bundle will not be null.
        if (savedInstanceState != null && activity != null) {
            isActivityRecreated = true;
            // Spawn Exception to see where the call came from - the stack trace will be useful.
            Log2.error("Utils", new Exception("Activity : " + activity.getClass().getSimpleName() + " re-created due to some system setting change, so closing the activity!"));
            Toast.makeText(activity, R.string.strAppRestartWarning, Toast.LENGTH_SHORT)
                    .show();
            activity.finishAffinity();
        }
        return isActivityRecreated;
    }

    /**
     * True from API 31 (Build.VERSION_CODES.S) upward.
     */
    public static final boolean isAndroid12OrLater() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }
        return false;

    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density 1.5
     * is 4.5 + 0.5 = 5.0, giving 5 px, and 10 dp at density 2.625 is 26.75, giving 26 px.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Walks every running service the ActivityManager reports, comparing class names
     * case-insensitively, and stops at the first match.
     */
    public static boolean isServiceRunning(Context ctx, Class serviceName){
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

        boolean alreadyRunning = false;
        String serviceNameStr = serviceName.getName();
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices){
            if(serviceNameStr.equalsIgnoreCase(runningServiceInfo.service.getClassName())){
                Log2.verbose("Utils", serviceNameStr + "service is already running!!!");
                alreadyRunning = true;
                break;
            }
        }
        return  alreadyRunning;
    }

    private static boolean isActivityDestroyed(Activity activity) {

        if (activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns a fresh mutable map holding only Accept-Language, so a caller can add headers
     * without affecting the map other calls receive.
     */
    public static Map<String, String> getDefaultHeaders() {
        HashMap headers = new HashMap();
        headers.put("Accept-Language", AppUtils2.getAcceptLanguage());
        return headers;
    }

    /**
     * Wraps the view, message and type in an ActionButton and posts it through ServiceLocator's
     * analytics service; nothing is drawn here directly.
     */
    public static void showViewMessage(View view, String msg, int type) {
        postEvent(new ActionButton(view, msg, type));
    }

    /**
     * Fills the single placeholder of FileNameInvalidCharsMsg with a provider-specific list of
     * invalid characters. Only the SHAREPOINT and DOCUMENTUM cases have their own lists, and every
     * other provider type, including PROVIDER_TYPE_SHAREPOINT_BUSINESS, uses the default list.
     */
    public static String getInvalidCharsMessage(ProviderType providerType) {

        String strFileNameIsInvalidCharacters = ServiceLocator.getConnectorRegistry().getString(R.string.FileNameInvalidCharsMsg);

        switch (providerType) {
            case PROVIDER_TYPE_SHAREPOINT: {
                String strInvalidCharactersSharePoint = ServiceLocator.getConnectorRegistry().getString(R.string.InvalidCharactersSharePoint);
                return String.format(strFileNameIsInvalidCharacters, strInvalidCharactersSharePoint);
            }

            case PROVIDER_TYPE_DOCUMENTUM: {
                String strInvalidCharactersDocumentum = ServiceLocator.getConnectorRegistry().getString(R.string.InvalidCharactersDocumentum);
                return String.format(strFileNameIsInvalidCharacters, strInvalidCharactersDocumentum);
            }

            default: {
                String strInvalidCharactersShareFile = ServiceLocator.getConnectorRegistry().getString(R.string.InvalidCharactersShareFile);
                return String.format(strFileNameIsInvalidCharacters, strInvalidCharactersShareFile);
            }

        }
    }
    /**
     * Runs the same recreation check as finishAffinityIfRecreated, but finishes only this activity
     * and shows a different toast text.
     */
    public static boolean finishIfRecreated(Bundle savedInstanceState, Activity activity) {
        boolean isActivityRecreated = false;
        // When the Activity is re-created, the bundle will not be null.
        if (savedInstanceState != null && activity != null) {
            isActivityRecreated = true;
            // Spawn Exception to see where the call came from - the stack trace will be useful.
            Log2.error("Utils", new Exception("Activity : " + activity.getClass().getSimpleName() + " re-created due to some system setting change, so restarting the activity!"));
            Toast.makeText(activity, R.string.strAppCloseWarning, Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
        }
        return isActivityRecreated;
    }

    /**
     * Builds a custom tab with slide animations, the primary toolbar colour and no title. It
     * launches the tab only when CustomTabsPackageResolver names a package, and returns false
     * without launching otherwise.
     */
    public static boolean openCustomTab(Activity activity, Uri url) {

        if (activity == null) {
            return true;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setStartAnimations(activity, R.anim.right_to_left_end, R.anim.left_to_right_end);
        builder.setExitAnimations(activity, R.anim.left_to_right_start, R.anim.right_to_left_start);
        int color = activity.getResources().getColor(R.color.primary);
        builder.setToolbarColor(color);
        builder.setShowTitle(false);
        CustomTabsIntent customTabsIntent = builder.build();
        String packageName = CustomTabsPackageResolver.getDefaultPackage(activity);
        if (packageName != null) {
            Log2.debug("Utils", "Using default package:" + packageName);
            // Setting the package makes the intent open in that specific app instead of letting
            // the system choose a handler.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, url);

            return true;
        }

        return false;
    }


    private static void postEvent(ViewModel.ViewModelTag viewModelTag) {
        ServiceLocator.getAnalytics().post(viewModelTag);
    }

    /**
     * Matches the host case-insensitively, so "stand.alone.connector" also counts. The same host
     * string is one of ConnectorSync.INVALID_CONNECTOR's constructor arguments.
     */
    public static boolean isStandAloneConnector(URI uri) {
        String host = uri.getHost();
        return "Stand.Alone.Connector".equalsIgnoreCase(host);
    }

    /**
     * A connector path cached for this version and connection id takes precedence. Otherwise host,
     * token and connectionId are passed to ShareFileHelper.replaceSubstring and its result is
     * returned.
     */
    public static String resolveConnectorPath(String versionString, String host, String token, String connectionId) {
        String staleToken = ServiceLocator.getCacheStore().getConnectorPath(versionString, connectionId);
        if (staleToken != null) {
            return staleToken;
        }

        staleToken = host;
        String newToken = connectionId;
        return ShareFileHelper.replaceSubstring(staleToken, token, newToken);
    }

    /**
     * The percentage is truncated toward zero, so 199 of 400 gives 49.75, reported as 49.
     */
    public static int calculatePercent(long current, long total) {
        double percentDouble = (double)(current * 100.0 / total);
        int percent = (int) percentDouble;
        // Values above 100 are shown as 99
        if(percent > 100){
            percent = 99;
        }
        return percent;
    }

    /**
     * A null item and any provider type without its own case both get the generic label. Paired
     * business and non-business provider types share one string.
     */
    public static String getDirectLinkLabel(Item item) {
        if (item == null){
            return ServiceLocator.getConnectorRegistry().getString(R.string.strGetGenericDirectLink);
        }
        switch (item.getProviderType()) {
            case PROVIDER_TYPE_SHAREPOINT:
            case PROVIDER_TYPE_SHAREPOINT_BUSINESS:
                return ServiceLocator.getConnectorRegistry().getString(R.string.strGetSharePointDirectLink);

            case PROVIDER_TYPE_DOCUMENTUM:
                return ServiceLocator.getConnectorRegistry().getString(R.string.strGetDocumentumDirectLink);

            case PROVIDER_TYPE_CIFS:
                return ServiceLocator.getConnectorRegistry().getString(R.string.strGetNetworkshareDirectLink);

            case PROVIDER_TYPE_SHARECONNECT:
                return ServiceLocator.getConnectorRegistry().getString(R.string.strGetShareConnectDirectLink);

            case PROVIDER_TYPE_BOX:
                return ServiceLocator.getConnectorRegistry().getString(R.string.strGetBoxDirectLink);

            case PROVIDER_TYPE_DROPBOX:
                return ServiceLocator.getConnectorRegistry().getString(R.string.strGetDropboxDirectLink);

            case PROVIDER_TYPE_GOOGLEDRIVE:
                return ServiceLocator.getConnectorRegistry().getString(R.string.strGetGoogleDriveDirectLink);

            case PROVIDER_TYPE_ONEDRIVE:
            case PROVIDER_TYPE_ONEDRIVE_BUSINESS:
                return ServiceLocator.getConnectorRegistry().getString(R.string.strGetOneDriveDirectLink);


        }
        return ServiceLocator.getConnectorRegistry().getString(R.string.strGetGenericDirectLink);
    }

    /**
     * Hashes the UTF-8 bytes and encodes the 32-byte digest as URL-safe Base64 on a single line.
     * Padding is kept, so the result is always 44 characters ending in one "=". Any failure is
     * logged and returns an empty string.
     */
    public static String hashSha256(String value) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] result = messageDigest.digest(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(result, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            Log2.error("Utils", e);
        }
        return "";
    }


    /**
     * Enables JavaScript and DOM storage, clears the existing cache, and disables further caching
     * and form-data saving. It then installs a SafeWebViewClient as the view's client.
     */
    public static void configureWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new SafeWebViewClient());
    }
}
