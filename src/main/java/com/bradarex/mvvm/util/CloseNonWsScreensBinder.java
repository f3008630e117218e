/*
 * Closes screens of sessions whose account is not a WorxSpaceAccount when the shared
 * trustedCallerState value in PinPromptHelper changes to true. The constructor binds a listener to
 * that value within the given binding scope. On each true notification the listener asks the
 * registry's task runner for the current account and, unless that account is a WorxSpaceAccount,
 * calls the supplied ScreenCloser.
 */
package com.bradarex.mvvm.util;

import android.app.Activity;

import app.log.core.Log2;
import app.validation.BindingScope;
import app.validation.ValueListener;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.WorxSpaceAccount;

public class CloseNonWsScreensBinder {
    private final Activity activity;
    private final ScreenCloser closer;

    /**
     * The activity and the scope are required, and a RuntimeException is thrown if either is null;
     * the closer may be null, in which case changes are only logged.
     */
    public CloseNonWsScreensBinder(Activity activity, BindingScope bindingCtx, ScreenCloser closer) {
        if (activity != null && bindingCtx != null) {
            this.activity = activity;
            this.closer = closer;
            PinPromptHelper.trustedCallerState.bind(bindingCtx, closeNonWsObserver);
        } else {
            throw new RuntimeException("Activity and Binding context cannot be null");
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is already non-null
     * when the constructor binds it.
     */
    private final ValueListener<Boolean> closeNonWsObserver = new ValueListener<Boolean>() {

        // Any failure while reading the current account is logged and treated as not a
        // WorxSpaceAccount, which leads to closing.
        private boolean isWorxAccount() {
            boolean isWorx = false;
            try {
                Object obj = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
                isWorx = obj instanceof WorxSpaceAccount;
            } catch (Exception e) {
                Log2.error("pinprompt", e);
            }
            return isWorx;
        }

        @Override
        public void onChanged(Boolean newValue, Boolean oldValue) {
            Log2.debug("pinprompt", "called closeNonWSAccountScreens.onChange = " + newValue);

            try {
                if (newValue) {
                    if (!isWorxAccount()) {
                        Log2.debug("pinprompt", "closing NON-WS screens: " + activity.getClass().getSimpleName());

                        if (closer != null) {
                            closer.close();
                        }
                    }
                }
            } catch (Exception e) {
                Log2.error("pinprompt", e);
            }
        }
    };

    public interface ScreenCloser {
        void close();
    }
}
