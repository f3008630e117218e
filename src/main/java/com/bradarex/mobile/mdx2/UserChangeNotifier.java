/*
 * Listens for changes to the MDX user dictionary and, on a change, clears state and ends the
 * process. startNotificationHandler wraps a main-looper DictionaryChangeHandler in a Messenger,
 * stores it in messengerRef, and registers it with MDXDictionary from a new thread. handleMessage
 * then reacts to the incoming codes. On a change, the main process clears the SAML token and the
 * item repository, while other processes discard document-renderer state; in both cases the
 * process is then killed.
 */
package com.bradarex.mobile.mdx2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.pelvaro.mdx.common.MDXDictionary;
import com.bradarex.mobile.mdx.SamlToken;
import com.bradarex.mobile.mdx.SamlTokenHolder;
import com.bradarex.mobile.editing.docrenderer.BaseDocRendererActivity;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.concurrent.atomic.AtomicReference;

import app.log.core.Log2;

public class UserChangeNotifier {

    private static String logTag = "SharedDevice";
    /**
     * Holds the latest Messenger; each call to startNotificationHandler replaces it.
     */
    private static final AtomicReference<Messenger> messengerRef = new AtomicReference<>();

    public static void startNotificationHandler(final Context context, boolean isMainProcess) {

        Log2.debug(logTag, "start userchange notification handler: procid = " + android.os.Process.myPid() + " isMainProcess = " + isMainProcess);

        Looper looper = Looper.getMainLooper();
        // we need to execute on UI thread
        messengerRef.set(new Messenger(new DictionaryChangeHandler(looper, context)));

        // Registration runs off the calling thread and reads messengerRef only when it runs, so it
        // gets whichever Messenger is stored at that moment.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                MDXDictionary.startNotification(context, "MDXUserDictionary", messengerRef.get());
            }
        });

        t.start();

    }


    private static class DictionaryChangeHandler extends Handler {

        public DictionaryChangeHandler(Looper looper, Context context) {
            super(looper);
        }

        private void killProcess() {
            try {
                Log2.debug(logTag, "kill ShareFile Process() due to MDX logout");
                AppViewModel.getInstance().killProcess();
            } catch (Exception e1) {
                Log2.error(logTag, e1);
            }
        }

        /**
         * Replacing the token with an empty SamlToken and clearing the item repository share one
         * try block; a failure is logged, so killProcess still runs afterward.
         */
        private void logoutAllUsers() {
            try {
                Log2.debug(logTag, "logoutAllMdxUsers()");

                SamlTokenHolder.setToken(new SamlToken());

                ServiceLocator.getItemRepository().clear(3);
            } catch (Exception e) {
                Log2.error(logTag, e);
            }

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 65536:
                    Log2.debug(logTag, " dictionary created");
                    break;
                case 65537:
                    // Cleanup runs before killProcess in either branch.
                    int pid = android.os.Process.myPid();
                    boolean isMainProcess = AppViewModel.getInstance().isMainProcess();
                    Log2.debug(logTag, "MDXDictionary.DICTIONARY_CHANGED process_id = " + (pid) + " isMainProcess = " + isMainProcess);
                    if (isMainProcess) {
                        logoutAllUsers();
                    } else {
                        BaseDocRendererActivity.discardAllOnLogoff();
                    }
                    killProcess();

                    break;
                case 65538:
                    Log2.debug(logTag, "dictionary deleted");
                    break;
            }
        }

    }
}
