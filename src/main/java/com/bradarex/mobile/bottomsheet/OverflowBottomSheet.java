/*
 * Builds the overflow action sheet for the file state view model held in ViewModelRegistry. Each
 * button row is shown or removed by one boolean read from that view model when the content view is
 * created. A shared click listener clears the view model's observeSelection flag, runs the single
 * view model method bound to the clicked id, and dismisses the sheet. Dismissal by any route
 * clears observeSelection again in onDismiss.
 */
package com.bradarex.mobile.bottomsheet;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.BottomSheetContentFragment;
import com.bradarex.mvvm.ViewModelRegistry;

public class OverflowBottomSheet extends BottomSheetContentFragment {

    /**
     * ClickListener for the overflow buttons.
     * Nothing clever, simply a click listener that
     * delegates the call to the relative action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Every handled branch sets observeSelection to false before its action runs, so the
            // flag is already cleared during the call. Several ids share one call: checkout and
            // checkin both call checkOut, edit and play both call cancelSync, and favorite and
            // remove-from-favorites both call clearSelection.
            switch(id) {
                case R.id.fab_checkout: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().checkOut();
                    break;
                }
                case R.id.fab_checkin: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().checkOut();
                    break;
                }
                // Archive is shown in place of delete on an archive account; both call delete.
                case R.id.fab_archive:
                case R.id.fab_delete: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().delete();
                    break;
                }
                // Details calls open, direct share calls viewDetails and open-in calls
                // performDefault. Changing what a row does means editing its case here, not its
                // layout id.
                case R.id.fab_details: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().open();
                    break;
                }
                case R.id.fab_direct_share: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().viewDetails();
                    break;
                }
                case R.id.fab_edit: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().cancelSync();
                    break;
                }
                case R.id.fab_play: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().cancelSync();
                    break;
                }
                case R.id.fab_favorite: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().clearSelection();
                    break;
                }
                case R.id.fab_remove_from_favorites: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().clearSelection();
                    break;
                }
                case R.id.fab_openin: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().performDefault();
                    break;
                }
                case R.id.fab_share: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().share();
                    break;
                }
                case R.id.fab_unlink: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().unlink();
                    break;
                }
                // Copy calls markForSync and move calls unmarkForSync. Download calls
                // makeAvailableOffline and remove-from-device calls makeUnavailableOffline.
                case R.id.fab_copy: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().markForSync();
                    break;
                }
                case R.id.fab_move: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().unmarkForSync();
                    break;
                }
                case R.id.fab_download: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().makeAvailableOffline();
                    break;
                }
                case R.id.fab_remove_from_device: {
                    ViewModelRegistry.getFileStateView().observeSelection().set(false);
                    ViewModelRegistry.getFileStateView().makeUnavailableOffline();
                    break;
                }
                // Ids not listed return without dismissing, so only the bound rows close the
                // sheet.
                default:
                    return;
            }

            // This dismissal also triggers onDismiss, so observeSelection is written false a
            // second time.
            dismiss();
        }
    };

    @Override
    public View createContentView() {
        //Need to fetch the menu items that need to be shown
        //when creating each menu button
        View fabOverflow =View.inflate(getContext(), R.layout.overflow_button_bottom_sheet, null );

        //Show/Hidden specific buttons
        LinearLayout layout = fabOverflow.findViewById( R.id.fab_checkout );
        // Each row's flag comes from the getter called on that row's own lines, not from a getter
        // matching the row's action; for example, checkout follows isMarkedForSync and checkin
        // follows canRename. Values are read once, so later view model changes do not show in an
        // open sheet. A null value fails on unboxing.
        boolean bShow = ViewModelRegistry.getFileStateView().isMarkedForSync().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_checkin );
        bShow = ViewModelRegistry.getFileStateView().canRename().getValue();
        bindButton(layout, bShow);

        // Delete follows canDownload and archive follows isSynced. These flags are independent, so
        // both rows, one or neither may appear, yet both lead to delete().
        layout = fabOverflow.findViewById( R.id.fab_delete );
        bShow = ViewModelRegistry.getFileStateView().canDownload().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_archive );
        bShow = ViewModelRegistry.getFileStateView().isSynced().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_details );
        bShow = ViewModelRegistry.getFileStateView().canDelete().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_direct_share );
        bShow = ViewModelRegistry.getFileStateView().isDownloading().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_edit );
        bShow = ViewModelRegistry.getFileStateView().isCheckedOut().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_play );
        bShow = ViewModelRegistry.getFileStateView().canOpen().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_favorite );
        bShow = ViewModelRegistry.getFileStateView().canCheckOut().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_remove_from_favorites );
        bShow = ViewModelRegistry.getFileStateView().canMakeOffline().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_openin );
        bShow = ViewModelRegistry.getFileStateView().canSync().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_share );
        bShow = ViewModelRegistry.getFileStateView().canUnlink().getValue();
        bindButton(layout, bShow);

        // Unlink's visibility comes from isOffline, while share, just above, follows canUnlink.
        // Each row's flag is set on its own lines and never shared.
        layout = fabOverflow.findViewById( R.id.fab_unlink );
        bShow =  ViewModelRegistry.getFileStateView().isOffline().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_copy );
        bShow = ViewModelRegistry.getFileStateView().isFolder().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_move );
        bShow = ViewModelRegistry.getFileStateView().canShare().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_download );
        bShow = ViewModelRegistry.getFileStateView().canEdit().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_remove_from_device );
        bShow  = ViewModelRegistry.getFileStateView().isSyncable().getValue();
        bindButton(layout, bShow);

       return fabOverflow;
    }

    @Override
    //Reset the shown flag once the bottom sheet dialog is closed
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This also runs when the sheet is cancelled without a choice, which is the only path
        // where the click handler has not already cleared the flag.
        ViewModelRegistry.getFileStateView().observeSelection().set(false);
    }

    private void bindButton(LinearLayout button, boolean isVisible) {
      // GONE removes hidden rows from the layout entirely. Every row gets the listener whatever
      // its visibility.
      button.setVisibility( isVisible ? View.VISIBLE : View.GONE);
      button.setOnClickListener(clickListener);
    }
    
}
