/*
 * Base class for blade dialogs that list the children of the FolderNavigator's current folder in a
 * RecyclerView. The navigator's loading flag drives the progress bar: observeLoading updates it on
 * each change, and onResumeHook sets it from the current value. loadFolderList either asks the
 * subclass to set up its model when no folder is selected yet, or sorts and filters the folder's
 * items into a new adapter and updates the up button and the title. Subclasses supply the views,
 * folderNavigator, filterItems and initViewModel.
 */
package com.bradarex.mobile.v3.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.validation.ThreadedListener;

import com.bradarex.mobile.adapters.FilesListOverlayAdapter;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollectionImpl;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderNavigator;

import java.util.ArrayList;

abstract public class ListBladeFragment<T extends ViewModel> extends BladeDialogFragment<T> {

    protected ImageButton upButton;
    protected Button actionButton;
    protected LinearLayout progressLayout;
    protected TextView titleText;
    protected RecyclerView recyclerView;

    protected FolderNavigator folderNavigator;

    /**
     * Data Model
     */
    protected ItemCollection folderModel;

    @Override
    public void onResumeHook()
    {
        super.onResumeHook();
        LinearLayout progressLayout1 = this.progressLayout;
        if (progressLayout1 != null)
        {
            // Reads the flag on every resume, so the progress bar is correct even when no change
            // was delivered while paused; folderNavigator must already be set here.
            progressLayout1.setVisibility((folderNavigator.getLoading().get()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Requires folderNavigator to be set. Changes that arrive before progressLayout is bound are
     * ignored, and a later resume catches up.
     */
    protected void observeLoading() {

        this.folderNavigator.getLoading().bind(new ThreadedListener<Boolean>(lifecycleHelper) {

            @Override
            public void onChangedImpl(Boolean isLoading, Boolean previous) {
                if (progressLayout == null)
                {
                    return;
                }
                if (isLoading)
                {
                    progressLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Receives the items already sorted; whatever array it returns is what the adapter shows, in
     * that order.
     */
    protected abstract Item[] filterItems(Item[] allItems);

    protected abstract void initViewModel();

    protected void loadFolderList() {

        // When the activity cannot show a dialog, nothing is loaded or changed.
        if (!AppUtils2.canShowDialog(getActivity())) {
            return;
        }
        if (folderNavigator.getCurrentFolder().isNull()) {
            // The loading flag is set before initViewModel runs, so the progress bar is already
            // visible while the subclass sets up the model.
            folderNavigator.getLoading().set(true);
            initViewModel();
            return;
        } else {

            folderModel = folderNavigator.getCurrentFolder().get().getChildrenLoader().get();

            // A folder whose children are not loaded yet gets an empty collection, so the list
            // shows empty rather than failing on null.
            if (folderModel == null) {
                folderModel = new ItemCollectionImpl.Builder(folderNavigator.getCurrentFolder().get().getContext()).build(new ArrayList<Item>());
            }

            // Root or top folders sort with TOP_LEVEL; all other folders sort by NAME_UP.
            boolean isTop = folderNavigator.getCurrentFolder().get().isRootOrTop();
            Item[] sortedItems =
                    folderModel.sorted(isTop ? ItemCollection.SortType.TOP_LEVEL : ItemCollection.SortType.NAME_UP);

            final FilesListOverlayAdapter adapter = new FilesListOverlayAdapter(folderNavigator, this,
                    filterItems(sortedItems));
            recyclerView.setAdapter(adapter);

            // The up button is hidden when the folder id equals "top" or "root", ignoring case, so
            // "ROOT" also hides it. This is a separate test from the isRootOrTop check used for
            // sorting.
            if (!folderNavigator.getCurrentFolder().isNull() && (folderNavigator.getCurrentFolder().get().getId().equalsIgnoreCase("top")
                    || folderNavigator.getCurrentFolder().get().getId().equalsIgnoreCase("root"))) {
                // At top level, not allowed to go back left.
                upButton.setVisibility(View.GONE);
            } else {
                // Allow to traverse back.
                upButton.setVisibility(View.VISIBLE);
            }

            if (!folderNavigator.getCurrentFolder().isNull()) {
                titleText.setText(folderNavigator.getCurrentFolder().get().getName());
            }
        }
    }
}
