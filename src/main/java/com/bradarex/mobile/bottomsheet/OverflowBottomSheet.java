package com.bradarex.mobile.bottomsheet;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.BottomSheetContentFragment;
import com.bradarex.mvvm.ViewModelRegistry;

/**
 * Overflow actions for the current item. Each button's visibility comes from the session view
 * model when the view is created.
 */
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
            // Every case sets the overflow-menu flag to false before calling its action. Only
            // matched ids go on to dismiss().
            switch(id) {
                // Check-out and check-in call the same onCheckInOut. The two ids differ only in
                // which session flag shows them.
                case R.id.fab_checkout: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onCheckInOut();
                    break;
                }
                case R.id.fab_checkin: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onCheckInOut();
                    break;
                }
                case R.id.fab_delete: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onDelete();
                    break;
                }
                case R.id.fab_details: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onDetails();
                    break;
                }
                case R.id.fab_direct_share: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onDirectShare();
                    break;
                }
                // Edit and play likewise share onEditOrPlay.
                case R.id.fab_edit: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onEditOrPlay();
                    break;
                }
                case R.id.fab_play: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onEditOrPlay();
                    break;
                }
                // Adding and removing a favorite both go through onToggleFavorite.
                case R.id.fab_favorite: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onToggleFavorite();
                    break;
                }
                case R.id.fab_remove_from_favorites: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onToggleFavorite();
                    break;
                }
                case R.id.fab_openin: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onOpenIn();
                    break;
                }
                case R.id.fab_share: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onShare();
                    break;
                }
                case R.id.fab_unlink: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onUnlink();
                    break;
                }
                case R.id.fab_copy: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onCopy();
                    break;
                }
                case R.id.fab_move: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onMove();
                    break;
                }
                case R.id.fab_download: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onDownload();
                    break;
                }
                case R.id.fab_remove_from_device: {
                    ViewModelRegistry.getSession().setOverflowMenuOpen(false);
                    ViewModelRegistry.getSession().onRemoveFromDevice();
                    break;
                }
                // Unmatched ids return without dismissing, which leaves the sheet open.
                default:
                    return;
            }

            // Only reached after one session action has run.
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
        boolean bShow = ViewModelRegistry.getSession().getShowCheckout().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_checkin );
        bShow = ViewModelRegistry.getSession().getShowCheckin().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_delete );
        bShow = ViewModelRegistry.getSession().getShowDelete().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_archive );
        bShow = ViewModelRegistry.getSession().getShowArchive().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_details );
        bShow = ViewModelRegistry.getSession().getShowDetails().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_direct_share );
        bShow = ViewModelRegistry.getSession().getShowDirectShare().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_edit );
        bShow = ViewModelRegistry.getSession().getShowEdit().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_play );
        bShow = ViewModelRegistry.getSession().getShowPlay().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_favorite );
        bShow = ViewModelRegistry.getSession().getShowFavorite().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_remove_from_favorites );
        bShow = ViewModelRegistry.getSession().getShowRemoveFromFavorites().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_openin );
        bShow = ViewModelRegistry.getSession().getShowOpenIn().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_share );
        bShow = ViewModelRegistry.getSession().getShowShare().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_unlink );
        bShow =  ViewModelRegistry.getSession().getShowUnlink().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_copy );
        bShow = ViewModelRegistry.getSession().getShowCopy().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_move );
        bShow = ViewModelRegistry.getSession().getShowMove().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_download );
        bShow = ViewModelRegistry.getSession().getShowDownload().getValue();
        bindButton(layout, bShow);

        layout = fabOverflow.findViewById( R.id.fab_remove_from_device );
        bShow  = ViewModelRegistry.getSession().getShowRemoveFromDevice().getValue();
        bindButton(layout, bShow);

       return fabOverflow;
    }

    @Override
    //Reset the shown flag once the bottom sheet dialog is closed
    public void onDismiss(DialogInterface dialog) {
        // Base dismissal runs before the flag is cleared.
        super.onDismiss(dialog);
        ViewModelRegistry.getSession().getBottomSheetShown().set(false);
    }

    /**
     * Called for every button, visible or not. A GONE view receives no clicks, so only shown
     * buttons reach the listener.
     */
    private void bindButton(LinearLayout button, boolean isVisible) {
      button.setVisibility( isVisible ? View.VISIBLE : View.GONE);
      button.setOnClickListener(clickListener);
    }
    
}
