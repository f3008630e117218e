/*
 * Backs a progress dialog with public final SettableValue fields. Each constructor sets the
 * message, from a string resource id or directly, together with the cancelable flag. requestCancel
 * only raises cancelRequested, which the code that watches that flag must act on.
 */
package com.bradarex.mvvm.progress;

import com.bradarex.mvvm.services.ServiceLocator;

import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public class ProgressViewModelImpl implements ProgressViewModel{

    public final SettableValue<Boolean> visible = new SettableValue<>(false);

    /**
     * progress and maxProgress start without a value and, like loading, are reached only through
     * these public fields, not through the interface.
     */
    public final SettableValue<Integer> progress = new SettableValue<>();
    public final SettableValue<Integer> maxProgress = new SettableValue<>();

    /**
     * Neither constructor sets the title, so it stays unset unless other code sets this field.
     */
    public final SettableValue<String> title = new SettableValue<>();
    public final SettableValue<String> message = new SettableValue<>();

    public final SettableValue<Boolean> loading = new SettableValue<>(false);
    public final SettableValue<Boolean> cancelable = new SettableValue<>(false);

    // set when the user cancels the dialog
    public final SettableValue<Boolean> cancelRequested = new SettableValue<>(false);
    public  ProgressViewModelImpl(boolean cancelable,int messageResource){

        // The resource id is turned into text once, here, through the ServiceLocator's string
        // resolver.
        message.set(ServiceLocator.getStringResolver().getString(messageResource));

        this.cancelable.set(cancelable);
    }

    @Override
    public void requestCancel() {
        // Never reset in this class, so a second cancel leaves the flag true.
        cancelRequested.set(true);
    }

    @Override
    public ObservableValue<String> getTitle() {
        return title;
    }

    @Override
    public Settable<Boolean> isVisible() {
        return visible;
    }

    @Override
    public ObservableValue<String> getMessage() {
        return message;
    }

    @Override
    public ObservableValue<Boolean> isCancelable() {
        return cancelable;
    }

    public  ProgressViewModelImpl(boolean cancelable,String message){

        this.message.set(message);
        this.cancelable.set(cancelable);
    }
}
