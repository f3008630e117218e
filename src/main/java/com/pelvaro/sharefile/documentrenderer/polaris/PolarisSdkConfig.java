/*
 * Configures the document SDK for one session. The constructor sets flags on the inherited
 * mIUserConfig and installs the hooks the SDK calls back into: the secure file for I/O, the
 * permission checker, custom activities, the custom menu and activity-lifecycle events. Custom
 * activities send save and save-as to FixedPathReturnActivity and back to
 * DocumentModifiedActivity, both fed with the same secureFile. The session supplies menu items
 * during construction, and the title and current activity whenever one of its editor activities
 * resumes. The public setters return this, so edit mode, save-as and PDF annotation can be chained
 * after construction.
 */
package com.pelvaro.sharefile.documentrenderer.polaris;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.pelvaro.permissions.BlankPermissionHandlerActivity;
import com.pelvaro.permissions.PermissionSeeker;
import com.pelvaro.sharefile.documentrenderer.api.DocRendererSession;
import com.privenex.sdk.IActivityEvent;
import com.privenex.sdk.IPermissionCheck;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.IUserCustomMenu;
import com.privenex.sdk.SdkInterface;

import app.editor.match.Matcher2;

import java.util.ArrayList;

public class PolarisSdkConfig extends SdkInterface {
    private final Context context;
    private final DocRendererSession session;
    private final PolarisSecureFile secureFile;

    public PolarisSdkConfig(Context context, DocRendererSession session, PolarisSecureFile secureFile) {
        this.context = context;
        logPackageName(context, "CtxPolarisConfig");
        mIUserConfig.strLicenseKey = "YOUR_POLARIS_LICENSE_KEY";
        BlankPermissionHandlerActivity.setApplication((Application) context.getApplicationContext());
        // Plain string concatenation gives the app's private files directory followed by /ctxdec/,
        // with a trailing slash.
        mIUserConfig.strUserFileProviderPath = context.getFilesDir() + "/ctxdec/";
        // session and secureFile must be assigned before the setup calls below. setupCustomMenu
        // reads session immediately, and the activity and event hooks read these fields later.
        this.session = session;
        this.secureFile = secureFile;
        disableUnusedFeatures();
        setupCustomActivity();
        setupCustomMenu();
        setupActivityEvents();
        disableDarkMode();
        enableStartPdfAnnotation();

        // Installs secureFile as the ISecureFile the SDK uses for file transfer, and the matching
        // renderer is reached through it in the custom activities.
        mISecureFile = secureFile;
        mIPermissionCheck = createPermissionCheck();
    }

    private void setupActivityEvents() {
        mIActivityEvent = new IActivityEvent() {

            @Override
            public void onCreate(Activity activity) {
                Log.d("SF_CtxPolarisConfig", "IActivityEvent onCreate: " + activity.getClass().getName());
            }

            @Override
            public void onPause(Activity activity) {
                Log.d("SF_CtxPolarisConfig", "IActivityEvent onPause : " + activity.getClass().getName());
            }

            @Override
            public void onResume(Activity activity) {
                logPackageName(activity, "Editor Activity: ");
                Log.d("SF_CtxPolarisConfig", "IActivityEvent onResume: " + activity.getClass().getName());
                // Only activities whose class the session lists as main editor activities become
                // the current activity and get the session title. Other SDK screens are only
                // logged.
                if (session.getMainEditorActivityClasses().contains(activity.getClass())) {
                    session.setCurrentActivity(activity);
                    String title = session.getTitle();
                    Log.d("SF_CtxPolarisConfig", "set Title: " + title);
                    setActivityTitle(activity, title);
                }
            }
        };
    }

    private void setupCustomMenu() {
        // When the callback returns null or an empty list, mIUserCustomMenu is left unset.
        ArrayList<Matcher2> menuItems = session.getDocumentRendererCallback().getCustomMenu(true);
        if (menuItems == null || menuItems.size() == 0) {
            return;
        }
        ArrayList<IUserCustomMenu.CustomMenuInfo> customMenuItems = new ArrayList<>();

        // Only CustomMenuItem entries contribute menu descriptions. Other Matcher2 handlers are
        // skipped here but still take part in click matching below.
        for(Matcher2 handler: menuItems){
            if(handler instanceof CustomMenuItem){
                CustomMenuItem menuItem = (CustomMenuItem) handler;
                customMenuItems.add(menuItem.getMenuInfo());
            }
        }
        
        mIUserCustomMenu = new IUserCustomMenu() {
            @Override
            public void onClickMenu(Context context, String url) {
                // A click tries each handler in list order and stops at the first whose matches
                // returns true. A url that no handler matches is ignored.
                for (Matcher2 handler: menuItems) {
                    if (handler.matches(url)) {
                        break;
                    }
                }
            }

            @Override
            public ArrayList<CustomMenuInfo> getMenuList() {
                return customMenuItems;
            }
        };
    }

    private void setupCustomActivity() {
        mIUserCustomActivity = new IUserCustomActivity() {
            @Override
            public Intent getCustomActivity(CUSTOM_TYPE type) {
                Log.d("SF_CtxPolarisConfig", type.toString());
                // SAVE and SAVEAS share one activity, which checks the save-menu flag in its
                // extras to decide on save-as preparation. Any type not listed here returns null.
                switch(type){
                    case SAVEAS:
                    case SAVE:
                        return FixedPathReturnActivity.createIntent(context, secureFile);
                    case BACK:
                        return DocumentModifiedActivity.createIntent(context, secureFile);
                }
                return null;
            }
        };
    }

    /**
     * setPdfAnnotation does not touch this flag, so it stays on even when annotation is disabled.
     */
    private void enableStartPdfAnnotation() {
        mIUserConfig.bUseStartShowPdfAnnotation = true;
    }


    private IPermissionCheck createPermissionCheck() {
        Log.d("SF_CtxPolarisConfig", "Installed inbuilt getPermissionChecker");
        return new IPermissionCheck() {
            @Override
            public boolean isPermissionGranted(String permission) {
                // Below Android 6.0 (API 23), permissions are granted at install time, so every
                // permission is reported as granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Log.d("SF_CtxPolarisConfig", permission + " isPermissionGranted: true");
                    return true;
                } else {
                    boolean res = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                    Log.d("SF_CtxPolarisConfig", permission + " isPermissionGranted: " + res);
                    return res;
                }
            }

            @Override
            public void requestPermissionForSDK(String[] permissions, final Runnable grantedCallback, final Runnable deniedCallback) {

                Log.d("SF_CtxPolarisConfig", permissions + " []requestPermissionForSDK: ");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    grantedCallback.run();
                } else {
                    // The request is dispatched asynchronously. grantedCallback runs from the
                    // success handler and deniedCallback from the denial handler, and both
                    // overloads use the same request code.
                    PermissionSeeker.Builder builder = new PermissionSeeker.Builder();
                    builder.setRequestCode(0x123);
                    builder.setPermissions(permissions);
                    builder.setCallback(new PermissionSeeker.SuccessHandler(){

                        @Override
                        public Void onGranted() {
                            grantedCallback.run();
                            return null;
                        }
                    });
                    builder.setFailureCallback(new PermissionSeeker.DeniedHandler() {

                        @Override
                        public Void onDenied(ArrayList arrayList) {
                            deniedCallback.run();
                            return null;
                        }
                    });
                    PermissionSeeker ps = builder.build();
                    ps.dispatchAsync();
                }

            }

            @Override
            public void requestPermissionForSDK(String permission, final Runnable grantedCallback, final Runnable deniedCallback) {
                Log.d("SF_CtxPolarisConfig", permission + " requestPermissionForSDK: ");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    grantedCallback.run();
                } else {
                    PermissionSeeker.Builder builder = new PermissionSeeker.Builder();
                    builder.setRequestCode(0x123);
                    // The single-permission form wraps the permission in a one-element array and
                    // otherwise matches the array overload.
                    builder.setPermissions(new String[]{permission});
                    builder.setCallback(new PermissionSeeker.SuccessHandler() {

                        @Override
                        public Void onGranted() {
                            grantedCallback.run();
                            return null;
                        }
                    });
                    builder.setFailureCallback(new PermissionSeeker.DeniedHandler() {

                        @Override
                        public Void onDenied(ArrayList arrayList) {
                            deniedCallback.run();
                            return null;
                        }
                    });
                    PermissionSeeker ps = builder.build();
                    ps.dispatchAsync();
                }
            }
        };
    }

    public PolarisSdkConfig setSaveAs(boolean b) {
        // Sets only bSaveAs and returns this for chaining.
        mIUserConfig.bSaveAs = b;
        return this;
    }

    /**
     * These five features are switched off for every session, and none of the public setters here
     * turns them back on.
     */
    private void disableUnusedFeatures() {
        mIUserConfig.bUseCalculator = false;
        mIUserConfig.bExport = false;
        mIUserConfig.bUseSendDocument = false;
        mIUserConfig.bUseDocumentInformation = false;
        mIUserConfig.bOverFlowMenuScreenCapture = false;
    }

    private void logPackageName(Context context, String tag) {
        Log.d("SF_CtxPolarisConfig", tag + " packageName: " + context.getPackageName());
    }

    /**
     * Sets only bOpenEditMode and returns this for chaining.
     */
    public PolarisSdkConfig setEditMode(boolean b) {
        mIUserConfig.bOpenEditMode = b;
        return this;
    }

    private void disableDarkMode() {
        mIUserConfig.bUseDarkMode = false;
    }

    /**
     * One switch for PDF markup. Enabling clears read-only and turns on annotation, drawing, the
     * annotation list, camera, gallery and bookmarks. setPdfAnnotation(false) does the reverse and
     * leaves the document read-only.
     */
    public PolarisSdkConfig setPdfAnnotation(boolean enable) {
        mIUserConfig.bReadOnly = !enable;
        mIUserConfig.bUsePdfAnnotation = enable;
        mIUserConfig.bUseDrawing = enable;
        mIUserConfig.bUseAnnotationList = enable;
        mIUserConfig.bUseCamera = enable;
        mIUserConfig.bUseGallery = enable;
        mIUserConfig.bUsePdfBookMark = enable;
        return this;
    }

    private void setActivityTitle(Activity activity, String title){
        activity.setTitle(title);
    }
}
