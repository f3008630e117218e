package com.bradarex.mobile.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.BaseAccountViewModel;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.services.AppComponents;
import com.bradarex.mvvm.services.ItemCache;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.validation.SettableValue;

/**
 * App lock with a PIN: setting one takes it only once it is entered the same way twice; unlocking
 * takes the PIN the account holds and refuses any other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's own Application is not built yet
public class AppLockPinTest {

    private String finishedPin;
    private boolean cancelled;
    private View root;
    private DialogFragment dialog;

    /**
     * Services that do nothing: a member answers the given value where its type fits, another such
     * service where it returns an interface, and nothing otherwise. The main state's current account
     * (none) is all the dialogs read.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Object result) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Class<?> returns = method.getReturnType();
                    if (returns.isInstance(result)) {
                        return result;
                    }
                    if (returns.isInterface()) {
                        return answering(returns, result);
                    }
                    return returns == boolean.class ? Boolean.FALSE : null;
                });
    }

    private Object appServices;

    @Before
    public void services() throws Exception {
        appServices = servicesField().get(null);
        FolderNavigatorView mainState = answering(FolderNavigatorView.class, new SettableValue<>());
        ItemCache store = answering(ItemCache.class, mainState);
        ServiceLocator.setProvider(answering(AppComponents.class, store));
    }

    private static java.lang.reflect.Field servicesField() throws Exception {
        java.lang.reflect.Field provider = ServiceLocator.class.getDeclaredField("provider");
        provider.setAccessible(true);
        return provider;
    }

    /** The stand-in services leave with the test: the app's own services are back. */
    @After
    public void forgetServices() throws Exception {
        servicesField().set(null, appServices);
        java.lang.reflect.Field store = com.bradarex.mvvm.ViewModelRegistry.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
    }

    private void show(PinFragment pinDialog) {
        pinDialog.setListener(new PinListener() {
            @Override
            public void onFinished(boolean usePin, String pin) {
                finishedPin = pin;
            }

            @Override
            public void onCancelled() {
                cancelled = true;
            }

            @Override
            public void onDismissed() {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pinDialog.show(activity.getFragmentManager(), "pin");
        activity.getFragmentManager().executePendingTransactions();
        dialog = pinDialog;
        root = pinDialog.getView();
    }

    private void enter(String pin) throws InterruptedException {
        int[] keys = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6,
                R.id.pin7, R.id.pin8, R.id.pin9};
        for (char digit : pin.toCharArray()) {
            LaunchApp.tapShown(root.findViewById(keys[digit - '0']));
        }
    }

    private String heading() {
        return ((TextView) root.findViewById(R.id.headingTextView)).getText().toString();
    }

    /** An account whose PIN lock is set, as the settings keep it. */
    private static Account2 accountWithPin(String pin) {
        return account(Account2.AuthType.PIN, pin);
    }

    private static Account2 account(Account2.AuthType lock, String pin) {
        BaseAccountViewModel.AccountSettings settings = new BaseAccountViewModel.AccountSettings();
        settings.authType = lock;
        settings.passcode = pin;
        return new StandAloneAccount(settings, "user1");
    }

    @Test
    public void samePinTwiceIsTaken() throws Exception {
        show(new SetPinDialog());
        enter("2468");
        assertNull(finishedPin);
        assertEquals(dialog.getString(R.string.strEnterPinAgainToConfirm), heading());
        enter("2468");
        assertEquals("2468", finishedPin);
    }

    @Test
    public void aDifferentConfirmationStartsOver() throws Exception {
        show(new SetPinDialog());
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

    @Test
    public void unlockTakesTheAccountsPinAndRefusesAnother() throws Exception {
        show(VerifyPinDialog.newInstance(accountWithPin("2468")));
        assertEquals("the lock asks for the PIN from the start", dialog.getString(R.string.strPleaseEnterPin), heading());
        enter("1357");
        assertNull(finishedPin);
        assertFalse(cancelled);
        assertEquals(dialog.getString(R.string.strInvalidPIN), heading());
        enter("2468");
        assertEquals("2468", finishedPin);
    }

    @Test
    public void wrongPinsUpToTheLimitCancelTheUnlock() throws Exception {
        Account2 account = accountWithPin("2468");
        show(VerifyPinDialog.newInstance(account));
        enter("1111");
        enter("2222");
        assertFalse(cancelled);
        assertEquals(2, account.getLockState().get().attemptCount);
        assertEquals("1 tries remaining",
                ((TextView) root.findViewById(R.id.numberOfAttempts)).getText().toString());
        // The third of the three attempts allowed by default ends the unlock.
        enter("3333");
        assertTrue(cancelled);
        assertNull(finishedPin);
    }
}
