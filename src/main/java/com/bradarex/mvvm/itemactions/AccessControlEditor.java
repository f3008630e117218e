/*
 * Edits the permissions granted to one contact or contact group on an item and saves them as an
 * SFAccessControl. Each permission is a SettableValue, and the listeners registered in the
 * constructor make a change to one permission change others. Two DerivedValues combine these
 * permissions with the current account's external and admin status. Contact fields come from a
 * picker selection through getSharedItem and setItem, or are typed in by hand, and isFolder
 * switches between group mode and single-contact mode. hasAccess reads every value, builds the
 * access control and passes it to the preferences service, which reports back to the caller's
 * callback and then to any SaveCallback.
 */
package com.bradarex.mvvm.itemactions;

import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.contacts.ContactsPicker;
import com.bradarex.mvvm.contacts.ContactsPickerViewModel;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.session.AppEvent;
import app.validation.ClearableStringValue;
import app.validation.DerivedValue;
import app.validation.EmailValidator;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;
import app.validation.WritableValue;

public class AccessControlEditor implements ItemActionsViewModel {
    /**
     * Optional listener set through setOnItemClick; hasAccess calls it only after a successful
     * save.
     */
    private SaveCallback                                 callback;
    /**
     * Defaults grant view, download, upload and apply-to-children, while delete, manage and both
     * notifications start off; reload sets upload, download and apply-to-children back to true.
     */
    private final SettableValue<Boolean>                 canView            = new SettableValue<>(true);
    private final SettableValue<Boolean>                 canDownload        = new SettableValue<>(true);
    private final SettableValue<Boolean>                 canUpload          = new SettableValue<>(true);
    private final SettableValue<Boolean>                 notifyOnDownload   = new SettableValue<>(false);
    private final SettableValue<Boolean>                 notifyOnUpload     = new SettableValue<>(false);
    private final SettableValue<Boolean>                 canDelete          = new SettableValue<>(false);
    private final SettableValue<Boolean>                 applyToChildren    = new SettableValue<>(true);
    private final SettableValue<Boolean>                 canManagePermissions = new SettableValue<>(false);
    // A selected group needs no valid e-mail address
    private final EmailValidator nameField = new EmailValidator() {
        @Override
        protected boolean validate(String value) {
            // In group mode any text passes; otherwise the normal e-mail check applies. isFolder
            // is read only when validation runs, so it can be declared below this field.
            if (isFolder.get()) {
                return true;
            } else {
                return super.validate(value);
            }
        }
    };
    private final ClearableStringValue                     contactField = new ClearableStringValue();
    private final ClearableStringValue                       linkField = new ClearableStringValue();
    private final SettableValue<String> titleField = new SettableValue<>(null);
    /**
     * True while a group is selected. setItem and setParentItem write it, and onSelectionCleared
     * reacts to it.
     */
    private       SettableValue<Boolean> isFolder      = new SettableValue<>(false);
    ContactsPicker itemLoader = new ContactsPickerViewModel(false, true, AppEvent.AdduserAddressbook, null);
    /**
     * Read once at construction, which needs a current account to be present: true when the
     * account is not an account user.
     */
    private final Boolean isExternal= ViewModelRegistry.getTaskRunner().getCurrentAccount().get().isAccountUser() == false;
    private final Boolean isAdmin = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().isAdmin();
    /**
     * True when download is granted, or view is granted to a user who is not external. For
     * example, an external user with view only and no download gives false. The first constructor
     * argument is the starting value, computed with the same expression, and the value is
     * recomputed when canDownload or canView changes.
     */
    private final DerivedValue<Boolean> canAccessContent = new DerivedValue<Boolean>(this.canDownload.get() || (this.canView.get() && !this.isExternal), this.canDownload, this.canView){
        @Override
        protected Boolean compute(){
            return AccessControlEditor.this.canDownload.get() || (AccessControlEditor.this.canView.get() && !AccessControlEditor.this.isExternal);
        }
    };
    /**
     * True when manage permission is granted or the account is an admin. Admin status is fixed at
     * construction, so canManagePermissions is the only dependency.
     */
    private final DerivedValue<Boolean> canManage = new DerivedValue<Boolean>(this.canManagePermissions.get() || this.isAdmin, this.canManagePermissions){
        @Override
        protected Boolean compute(){
            return AccessControlEditor.this.canManagePermissions.get() || AccessControlEditor.this.isAdmin;
        }
    };
    /**
     * Read once from the current account; the download and upload listeners branch on it.
     */
    private final SettableValue<Boolean> allowsSharing = new SettableValue<>(ViewModelRegistry.getTaskRunner().getCurrentAccount().get().canShare());
    private final SettableValue<Boolean> isRecursive = new SettableValue<>(true);

    /**
     * Set only in group mode; hasAccess sends this item instead of one built from the fields.
     */
    private ContactItem selectedItem;
    private final ValueListener<Boolean> onSelectionCleared = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            // When the old value is true (leaving group mode), the contact, link and title fields
            // are emptied so that no group data stays in them.
            if (oldValue) {
                contactField.clear();
                linkField.clear();
                titleField.set(null);
            }
        }
    };
    private final ValueListener<Boolean> onNotifyDisabled = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            // Registered on canManage: when its old value is false, download notification is
            // turned off.
            if (!oldValue) {
                notifyOnDownload.set(false);
            }

        }
    };
    /**
     * Registered on canAccessContent: when its old value is false, upload notification is turned
     * off.
     */
    private final ValueListener<Boolean> onNotifyUploadDisabled = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            if (!oldValue) {
                notifyOnUpload.set(false);
            }
        }
    };
    private final ValueListener<Boolean> onManageChanged = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            // When the old value is true, manage permission brings view, delete, upload and
            // download with it.
            if (oldValue) {
                canView.set(true);
                canDelete.set(true);
                canUpload.set(true);
                canDownload.set(true);
            }

        }
    };
    private final ValueListener<Boolean> onViewChanged = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            // When the old value is false, download is cleared and upload is forced on.
            if (!oldValue) {
                canDownload.set(false);
                canUpload.set(true);
            }
        }
    };
    private final ValueListener<Boolean> onDownloadChanged = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            // An old value of true forces view on. Otherwise upload notification and manage
            // permission are cleared, and the next branch settles upload and delete.
            if (oldValue) {
                canView.set(true);
            } else {
                notifyOnUpload.set(false);
                canManagePermissions.set(false);

                // With sharing allowed and an internal user, delete is cleared only when upload is
                // also off; in every other case upload is forced on.
                if(allowsSharing.get() && !isExternal){
                    if (!canUpload.get()) {
                        canDelete.set(false);
                    }
                }
                else {
                    canUpload.set(true);
                }

            }
        }
    };
    private final ValueListener<Boolean> onUploadChanged = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            // Acts only when the old value is false: download is forced on if sharing is not
            // allowed, delete is cleared if download is still off, view is forced on and manage
            // permission is cleared.
            if (!oldValue) {

                if(!allowsSharing.get()) {
                    canDownload.set(true);
                }

                if (!canDownload.get()) {
                    canDelete.set(false);
                }
                canView.set(true);
                canManagePermissions.set(false);


            }
        }
    };
    private final ValueListener<Boolean> onDeleteChanged = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            // An old value of true forces view and download on; a false one clears manage
            // permission.
            if (oldValue) {
                canView.set(true);
                canDownload.set(true);
            } else {
                canManagePermissions.set(false);
            }
        }
    };
    private final ValueListener<Boolean> onRecursiveChanged = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            isRecursive.set(oldValue);
        }
    };

    private final Item itemModel;

    /**
     * Listeners are attached before reload runs, so the values that reload sets pass through the
     * same rules as changes made in the UI.
     */
    public AccessControlEditor(Item itemModel) {
        this.itemModel = itemModel;
        this.canView.addListener(onViewChanged);
        this.canDownload.addListener(onDownloadChanged);
        this.canUpload.addListener(onUploadChanged);
        this.canDelete.addListener(onDeleteChanged);
        this.canManagePermissions.addListener(onManageChanged);
        this.canAccessContent.addListener(onNotifyUploadDisabled);
        this.canManage.addListener(onNotifyDisabled);
        this.isFolder.addListener(onSelectionCleared);
        this.isRecursive.addListener(onRecursiveChanged);
        reload();
    }

    @Override
    public void reload() {
        canUpload.set(true);
        canDownload.set(true);
        applyToChildren.set(true);
    }

    @Override
    public ContactItem getSharedItem() {
        // A contact is taken only when exactly one is selected; with none or several selected it
        // returns null. The selection is cleared in every case.
        final ArrayList<ContactItem> contacts = itemLoader.getSelectedContacts();
        ContactItem item = null;
        if(contacts.size() == 1){
            item = contacts.get(0);
            setItem(item);
        }
        itemLoader.clearSelection();
        return item;
    }

    @Override
    public final Settable<Boolean> isDownloading() {
        return applyToChildren;
    }

    @Override
    public final ObservableValue<Boolean> isSelectable() {
        return allowsSharing;
    }

    @Override
    public final Settable<Boolean> isChecked() {
        return isRecursive;
    }

    @Override
    public final WritableValue<String> getSubtitle() {
        return contactField;
    }

    @Override
    public Settable<Boolean> isEnabled() {
        return isFolder;
    }

    @Override
    public ContactsPicker getActionMenu() {
        return itemLoader;
    }

    @Override
    public final Settable<Boolean> isLoading() {
        return notifyOnUpload;
    }

    @Override
    public final Settable<Boolean> isExpanded() {
        return canView;
    }

    @Override
    public final Settable<Boolean> isShared() {
        return canManagePermissions;
    }

    @Override
    public final Settable<Boolean> isOffline() {
        return canUpload;
    }

    @Override
    public final Settable<Boolean> isPinned() {
        return notifyOnDownload;
    }

    @Override
    public final Settable<String> getDisplayName() {
        return titleField;
    }

    @Override
    public final Settable<Boolean> isSelected() {
        return canDownload;
    }

    @Override
    public String getName() {
        return itemModel.getName();
    }

    @Override
    public final ObservableValue<Boolean> isHighlighted() {
        return canAccessContent;
    }

    @Override
    public final WritableValue<String> getPath() {
        return nameField;
    }

    @Override
    public final WritableValue<String> getIconUrl() {
        return linkField;
    }

    @Override
    public final Settable<Boolean> isReadOnly() {
        return canDelete;
    }

    @Override
    public final ObservableValue<Boolean> isEditable() {
        return canManage;
    }

    @Override
    public void setOnItemClick(SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setItem(ContactItem item) {
        // A group fills only the name field and is remembered as selectedItem. A single contact
        // fills e-mail, company, surname and first name, and those fields are what hasAccess later
        // reads.
        isFolder.set(item.isGroup);
        if (isFolder.get()) {
            this.nameField.set(item.name);
            this.selectedItem = item;
        } else {
            this.nameField.set(item.email);
            this.titleField.set(item.company);
            this.linkField.set(item.getSurname());
            this.contactField.set(item.getFirstName());

        }
    }

    @Override
    public void setParentItem(ContactItem item) {
        // Switches to single-contact mode and sets every text field to an empty string, which
        // readies the form for manual entry.
        this.isFolder.set(false);
        this.nameField.set("");
        this.titleField.set("");
        this.linkField.set("");
        this.contactField.set("");
    }

    // Saves the edited permissions for the selected contact or group; returns false when the input is incomplete
    @Override
    public boolean hasAccess(final BaseCallback<SFAccessControl> callback) {
        // Group mode always proceeds. In contact mode the name, link and contact fields must all
        // have changed, while the title (company) is optional.
        if(isFolder.get() || (nameField.isChanged() && linkField.isChanged() && contactField.isChanged())) {
            final ContactItem item;
            if(isFolder.get()){
                item = selectedItem;
            }
            else{

                // Builds the contact from the fields in the same order that setItem fills them:
                // name is the e-mail, contact is the first name, link is the last name and title
                // is the company.
                item = new ContactItem();
                item.email = this.nameField.get();
                item.firstName = this.contactField.get();
                item.lastName = this.linkField.get();
                item.company = this.titleField.get();

            }
            SFAccessControl acl = new SFAccessControl();
            acl.setCanView(canView.get());
            acl.setCanDownload(canDownload.get());
            acl.setCanUpload(canUpload.get());
            acl.setCanManagePermissions(canManagePermissions.get());
            acl.setNotifyOnDownload(notifyOnDownload.get());
            acl.setNotifyOnUpload(notifyOnUpload.get());
            acl.setCanDelete(canDelete.get());
            // The recursive flag has no typed setter, so it is sent as the string "true" or
            // "false".
            acl.addProperty("isRecursive",isRecursive.get().toString());

            ServiceLocator.getPreferences().addAccessControl(itemModel, acl, item, applyToChildren.get(), new ForwardingCallback<SFAccessControl>(callback) {
                @Override
                public void onSuccess(SFAccessControl feed) {
                    // The caller is told first, then the editor's SaveCallback, if one is set.
                    super.onSuccess(feed);
                    if (AccessControlEditor.this.callback != null) {
                        AccessControlEditor.this.callback.onSaved();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, Exception e) {
                    // Errors go straight to the caller's callback; the SaveCallback is not called.
                    callback.onError(errorCode, errorMessage, e);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Notified after the preferences service reports a successful save.
     */
    public static interface SaveCallback {
        void onSaved();
    }

}
