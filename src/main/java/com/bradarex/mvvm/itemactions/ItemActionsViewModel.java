/*
 * Declares the contract a per-item view model offers its view: observable state flags, display
 * data, the contact item it wraps and that item's parent, a click callback, an access check and a
 * reload.
 */
package com.bradarex.mvvm.itemactions;

import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.contacts.ContactsPicker;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.WritableValue;

/**
 * State members are Settable, so views can write them back; isSelectable and isHighlighted are
 * exposed only as ObservableValue.
 */
public interface ItemActionsViewModel extends ViewModel {

    // ---------- STATE ----------

    Settable<Boolean> isSelected();

    Settable<Boolean> isExpanded();

    Settable<Boolean> isEnabled();

    /**
     * This flag and isHighlighted are read-only to views, unlike the Settable flags around them,
     * so only an implementation can change them.
     */
    ObservableValue<Boolean> isSelectable();

    Settable<Boolean> isLoading();

    Settable<Boolean> isDownloading();

    ObservableValue<Boolean> isHighlighted();

    Settable<Boolean> isShared();

    Settable<Boolean> isOffline();

    Settable<Boolean> isReadOnly();

    Settable<Boolean> isChecked();

    Settable<Boolean> isPinned();

    // ---------- DATA ----------

    ObservableValue<Boolean> isEditable();

    Settable<String> getDisplayName();

    /**
     * Subtitle, path and icon URL use WritableValue, a different write interface from the Settable
     * used by getDisplayName.
     */
    WritableValue<String> getSubtitle();

    WritableValue<String> getPath();

    WritableValue<String> getIconUrl();

    /**
     * A plain String, not an observable value, so a view that reads it is not notified when it
     * changes.
     */
    String getName();

    ContactsPicker getActionMenu();
    // ---------- RELATIONSHIPS ----------

    void setParentItem(ContactItem item);

    void setItem(ContactItem item);

    // ---------- ACTIONS ----------

    void setOnItemClick(AccessControlEditor.SaveCallback callback);

    // ---------- HELPERS ----------

    boolean hasAccess(BaseCallback<SFAccessControl> callback);

    void reload();

    ContactItem getSharedItem();

}
