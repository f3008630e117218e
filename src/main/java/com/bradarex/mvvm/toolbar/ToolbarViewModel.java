/*
 * Answers toolbar enablement questions about a fixed list of selected items, each by scanning that
 * list and reading item flags or checking an item's concrete type. The sync queries share one
 * lazily computed status: refreshSyncStatus runs computeSyncStatus, which folds each item's
 * checked flag through combineSyncStatus, and does so only while the status is still
 * UNKNOWN_SYNCED, so the first sync query fixes the answer for a non-empty selection. Several
 * all-items queries also store their result in fields that, once set false, stay false on later
 * calls. Single-selection queries return false or null unless exactly one item is selected.
 */
package com.bradarex.mvvm.toolbar;

import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.actions.FileActions;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.link.LinkAction;
import com.bradarex.mvvm.links.SymbolicLink;

import java.util.List;

import app.log.core.Log2;

public class ToolbarViewModel extends FileActions implements SyncStatusOwner {

    /**
     * Set only by refreshSyncStatus when the computed status is not mixed; true when every item is
     * shown, unchecked and not read-only, and read by isAllNotMarkedForSync.
     */
    private boolean syncEligible = false;
    /**
     * Cached results of the all-items queries below: each starts true and is set false by the
     * first item that fails its check, with no path back to true.
     */
    private boolean allPreviewable = true;
    private boolean sfProviderOnly = true;
    private boolean pinnedAll = true;
    private boolean allShareable = true;
    /**
     * For a non-empty selection computeSyncStatus never returns UNKNOWN_SYNCED, so the status is
     * computed once; with an empty selection it stays UNKNOWN_SYNCED and is recomputed on every
     * sync query.
     */
    private SyncStatus syncStatus = SyncStatus.UNKNOWN_SYNCED;

    /**
     * Stores the given list reference in the selectedItems field inherited from FileActions; every
     * query below reads that list.
     */
    public ToolbarViewModel(List<? extends Item> selectedItems){
        this.selectedItems = selectedItems;
        FolderViewModel folderViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
    }

    /**
     * Folds one item's marked-for-sync flag into the aggregate status.
     * Items that disagree with the aggregate give MIXED_SYNCED.
     */
    private SyncStatus combineSyncStatus(SyncStatus aggregate, boolean markedForSync){
        //Stop checking more items if mixed state encountered.
        if(aggregate == SyncStatus.MIXED_SYNCED){
            // Reaching here means a caller kept folding after a mixed result; the error is logged
            // and MIXED_SYNCED is kept, since a mixed aggregate cannot become uniform again.
            Log2.error("ToolbarViewModel", new Exception("Alert!! Trying to continue calculations after determining mixed syncstatus"));
            return SyncStatus.MIXED_SYNCED;
        }

        //Start Point, the first item decides the aggregate.
        if(aggregate == SyncStatus.UNKNOWN_SYNCED){
            return markedForSync ? SyncStatus.ALL_MARKED_FOR_SYNC :
                                    SyncStatus.NONE_MARKED_FOR_SYNC;
        }


        SyncStatus expectedToBeAggregateStatus;

        // For example, an ALL_MARKED_FOR_SYNC aggregate with an unchecked item expects
        // NONE_MARKED_FOR_SYNC, which differs, so the result is MIXED_SYNCED; with a checked item
        // the aggregate stays ALL_MARKED_FOR_SYNC.
        expectedToBeAggregateStatus = (markedForSync) ? SyncStatus.ALL_MARKED_FOR_SYNC :
                                                        SyncStatus.NONE_MARKED_FOR_SYNC;

        if(expectedToBeAggregateStatus != aggregate){
            return SyncStatus.MIXED_SYNCED;
        }

        return expectedToBeAggregateStatus;
    }

    /**
     * Computes the status only while it is unknown; syncEligible is evaluated only for a uniform
     * result, so after a mixed result it keeps its false default.
     */
    private void refreshSyncStatus(){
        if(syncStatus == SyncStatus.UNKNOWN_SYNCED){
            syncStatus = computeSyncStatus();
            if(syncStatus != SyncStatus.MIXED_SYNCED) {
                syncEligible = checkNoneMarkedForSync();
            }
        }
    }

    /**
     * True only when every item is a ViewStateFlags that is shown, not checked and not read-only;
     * an empty list gives true.
     */
    private boolean checkNoneMarkedForSync(){
        for(Item item : selectedItems){
            if(!(item instanceof ViewStateFlags)){
                return false;
            }

            ViewStateFlags viewStateFlags = (ViewStateFlags) item;
            if(!(viewStateFlags.isShown().get()) ||
                viewStateFlags.isChecked().get() ||
                viewStateFlags.isReadOnly().get()){
                    return false;
            }
        }

        return true;
    }

    /**
     * Any item that is not a ViewStateFlags, or that is read-only, makes the whole selection
     * MIXED_SYNCED; otherwise each item's checked flag is folded in as its marked-for-sync state.
     * Example: checked, checked, unchecked gives ALL, ALL, then MIXED and the loop stops; an empty
     * list returns UNKNOWN_SYNCED.
     */
    private SyncStatus computeSyncStatus(){
        SyncStatus aggregate = SyncStatus.UNKNOWN_SYNCED;
        for(Item item : selectedItems){
            if(!(item instanceof ViewStateFlags)){
                return SyncStatus.MIXED_SYNCED;
            }

            ViewStateFlags viewStateFlags = (ViewStateFlags) item;
            if(viewStateFlags.isReadOnly().get()){
                return SyncStatus.MIXED_SYNCED;
            }
            aggregate = combineSyncStatus(aggregate, viewStateFlags.isChecked().get());
            // Stopping here keeps combineSyncStatus from receiving a MIXED_SYNCED aggregate, which
            // it would log as an error.
            if(aggregate == SyncStatus.MIXED_SYNCED){
                break;
            }

        }

        return aggregate;
    }

    /**
     * True only when every item's getDisabled flag is true; the first item with the flag false
     * clears pinnedAll permanently, and an empty selection returns the field's current value.
     */
    public boolean isAllPinned() {
        for (Item item : selectedItems) {
            if (pinnedAll && !item.getDisabled().get()){
                pinnedAll = false;
                break;
            }
        }
        return pinnedAll;
    }


    /**
     * With more than one item, a first item whose provider type is set and is not PROVIDER_TYPE_SF
     * rejects the selection at once without touching the cache; otherwise the answer is true only
     * while every item's getNotEditable flag is true, cached in sfProviderOnly.
     */
    public boolean isAllFromSfProvider(){
        if(selectedItems.size() > 1 && (selectedItems.get(0).getProviderType() != null && selectedItems.get(0).getProviderType() != ProviderType.PROVIDER_TYPE_SF)){
            return false;
        }
        for(Item item  : selectedItems) {
            if(sfProviderOnly && !item.getNotEditable().get()){
                sfProviderOnly = false;
                break;
            }
        }
        return sfProviderOnly;
    }


    /**
     * Same cached pattern over getNotShareable: true only while every item reports that flag as
     * true.
     */
    public boolean isAllShareable(){
        for(Item item : selectedItems){
            if(allShareable && !item.getNotShareable().get()) {
                allShareable = false;
                break;
            }
        }
        return allShareable;
    }

    /**
     * Only a single selection can enable this option.
     * A file uses its open-options state, a link uses the network's online state.
     * @return
     */
    public boolean isSingleItemToggle() {
        // Stays false for any other item type or for any selection size other than one.
        boolean toogleOption = false;
        if(selectedItems.size() == 1){
            Item item  = selectedItems.get(0);
            if( item instanceof FileViewContract ){
                FileViewContract file = (FileViewContract)item;
                toogleOption = file.getOpenOptionsState().get();
            } else if(item instanceof LinkAction){
                toogleOption =  ViewModelRegistry.getNetworkState().isConnected().get();
            }
        }

        return  toogleOption;
    }

    /**
     * For exactly one item the answer is that item's isEditable result; zero or several items give
     * false.
     */
    public boolean isSingleItemSelected(){
        if(selectedItems.size() == 1 ){
            Item item  = selectedItems.get(0);
            return item.isEditable();
        }
        return false;
    }

    /**
     * The null check on getMimeType guards the startsWith call; a type such as video/mp4 matches,
     * and items that are not files always give false.
     */
    public boolean performDefaultAction(Item item){
        // True for files with a video mime type.
        if(item instanceof FileViewContract
            && ((FileViewContract) item).getMimeType()!=null
            && ((FileViewContract) item).getMimeType().startsWith("video")){
            return true;
        }
        return false;
    }

    /**
     * Null As Return Value signifies that the option does not apply.
     * @return
     */
    public Boolean getSingleItemCheckInOut(){
        // Returns the boxed getCanCheckInOut value of a single file; a single non-file item or any
        // other selection size yields null, so callers must check for null before unboxing.
        if(selectedItems.size() == 1){
            Item item  = selectedItems.get(0);
            if( item instanceof FileViewContract ){
                FileViewContract file = (FileViewContract)item;
                return file.getCanCheckInOut().get();
            }
        }
        return null;
    }

    /**
     * True if a single openable file is selected, otherwise only if every selected item allows it.
     */
    public boolean isAllPreviewable(){
        if(selectedItems.size() == 1 && selectedItems.get(0) instanceof FileViewContract){
            FileViewContract fileViewContract = (FileViewContract) selectedItems.get(0);
            if( fileViewContract.canOpen()){
                return true;
            }
        }
        // A single file that cannot open falls through to this scan, which requires every item's
        // getNotDownloadable flag to be true and caches a false result in allPreviewable.
        for(Item item : selectedItems){
            if(allPreviewable && ! item.getNotDownloadable().get()) {
                allPreviewable = false;
                break;
            }
        }
        return allPreviewable;
    }

    public boolean isSingleItemFavorite(){
        if(selectedItems.size() != 1 ){
            return false;
        }
        return selectedItems.get(0).isFavorite();
    }

    public boolean isSingleMediaSelected(){
        // Only a single SymbolicLink qualifies, and only while its isNetworkConnected reports
        // true.
        if(selectedItems.size() == 1 && selectedItems.get(0) instanceof SymbolicLink){
           SymbolicLink symbolicLink = (SymbolicLink) selectedItems.get(0);
           if( symbolicLink.isNetworkConnected()){
               return true;
           }
        }
        return false;
    }

    public boolean isAllMarkedForSync(){
        // Runs the one-time sync computation before syncStatus is read.
        refreshSyncStatus();
        return syncStatus == SyncStatus.ALL_MARKED_FOR_SYNC;
    }


    public boolean isSingleItemNotDeletable(){
        // Holds the single item's getNotDeletable value, so true means that item is flagged as not
        // deletable; other selection sizes give false.
        boolean deleteEnabled = false;
        if(selectedItems.size() == 1 ){
            Item item  = selectedItems.get(0);
            deleteEnabled = item.getNotDeletable().get();
        }

        return deleteEnabled;
    }


    public boolean isAllNotMarkedForSync(){
        refreshSyncStatus();
        // Requires a uniform unchecked status and also syncEligible, so every item must be shown
        // as well; read-only items have already made the status mixed.
        return syncEligible && syncStatus == SyncStatus.NONE_MARKED_FOR_SYNC;
    }


    /**
     * True only for a single file whose getCanEdit flag is true and whose options name an editor.
     */
    public boolean isSingleItemGettable() {
        if (selectedItems.size() == 1) {
            Item item  = selectedItems.get(0);
            if (item instanceof FileViewContract) {
                FileViewContract file = (FileViewContract) item;
                if(file.getCanEdit().get()){
                   return (file.getOptions().getEditor() != null);
                }
            }
        }

        return false;
    }
}
