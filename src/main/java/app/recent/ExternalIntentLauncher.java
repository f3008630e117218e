/*
 * Abstract entry point for the intent-launching actions, reached through a lazily created
 * singleton that is always a DefaultExternalIntentLauncher.
 */
package app.recent;

import android.content.Context;

/**
 * The Class ExternalIntentLauncher. This class is a helper class from
 * ev_interface for what have impact on the outside process.
 */
public abstract class ExternalIntentLauncher extends DocTypeHelper {
    private static volatile ExternalIntentLauncher instance;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    ExternalIntentLauncher() {
    }

    public static ExternalIntentLauncher getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (ExternalIntentLauncher.class) {
                if (instance == null) {
                    instance = new DefaultExternalIntentLauncher();
                }
            }
        }
        return instance;
    }

    public abstract void shareImage(Context context);

    public abstract void dialPhone(Context context, String phoneNumber);

    public abstract void sendEmail(Context context, String phoneOrEmail);

    public abstract void webSearch(Context context, String keyword);

    @Deprecated
    /*
     * Use @shareImage
     * */
    public abstract void shareImageFile(Context context, String filePath);

    public abstract void sendSms(Context context, String phoneOrEmail);

    public abstract void shareText(Context context, String keyword);

    public abstract void translateText(Context context, String keyword);

    public abstract void searchWikipedia(Context context, String keyword);

}
