/*
 * Renames an item inline, showing the name as a label while browsing and as an edit field while
 * editing, with a file extension held as a fixed suffix when the field supports it. On save the
 * trimmed input goes through checks in order: basic validity, characters allowed by the parent's
 * provider type, an unchanged name, and, except for FolderViewModel2, a case-insensitive clash
 * with the current folder's loaded children. The first failure puts an error on the field and
 * stops. A passing name is submitted through item.createChild. Success updates both views, may
 * flag a new file view model for sync, posts a TitledRequest with the parent location and ends
 * editing; an error keeps editing and shows the exception message.
 */
package com.bradarex.mobile.metadata;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.shared.ui.FixedSuffixEditText;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.file.FileViewModel;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.ItemViewModelFactory;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.link.LinkViewModel;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.notes.NoteViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;

import app.callbacks.BaseCallback;
import app.validation.PlatformDispatcher;
import app.log.core.Log2;

/**
 * Rename Manager class to render and handle the rename UI elements.
 *
 */
public class RenameEditor extends InlineEditController {
    /**
     * Used by setupListeners to find the label, input layout and edit field.
     */
    private final View rootView;
    private final Item item;
    /**
     * This field and the two below are null until setupListeners binds them.
     */
    private EditText nameEditText;

    private TextView nameLabel;
    private TextInputLayout nameInputLayout;

    public RenameEditor(Activity activity, Item itemModel, View view, View coreSnackbarLayout, PlatformDispatcher lifecycle) {
        // The save listener is passed as null and set just after, because an anonymous class that
        // calls submitRename cannot be created before the super call ends; the snackbar layout is
        // the view disabled while busy, and getNotMovable() supplies the enabled flag.
        super(activity, view, R.id.renameTextView, R.id.renameSaveCancelLayout, view.findViewById(R.id.progressBarLayout),
                coreSnackbarLayout, itemModel.getNotMovable(), lifecycle, null);
        this.item = itemModel;
        this.rootView = view;
        setSaveListener(new InlineEditController.SaveListener() {
            @Override
            public void onSave() {
                submitRename();
            }
        });
    }

    /**
     * Picks the message by the item's runtime type, falling back to a generic message.
     */
    private void showInvalidNameError() {
       String msg ;
       if(item instanceof FileViewModel) {
           msg = activity.getString(R.string.strInvalidFileName);
       } else if(item instanceof LinkViewModel) {
           msg = activity.getString(R.string.strInvalidLinkName);
       } else if(item instanceof NoteViewModel) {
           msg = activity.getString(R.string.strInvalidNoteName);
       } else if(item instanceof FolderViewModel2) {
           msg = activity.getString(R.string.strInvalidFolderName);
       } else{
           msg = activity.getString(R.string.strInvalidItemName);
       }

       nameEditText.setError(msg);
    }

    /**
     * Has no folder case because submitRename skips the conflict check for FolderViewModel2.
     */
    private void showNameConflictError() {
        String msg;
        if(item instanceof FileViewModel) {
            msg = activity.getString(R.string.strFileNameConflict);
        } else if(item instanceof LinkViewModel) {
            msg = activity.getString(R.string.strLinkNameConflict);
        } else if(item instanceof NoteViewModel) {
            msg = activity.getString(R.string.strNoteNameConflict);
        } else{
            msg = activity.getString(R.string.strItemNameConflict);
        }
        nameEditText.setError(msg);
    }

    private boolean isRenameSupported() {
        // True only when the item is a ViewStateFlags whose isChecked value is true.
        return item instanceof ViewStateFlags && (Boolean) ((ViewStateFlags)item).isChecked().get();
    }

    private void setEditFocus(boolean focus) {
        if (focus) {
            nameEditText.requestFocus();
            UIUtils.showKeyboardDelayed(activity, nameEditText);
        } else {
            nameEditText.clearFocus();
            UIUtils.hideKeyboard(activity, nameEditText);
        }
    }

    @Override
    protected void onEditingChanged(boolean isEditing) {
        nameLabel.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        nameInputLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        if (isEditing) {
            String name = item.getName();
            nameEditText.setText(name);
            nameEditText.setError(null);
            // The cursor goes to the end of the name. For files with an extension it moves back by
            // one more than the extension length. For a name of length 10 with an extension of
            // length 4, it lands at 5.
            int selectionIndex =  name.length();
            if (!item.isFolder()) {
                // Folders skip this step, so a folder name that contains a dot keeps the cursor at
                // the very end.
                String ext = StringUtils.getExtensionLowerCase(name);
                boolean hasExtension = !ext.isEmpty();
                if(hasExtension) {
                    selectionIndex -= (ext.length() + 1);
                }
            }
            nameEditText.setSelection(selectionIndex);
        }
        setEditFocus(isEditing);
    }

    private boolean isNameChanged(final String name) {
        // The comparison ignores case, so renaming "Report.txt" to "report.txt" counts as
        // unchanged and is rejected.
        return !name.equalsIgnoreCase(item.getName());
    }

    @Override
    public void setupListeners() {
        nameLabel = (TextView) rootView.findViewById(R.id.nameTextView);
        nameInputLayout = (TextInputLayout) rootView.findViewById(R.id.nameTextInputLayout);
        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);

        nameLabel.setText(item.getName());
        nameLabel.setVisibility(View.VISIBLE);

        if (!item.isFolder()) {
            String ext = StringUtils.getExtensionLowerCase(item.getName());
            boolean hasExtension = !ext.isEmpty();
            // The suffix is lower-cased, so "Photo.JPG" fixes "jpg"; a plain EditText gets no
            // fixed suffix.
            if(hasExtension && nameEditText instanceof FixedSuffixEditText) {
                FixedSuffixEditText fixedSuffixEditText = (FixedSuffixEditText)nameEditText;
                fixedSuffixEditText.setFixedExtension(ext);
            }
        }

        nameEditText.setText(item.getName());

        // Must come last: the super call runs updateEditState(false), which reaches
        // onEditingChanged and uses the views bound above.
        super.setupListeners();
    }

    private void submitRename() {

        // Surrounding spaces are dropped, so "  a.txt " is checked as "a.txt".
        String name = nameEditText.getText().toString().trim();

        // Clears any earlier error so only the message from the failing check remains.
        nameEditText.setError(null);

        if (!isValidName(name)) {
            showInvalidNameError();
            return;
        }

        // check for chars that are not allowed in rename
        if(rejectInvalidName(name)){
            return;
        }

        if (!isNameChanged(name)) {
            nameEditText.setError(activity.getString(R.string.strNoChangeInName));
            return;
        }

        // Folders skip the conflict check entirely.
        if(! (item instanceof FolderViewModel2) ) {
            //If not renaming folder, and if name conflict present, show error
            if (hasNameConflict(name)) {
                showNameConflictError();
                return;
            }
        }

        // Captured before the asynchronous call so the success path can compare it with the
        // returned stream id.
        final String itemId = item.getItemId();

        setBusy(true);

        // The callback runs on success or error, and both paths clear the busy state through
        // finishEditing.
        item.createChild(name, new BaseCallback<SFItem>() {
            @Override
            public void onSuccess(SFItem renamedItem) {

                nameEditText.setText(renamedItem.getName());
                nameLabel.setText(renamedItem.getName());

                // Updates the linked item if the stream changed and mirroring is supported (file).
                if (!itemId.equalsIgnoreCase(renamedItem.getStreamID()) && mirrorToLinkedItem(renamedItem)) {
                    // Because && short-circuits, mirrorToLinkedItem runs only when the ids differ,
                    // and the log line only when it returns true.
                    Log2.debug("RenameHelper", "Item ID: " + item.getId() + " renamed to: " + renamedItem.getFileName() + ". Synced with new streamId: " + renamedItem.getStreamID());
                }

                Item parentItem = item.getParentFolder();
                URI defaultLocation = null;
                if (parentItem != null) {
                    // A SymbolicLink parent reports its link target instead of its URI; with no
                    // parent, null is posted.
                    if (parentItem instanceof SymbolicLink) {
                        defaultLocation = ((SymbolicLink) parentItem).getLink();
                    } else {
                        defaultLocation = parentItem.getUri();
                    }
                }

                ServiceLocator.getAnalytics().post(new TitledRequest(defaultLocation != null ? defaultLocation.toString() : null));

                finishEditing(true);
            }

            @Override
            public void onError(int errorCode, String message, Exception exception) {

                finishEditing(false);

                // The exception is assumed non-null here; its localized message is shown against
                // the edit field.
                AppUtils2.showViewMessage(nameEditText, exception.getLocalizedMessage(), 0);
            }
        });
    }

    /**
     * The argument reports success and is inverted: success calls updateEditState(false) to leave
     * editing, while failure calls updateEditState(true) so the user can correct the name.
     */
    private void finishEditing(boolean isEditing) {
        setBusy(false);
        updateEditState(!isEditing);
    }

    @Override
    protected void resetText() {
        nameEditText.setText(item.getName());
    }

    /**
     * Returns true only when isRenameSupported holds and the factory builds a FileViewModel from
     * the result; the new model is flagged for sync and the current item's flag is cleared.
     */
    private boolean mirrorToLinkedItem(final SFItem renamedItem) {
        if (isRenameSupported()) {
            Item createdItem = ItemViewModelFactory.create(item.getContext(), renamedItem);
            createdItem.setParentFolder(item.getParentFolder());
            if(createdItem instanceof FileViewModel) {
                FileViewModel fileViewModel = (FileViewModel)createdItem;
                fileViewModel.syncRequested.set(true);
                ((FileViewModel)item).syncRequested.set(false);
                return true;
            }
        }
        return false;
    }

    private boolean rejectInvalidName(String name) {
        // The parent's provider type decides both which characters are allowed and the wording of
        // the error.
        ProviderType parentItemProviderType = item.getParentFolder().getProviderType();
        boolean validFileName = StringUtils.isValidFileName(name, parentItemProviderType);
        if(!validFileName){
            nameEditText.setError(AppUtils2.getInvalidCharsMessage(parentItemProviderType));
            return true;
        }
        return false;
    }

    /**
     * Files are checked with isHiddenOrEmpty and other items with isBlank; then every item also
     * fails when isEmptyIgnoringDots holds or when it has more than 100 characters, so a
     * 100-character name passes and a 101-character name fails.
     */
    private boolean isValidName(String itemName) {
        if(item instanceof FileViewModel) {
            if (StringUtils.isHiddenOrEmpty(itemName)) {
                return false;
            }
        } else {
            if (ApiUtils.isBlank(itemName)) {
                return false;
            }
        }

        if (StringUtils.isEmptyIgnoringDots(itemName)) {
            return false;
        }

        if (itemName.length() > 100) {
            return false;
        }

        return true;
    }

    private boolean hasNameConflict(String name) {
        // The registered ItemListViewModel is cast to FolderViewModel. Only the current folder's
        // loaded children are searched, and a missing folder or an empty collection means no
        // conflict. A match is always another item, because an unchanged name was already rejected
        // earlier with the same case-insensitive comparison.
        FolderViewModel folderVm = (FolderViewModel) ViewModelRegistry.getViewModelByClass(ItemListViewModel.class);

        FolderItem currentFolderItem = folderVm.getCurrentFolder().get();
        if (currentFolderItem != null) {
            ItemCollection itemCollection = currentFolderItem.getChildrenLoader().get();

            if (itemCollection != null && itemCollection.size() > 0) {
                for (Item itemModel : itemCollection.getItems()) {
                    if (itemModel.getName().equalsIgnoreCase(name)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
