/*
 * Base for inline editing of one value in a view, switching between a browse state, where only the
 * edit trigger shows, and an editing state, where save and cancel show. Every edit control is
 * hidden when the enabled flag is false or the network is disconnected. Subclasses swap their own
 * views in onEditingChanged and restore the value in resetText. They must call setupListeners once
 * their views are ready, because it calls updateEditState(false) at once. Save clicks go to the
 * SaveListener, cancel resets the text and leaves editing, and any connectivity change forces the
 * browse state.
 */
package com.bradarex.mobile.metadata;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;

import app.validation.ObservableValue;
import app.validation.PlatformDispatcher;
import app.validation.ThreadedListener;

/**
 * An abstract inline editing class.
 *
 */

public abstract class InlineEditController {

    protected final Activity activity;

    /* Layout holding the save and cancel actions (visibility state),
     * saveTextView - actual save, cancelTextView - cancel,
     * renameTextView - enters edit state
      */
    private final View saveCancelLayout;
    private final TextView saveTextView;
    private final TextView cancelTextView;
    private final TextView renameTextView;

    /*
    Shown while busy.
     */
    private final View progressBarLayout;

    /**
     * Passed to the ThreadedListener that receives connectivity changes.
     */
    private final PlatformDispatcher lifecycle;
    /**
     * Can be null at construction; a save click before setSaveListener supplies one would throw a
     * NullPointerException.
     */
    private SaveListener saveListener;

    /**
     * Whether editing is enabled for the item.
     */
    private final ObservableValue<Boolean> enabledState;
    /**
     * Interactive element to disable e.g. during saving process
     */
    private final View lockableView;

    /**
     * Save and cancel are found inside the save/cancel layout by fixed ids, while the edit trigger
     * is found in the root view by the given id; a missing layout id makes the lookup at the next
     * lines throw.
     */
    InlineEditController(Activity activity,
                         View rootView,
                         int editTextViewId,
                         int saveCancelLayoutId,
                         View progressBarLayout,
                         View lockableView,
                         ObservableValue<Boolean> enabledState,
                         PlatformDispatcher lifecycle,
                         SaveListener saveListener){
        this.activity = activity;
        this.enabledState = enabledState;
        this.lifecycle = lifecycle;
        this.saveListener = saveListener;
        this.saveCancelLayout = rootView.findViewById(saveCancelLayoutId);
        this.saveTextView = (TextView)saveCancelLayout.findViewById(R.id.saveTextView);
        this.cancelTextView = (TextView) saveCancelLayout.findViewById(R.id.cancelTextView);
        this.renameTextView = (TextView) rootView.findViewById(editTextViewId);
        this.progressBarLayout = progressBarLayout;
        this.lockableView = lockableView;
    }

    /**
     * Disables save, cancel and the lockable view while busy, but leaves the edit trigger as it
     * is.
     */
    public void setBusy(boolean busy) {
        progressBarLayout.setVisibility(busy ? View.VISIBLE : View.GONE);
        saveTextView.setEnabled(!busy);
        cancelTextView.setEnabled(!busy);
        lockableView.setEnabled(!busy);
    }

    public void updateEditState( boolean isEditing) {
        // A null value here would throw when unboxed.
        boolean enableFeature = enabledState.get();

        enableFeature = enableFeature &&
                ViewModelRegistry.getNetworkState().isConnected().get();

        // For example, enabled but offline gives false, so every control is hidden and the
        // subclass is told editing is off.
        if(!enableFeature) {
            // hide all edit elements when editing is not available
            renameTextView.setVisibility(View.GONE);
            saveCancelLayout.setVisibility(View.GONE);
            saveTextView.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);

            onEditingChanged(false);
            return;
        }


        // The edit trigger and the save/cancel group are always shown opposite to each other.
        renameTextView.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        saveCancelLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        saveTextView.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        cancelTextView.setVisibility(isEditing ? View.VISIBLE : View.GONE);

        onEditingChanged(isEditing);
    }

    /**
     * Hook to update elements via edit state
     * @param isEditing - if in editing state
     */
    protected abstract void onEditingChanged( boolean isEditing);

    /**
     * Starts in browse mode (not editing) and hooks up the listeners that
     * enter the edit state, save, cancel, and react to state changes.
     */
    protected void setupListeners() {
        updateEditState(false);

        renameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateEditState(true);
            }
        });

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveListener.onSave();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetText();
                updateEditState(false);
            }
        });

        // Fires on both connect and disconnect and drops back to browse state; the text is not
        // reset here.
        ViewModelRegistry.getNetworkState().isConnected().bind(new ThreadedListener<Boolean>(lifecycle) {
            @Override
            public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                updateEditState(false);
            }
        });
    }

    /**
     * Called by the cancel action before the state returns to browse.
     */
    protected abstract void resetText();


    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Handler for save action
     */
    public interface SaveListener {
        void onSave();
    }
}
