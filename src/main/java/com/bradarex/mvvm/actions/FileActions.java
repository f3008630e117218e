/*
 * Carries out the context actions on the current selection of list items. Each action either calls
 * a view model directly or posts a request object through ServiceLocator.getAnalytics(), such as a
 * dialog, a share holder, a preview session or a progress message. Every action reads the shared
 * protected selectedItems list, and many of them end by clearing the data source of the
 * FolderViewModel taken from ViewModelRegistry. Delete, unlink, check-out, and share or offline
 * with locked files first post a DialogRequest, and the listener on that dialog does the real work
 * later. Check-out fetches lock data through a ForwardingCallback and reports the outcome with
 * ActionButton and DismissAllRequest.
 */
package com.bradarex.mvvm.actions;

import android.content.DialogInterface;

import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.file.FileOptions;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.FileViewModel;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.items.BaseSymbolicLinkViewModel;
import com.bradarex.mvvm.link.LinkAction;
import com.bradarex.mvvm.lock.LockViewModel;
import com.bradarex.mvvm.main.DialogRequest;
import com.bradarex.mvvm.main.SelectionState;
import com.bradarex.mvvm.main.SessionHolder;
import com.bradarex.mvvm.main.SortRequest;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.FileOptionsRequest;
import com.bradarex.mvvm.main.CancelRequest;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.offline.OfflineActionViewModelImpl;
import com.bradarex.mvvm.appoption.AppOption;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.preview.PreviewViewModelFactory;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.share2.ShareFileHolder;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder2.FolderItem;

import app.callbacks.ForwardingCallback;
import app.session.SessionState;
import app.holder.ValueHolder;
import app.util.ShareFileHelper;
import app.resources.ResourceIds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds with no selection, so selectedItems must hold items before any action runs. Any action
 * that calls get(0) on an empty list throws IndexOutOfBoundsException.
 */
public class FileActions implements FileActionHandler {
  /**
   * The selection that every action reads. open, performDefault, checkOut, unlink, viewDetails and
   * cancelSync use only its first element; the other actions use the whole list.
   */
  protected List<? extends Item> selectedItems;
  /**
   * Looked up once in the constructor, and the ItemListViewModel entry must be a FolderViewModel
   * or the cast fails. Several helpers below look the model up again rather than using this field.
   */
  protected FolderViewModel model;

  public FileActions() {
    model = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
  }

  public void clearSelection() {
    unselectItems(selectedItems);
  }

  @Override public void share() {
    // The dialog listener captures this copy, so a later click shares the items that were selected
    // at this moment.
    final List<Item> items = new ArrayList<Item>(selectedItems);
    if (hasCheckedOutFiles(selectedItems)) {
      // A selection of two or more keeps the multiple-items text; a single item gets an owner, SF
      // or SP wording from buildShareMessage.
      String message = buildShareMessage(selectedItems, StringResources.StringKey.SHARE_MULTIPLE_TITLE,
        StringResources.StringKey.OWNER_SHARE_SINGLE_SF_CHECKED_OUT_FILE,
        StringResources.StringKey.SHARE_SINGLE_SF_CHECKED_OUT_FILE,
        StringResources.StringKey.OWNER_SHARE_SINGLE_SP_CHECKED_OUT_FILE,
        StringResources.StringKey.SHARE_SINGLE_SP_CHECKED_OUT_FILE,
        StringResources.StringKey.SHARE_CHECKED_OUT_FILE);

      DialogInterface.OnClickListener listener =
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              shareItems(items);
            }
          };
      // The title and the positive button both use SHARE_OPTIONS_TITLE, with the button
      // upper-cased. The cancel button has no listener, so cancelling neither shares nor clears
      // the list.
      DialogRequest dialog = new DialogRequest(
          ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.SHARE_OPTIONS_TITLE),
          message,
          ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.SHARE_OPTIONS_TITLE).toUpperCase(),
          listener,
          ServiceLocator.getStringResolver().getString(ResourceIds.strCancel),
          null,
          false);
      ServiceLocator.getAnalytics().post(dialog);
      // Returning here keeps the share from running before the user confirms.
      return;
    }
    shareItems(items);
  }

  @Override public void open() {
    Item item = selectedItems.get(0);
    // The data source is cleared before navigation or the preview starts.
    model.getDataSource().clearItems();
    openItem(item);
  }

  @Override public void delete() {
    // The title and message depend on the selection size and on whether the current account is an
    // archive account. Nothing is removed until the user presses OK.
    String title = archiveOrDeleteTitle(selectedItems.size());
    String message = archiveOrDeleteMessage(selectedItems.size());
    DialogInterface.OnClickListener onOk =
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // OK hands the selected items to model.addAllItems and then clears the data source;
            // Cancel only clears it.
            model.addAllItems(selectedItems);
            model.getDataSource().clearItems();
          }
        };
    DialogInterface.OnClickListener onCancel = new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        model.getDataSource().clearItems();
      }
    };
    DialogRequest request = new DialogRequest(title, message,
        ServiceLocator.getStringResolver().getString(ResourceIds.strOK).toUpperCase(),
        onOk,
        ServiceLocator.getStringResolver().getString(ResourceIds.strCancel),
        onCancel,
        false);
    ServiceLocator.getAnalytics().post(request);
  }

  @Override public void markForSync() {
    // The copy is taken before clearItems, so replaceItems receives the selection as it was at
    // call time. The true flag marks the items, where unmarkForSync passes false.
    ArrayList<Item> selected = new ArrayList<Item>(selectedItems);
    model.getDataSource().clearItems();
    model.replaceItems(selected, true);
  }

  @Override public void performDefault() {
    Item item = selectedItems.get(0);
    // Only the first selected item is used; see performDefaultAction for what runs.
    performDefaultAction(item);
  }

  @Override public void checkOut() {
    Item item = selectedItems.get(0);
    checkOut(item);
  }

  /**
   * Each selected item must implement ViewStateFlags or the cast throws ClassCastException. Each
   * item's isChecked flag is set to false, then the data source is cleared and a CancelRequest is
   * posted.
   */
  @Override public void makeUnavailableOffline() {
    // The loop runs over a copy rather than over selectedItems itself.
    List<Item> selected = new ArrayList<Item>();
    selected.addAll(selectedItems);
    for (Item item : selected) {
      ((ViewStateFlags)item).isChecked().set(false);
    }
    model.getDataSource().clearItems();
    ServiceLocator.getAnalytics().post(new CancelRequest());
  }

  @Override public void unlink() {
    // Only the first item is unlinked, and it must be a BaseSymbolicLinkViewModel. The unlink
    // itself waits for the user to confirm.
    confirmUnlink((BaseSymbolicLinkViewModel) selectedItems.get(0));
  }

  @Override public void viewDetails() {
    // Submits a one-item list holding only the first selected item, with a null first argument and
    // a new empty SessionState holder.
    final List<Item> selected = new ArrayList<Item>();
    selected.add(selectedItems.get(0));
    ValueHolder<SessionState> session = new ValueHolder<SessionState>();
    ServiceLocator.getSelectionActions().submit(null, selected, session);
  }

  @Override public void unmarkForSync() {
    ArrayList<Item> selected = new ArrayList<Item>(selectedItems);
    model.getDataSource().clearItems();
    model.replaceItems(selected, false);
  }

  @Override public void cancelSync() {
    Item item = selectedItems.get(0);
    // Applies only to the first selected item.
    cancelSync(item);
  }

  @Override public void makeAvailableOffline() {
    // Follows the same pattern as share, except that the confirm listener reads selectedItems when
    // it is clicked, not a copy taken here.
    if (hasCheckedOutFiles(selectedItems)) {
      String message = buildShareMessage(selectedItems, StringResources.StringKey.MAO_MULTIPLE_CHECKED_OUT_FILES,
        StringResources.StringKey.OWNER_MAO_SINGLE_SF_CHECKED_OUT_FILE,
        StringResources.StringKey.MAO_SINGLE_SF_CHECKED_OUT_FILE,
        StringResources.StringKey.OWNER_MAO_SINGLE_SP_CHECKED_OUT_FILE,
        StringResources.StringKey.MAO_SINGLE_SP_CHECKED_OUT_FILE,
        StringResources.StringKey.MAO_CHECKED_OUT_FILE);
      DialogInterface.OnClickListener listener =
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              makeAvailableOffline(selectedItems);
            }
          };
      DialogRequest dialog = new DialogRequest(
          ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.MAKE_AVAILABLE_OFFLINE),
          message,
          ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.MAKE_AVAILABLE_OFFLINE).toUpperCase(),
          listener,
          ServiceLocator.getStringResolver().getString(ResourceIds.strCancel),
          null,
          false);
      ServiceLocator.getAnalytics().post(dialog);
      return;
    }
    // With no locked files, the offline request is posted immediately.
    makeAvailableOffline(selectedItems);
  }

  /**
   * The parameter shadows the field, and the folder model is fetched from the registry again.
   * Share entries are built from the list, wrapped in a ShareFileHolder and posted, and then the
   * data source is cleared.
   */
  protected void shareItems(List<Item> selectedItems) {
    FolderViewModel model = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
    ShareFileHolder holder = new ShareFileHolder(ServiceLocator.getSelectionActions().createShareItems(selectedItems));
    ServiceLocator.getAnalytics().post(holder);
    model.getDataSource().clearItems();
  }

  /**
   * Returns true at the first FileViewModel whose isLocked is true; other item types are skipped
   * and an empty list gives false. For example, [folder, unlocked file, locked file] returns true
   * at the third item.
   */
  private boolean hasCheckedOutFiles(final List<? extends Item> selecteditems) {
    for (Item item : selecteditems) {
      if (item instanceof FileViewModel) {
        FileViewModel file = (FileViewModel) item;
        if (file.isLocked()) {
          return true;
        }
      }
    }
    return false;
  }

  private void makeAvailableOffline(final List<? extends Item> selecteditems) {
    // Wraps the items in an OfflineActionViewModelImpl and posts it inside a SortRequest; nothing
    // else changes here.
    ServiceLocator.getAnalytics().post(new SortRequest(new OfflineActionViewModelImpl(selecteditems)));
  }

  public void unselectItems(final List<? extends Item> items) {
    for (Item item : items) {
      item.fetchDetails(null);
    }
  }

  protected void openItem(Item item) {
    // A folder is opened by navigating the registry's folder model to it. Any other item opens a
    // preview built by PreviewViewModelFactory and posted in a SessionHolder.
    if (item instanceof FolderItem) {
      ((FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class)).navigateTo((FolderItem) item);
    } else {
      PreviewViewModel previewViewModel = PreviewViewModelFactory.create(item);
      ServiceLocator.getAnalytics().post(new SessionHolder(previewViewModel));
    }
  }

  private void performDefaultAction(Item item) {
    // A file posts its FileOptions as a FileOptionsRequest with the flag true, and a link opens
    // itself. Any other item does nothing, and the data source is cleared in all three cases.
    if (item instanceof FileViewContract) {
      FileViewContract fw = (FileViewContract) item;
      FileOptions itemOptions = fw.getOptions();
      FileOptionsRequest options = new FileOptionsRequest(itemOptions, true);
      ServiceLocator.getAnalytics().post(options);
    } else if (item instanceof LinkAction) {
      ((LinkAction) item).openLink();
    }

    FolderViewModel model = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
    model.getDataSource().clearItems();
  }

  protected void checkOut(Item item) {
    // An item that is not a FileViewContract returns here and skips the final clearItems.
    if (!(item instanceof FileViewContract))
      return;

    PreviewViewModel pvm = PreviewViewModelFactory.create(item);
    // null when the preview is not previewable. Only the item's own lock is then acted on.
    final LockViewModel lock = getCheckedOutInfo(pvm);

    // The item's own lock is tested before lock is. If it holds a user, a SelectionState is posted
    // with the preview's tertiary state.
    if (((LockViewModel) ((FileViewContract) item).getLockState().get()).hasUser()) {
      ServiceLocator.getAnalytics().post(
            new SelectionState(lock, (Boolean)pvm.getTertiaryState().get())
          );
    }
    else if (lock == null) {
      // Not previewable, so there is no lock to act on.
    }
    else if (lock.hasUser()) {
      // When someone else holds the file and file lock info exists, the holder's name is refreshed
      // before the dialog. Without lock info, the SharePoint-style notice is shown.
      if (((FileViewContract) pvm.getItemViewModel()).getFileLockInfo() != null) {
        final int minutes = ((FileViewContract) pvm.getItemViewModel()) .getFileLockInfo()
            .getExpirationTimeInMinutes();
        // The expiration is worked out before the callback; the list holds the date and then the
        // time, which become the third and fourth format arguments.
        final ArrayList<String> expirationTimes = buildExpirationTimes(minutes);

        // The result arrives through the callback. A missing display name or an error both fall
        // back to showSharePointCheckedOut.
        lock.refreshUser(new ForwardingCallback<SFUser>() {
          @Override public void onSuccess(SFUser result) {
            if (lock.getDisplayName() != null) {
              String message =
                  String.format(ServiceLocator.getStringResolver().getString(ResourceIds.strSFCheckOutAlready),
                      pvm.getFileName(), lock.getDisplayName(), expirationTimes.get(0), expirationTimes.get(1));


              // Informational only: an OK button with no listener and no cancel button.
              DialogRequest dialog = new DialogRequest(
                  ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.CHECK_OUT),
                  message,
                  ServiceLocator.getStringResolver().getString(ResourceIds.strOK).toUpperCase(),
                  null,
                  null,
                  null,
                  false);
              ServiceLocator.getAnalytics().post(dialog);
            } else {
              showSharePointCheckedOut(pvm);
            }
          }

          @Override public void onError(int errorCode, String errorDesc, Exception exception) {
            showSharePointCheckedOut(pvm);
          }
        });
      } else {
        showSharePointCheckedOut(pvm);
      }

    } else {
      // A lock with no user means the file is free. SharePoint files are checked out at once;
      // others ask for confirmation first.
      if (pvm.getItemViewModel().getProviderType() == ProviderType.PROVIDER_TYPE_SHAREPOINT) {
        checkOutFile(lock, pvm);
      } else {
        String message = String.format(ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.CHECK_OUT_PROMPT_MESSAGE),
          pvm.getFileName());
        DialogInterface.OnClickListener listener =
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                checkOutFile(lock, pvm);
              }
            };
        DialogInterface.OnClickListener cancelListener =
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
              }
            };
        DialogInterface.OnCancelListener onCancel =
            new DialogInterface.OnCancelListener() {
              @Override public void onCancel(DialogInterface dialog) {
                ServiceLocator.getAnalytics().post(new DismissAllRequest());
              }
            };
        // Both button labels are upper-cased, and confirming runs checkOutFile with the same lock
        // and preview.
        DialogRequest dialog = new DialogRequest(
            ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.CHECK_OUT),
            message,
            ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.CHECK_OUT).toUpperCase(),
            listener,
            ServiceLocator.getStringResolver().getString(ResourceIds.strCancel).toUpperCase(),
            cancelListener,
            true);
        ServiceLocator.getAnalytics().post(dialog);
      }
    }
    // Reached by every FileViewContract item once a branch has posted or started its work, without
    // waiting for any callback.
    FolderViewModel model = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
    model.getDataSource().clearItems();
  }

  protected void cancelSync(Item item) {
    // Does nothing unless the item is a FileViewContract whose options have an editor. Only then
    // does the editor option run and the data source get cleared.
    if (!(item instanceof FileViewContract))
      return;
    FileViewContract fw = (FileViewContract) item;
    FileOptions itemOptions = fw.getOptions();
    AppOption operation = itemOptions.getEditor();
    if (operation == null)
      return;

    operation.execute();
    FolderViewModel model = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
    model.getDataSource().clearItems();
  }

  private String buildShareMessage(List<? extends Item> items,
                                   StringResources.StringKey multipleKey,
                                   StringResources.StringKey ownerSingleSfKey,
                                   StringResources.StringKey singleSfKey,
                                   StringResources.StringKey ownerSingleSpKey,
                                   StringResources.StringKey singleSpKey,
                                   StringResources.StringKey singleKey) {
    // The text starts as the multiple-items message and changes only when exactly one item is
    // selected. That item must be a FileViewContract whose lock state holds a LockViewModel.
    String message = ServiceLocator.getConnectorRegistry().getString(multipleKey);
    if (items.size() == 1) {
      FileViewContract file = (FileViewContract)items.get(0);
      String expTime = file.getLockExpiration();
      LockViewModel lockVM = (LockViewModel) file.getLockState().get();
      // With the coauth flag set, the owner wording gets the name and the expiration, using the SF
      // key when file lock info exists and the SP key otherwise.
      if (lockVM.getCoauthFlag().get()) {
        message = file.getFileLockInfo() != null ?
          String.format(ServiceLocator.getConnectorRegistry().getString(ownerSingleSfKey), file.getName(), expTime) :
          String.format(ServiceLocator.getConnectorRegistry().getString(ownerSingleSpKey), file.getName(), expTime);
      } else {
        // Otherwise, with lock info present, a known holder selects singleSfKey with name, holder
        // and expiration; an unknown holder selects singleKey with the name only. Without lock
        // info, singleSpKey gets the name and the holder.
        if (file.getFileLockInfo() != null) {
          message = lockVM.getDisplayName() == null ?
            String.format(ServiceLocator.getConnectorRegistry().getString(singleKey), file.getName()) :
            String.format(ServiceLocator.getConnectorRegistry().getString(singleSfKey), file.getName(), lockVM.getDisplayName(), expTime);
        } else {
          message = String.format(ServiceLocator.getConnectorRegistry().getString(singleSpKey), file.getName(), lockVM.getDisplayName());
        }
      }
    }
    return message;
  }

  private String archiveOrDeleteMessage(int size) {
    Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
    boolean isArchive = account.isArchiveAccount();

    // A size of 1 gets the single text. Any other size, 0 included, gets the multiple text, which
    // carries no count.
    if (size == 1) {
      return isArchive ?
        ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.ARCHIVE_SINGLE_MESSAGE) :
        ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.DEL_SINGLE_MESSAGE);
    }
    else {
      return isArchive ?
        ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.ARCHIVE_MULTIPLE_MESSAGE) :
        ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.DEL_MULTIPLE_MESSAGE);
    }
  }

  private String archiveOrDeleteTitle(int size) {
    Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
    boolean isArchive = account.isArchiveAccount();

    if (size == 1) {
      return isArchive ?
        ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.ARCHIVE_SINGLE_TITLE) :
        ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.DEL_SINGLE_TITLE);
    }
    else {
      // Unlike the message, the multiple titles are formatted with the count: deleting 3 items on
      // a non-archive account formats DEL_MULTIPLE_TITLE with 3.
      return isArchive ?
        String.format(ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.ARCHIVE_MULTIPLE_TITLE), size):
        String.format(ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.DEL_MULTIPLE_TITLE), size);
    }
  }

  private ArrayList<String> buildExpirationTimes(final int minutes) {
    long time = new Date().getTime();
    // Adds the remaining lock minutes to the current time; for example, 90 minutes gives now plus
    // 5,400,000 ms. Index 0 holds the date as MM/dd/yy and index 1 the 12-hour time with its AM/PM
    // marker, both in the default time zone and locale.
    Date date = new Date(time + minutes * 60 * 1000L);
    DateFormat df = new SimpleDateFormat("MM/dd/yy");
    DateFormat tf = new SimpleDateFormat("hh:mm aa");

    ArrayList<String> expTimes = new ArrayList<String>();
    expTimes.add(df.format(date));
    expTimes.add(tf.format(date));
    return expTimes;
  }

  private void showSharePointCheckedOut(PreviewViewModel pvm) {
    // This notice names only the file. It is used when the holder's name is unknown or the lock
    // details are missing.
    String message = String.format(
      ServiceLocator.getStringResolver().getString(ResourceIds.strSPCheckOutAlready), pvm.getFileName());

    DialogRequest dialog = new DialogRequest(
        ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.CHECK_OUT),
        message,
        ServiceLocator.getStringResolver().getString(ResourceIds.strOK).toUpperCase(),
        null,
        null,
        null,
        false);
    ServiceLocator.getAnalytics().post(dialog);
  }

  private void confirmUnlink(final BaseSymbolicLinkViewModel rowViewModel) {
    // The dialog title is the APP_NAME string and the message is UNLINK_CONFIRMATION_MESSAGE
    // formatted with the item's name. Only the UNLINK button acts, calling unlink on the row view
    // model.
    String title = rowViewModel.getName();
    String message = ServiceLocator.getConnectorRegistry().getFormattedString(StringResources.StringKey.UNLINK_CONFIRMATION_MESSAGE, new Object[]{title});
    final String unlink = ServiceLocator.getConnectorRegistry().getFormattedString(StringResources.StringKey.APP_NAME, new Object[0]);

    DialogInterface.OnClickListener listener =
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            rowViewModel.unlink();
          }
        };
    DialogRequest dialog = new DialogRequest(
        unlink,
        message,
        ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.UNLINK),
        listener,
        ServiceLocator.getStringResolver().getString(ResourceIds.strCancel),
        null,
        false);
    ServiceLocator.getAnalytics().post(dialog);
  }

  private LockViewModel getCheckedOutInfo(PreviewViewModel pvm) {
    // Returns null unless the preview's item is a FileViewContract and the preview is previewable;
    // otherwise it returns that item's current lock state.
    if (!(pvm.getItemViewModel() instanceof FileViewContract))
      return null;

    if (!pvm.isPreviewable())
      return null;

    LockViewModel lockVM = (LockViewModel) ((FileViewContract) pvm.getItemViewModel())
        .getLockState().get();
    return lockVM;
  }

  private void checkOutFile(final LockViewModel lock, final PreviewViewModel pvm) {
    // Either outcome posts an ActionButton message and then a DismissAllRequest.
    lock.fetchLockData(new ForwardingCallback<SFODataObject>() {
      @Override public void onSuccess(SFODataObject result) {
        ActionButton progress = new ActionButton(null,
          ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.CHECK_OUT_SUCCESSFUL), 0);
        ServiceLocator.getAnalytics().post(progress);

        // On success the folder's actions are set to null and the folder is refreshed. The session
        // id is then stored with "ui_checkout" through ShareFileHelper.
        FolderViewModel folder = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        folder.getActions().set(null);
        folder.refresh();

        ShareFileHelper.storeValue(pvm.getSession().getId(),
          "ui_checkout");

        ServiceLocator.getAnalytics().post(new DismissAllRequest());
      }

      @Override public void onError(int errorCode, String errorDesc, Exception exception) {
        ActionButton progress = new ActionButton(null,
            ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.CHECK_OUT_FAIL), 0);
        ServiceLocator.getAnalytics().post(progress);
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
      }
    });
  }

}
