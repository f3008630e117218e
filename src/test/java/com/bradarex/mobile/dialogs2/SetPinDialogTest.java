package com.bradarex.mobile.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.services.AppComponents;
import com.bradarex.mvvm.services.ItemCache;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.validation.SettableValue;

/**
 * App lock, setting a PIN: the PIN is taken only once it is entered the same way twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's own Application is not built yet
public class SetPinDialogTest {

    private String finishedPin;
    private View root;
    private SetPinDialog dialog;

    /** Only the main state's current account (none) is asked for; the rest of the services stay unset. */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Object result) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType().isInstance(result) ? result : null);
    }

    @Before
    public void showDialog() {
        FolderNavigatorView mainState = answering(FolderNavigatorView.class, new SettableValue<>());
        ItemCache store = answering(ItemCache.class, mainState);
        ServiceLocator.setProvider(answering(AppComponents.class, store));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new SetPinDialog();
        dialog.setListener(new PinListener() {
            @Override
            public void onFinished(boolean usePin, String pin) {
                finishedPin = pin;
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onDismissed() {
            }
        });
        dialog.show(activity.getFragmentManager(), "pin");
        activity.getFragmentManager().executePendingTransactions();
        root = dialog.getView();
    }

    private void enter(String pin) {
        int[] keys = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6,
                R.id.pin7, R.id.pin8, R.id.pin9};
        for (char digit : pin.toCharArray()) {
            root.findViewById(keys[digit - '0']).performClick();
        }
    }

    private String heading() {
        return ((TextView) root.findViewById(R.id.headingTextView)).getText().toString();
    }

    @Test
    public void samePinTwiceIsTaken() {
        enter("2468");
        assertNull(finishedPin);
        assertEquals(dialog.getString(R.string.strEnterPinAgainToConfirm), heading());
        enter("2468");
        assertEquals("2468", finishedPin);
    }

    @Test
    public void aDifferentConfirmationStartsOver() {
        enter("2468");
        enter("1357");
        assertNull(finishedPin);
        assertEquals(dialog.getString(R.string.strPinNotMatch), heading());
        // After a mismatch the next PIN is a new first entry, and it needs its own confirmation.
        enter("1357");
        assertNull(finishedPin);
        enter("1357");
        assertEquals("1357", finishedPin);
    }
}
