/*
 * Sort-order picker for a folder list, built on RadioOptionsDialog. The two name orders are always
 * offered, date orders only when the current folder's getCanCopy value is true, and size orders
 * only when its offline setting is true. The radio button for the mode read at construction starts
 * checked, and picking one writes it back to the view model's sort mode.
 */
package com.bradarex.mobile.view;

import android.view.View;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.FolderViewModel;

public class SortOptionsDialog extends RadioOptionsDialog {

    private final ItemCollection.SortType currentOption;
    private final FolderViewModel viewModel;

    public SortOptionsDialog(FolderViewModel viewModel) {
        this.viewModel = viewModel;
        // Read once here, so createContentView checks this value even if the sort mode changes
        // before the dialog is shown.
        this.currentOption = viewModel.getSortMode().get();
    }

    @Override
    protected void onOptionSelected(Object option) {
        // The cast holds because every option added in populateOptions is a SortType.
        viewModel.getSortMode().set((ItemCollection.SortType) option);
    }

    @Override
    protected void populateOptions() {

        addOption(ItemCollection.SortType.NAME_UP, getString(R.string.strSortOptionName, getString(R.string.strSortNameUp)));
        addOption(ItemCollection.SortType.NAME_DOWN, getString(R.string.strSortOptionName, getString(R.string.strSortNameDown)));

        FolderItem currentFolder = viewModel.getCurrentFolder().get();
        // E.g. a folder whose getCanCopy is false and whose offline setting is false lists only
        // the two name orders.
        boolean currentFolderHasModifyPermission = currentFolder.getCanCopy().get();
        if (currentFolderHasModifyPermission) {
            addOption(ItemCollection.SortType.DATE_DOWN, getString(R.string.strSortOptionDate, getString(R.string.strSortNewest)));
            addOption(ItemCollection.SortType.DATE_UP, getString(R.string.strSortOptionDate, getString(R.string.strSortOldest)));
        }

        boolean isOfflineFolder = currentFolder.getOfflineSetting().get();
        if (isOfflineFolder) {
            addOption(ItemCollection.SortType.SIZE_DOWN, getString(R.string.strSortOptionSize, getString(R.string.strSortLargest)));
            addOption(ItemCollection.SortType.SIZE_UP, getString(R.string.strSortOptionSize, getString(R.string.strSortSmallest)));
        }
    }

    @Override
    public View createContentView() {
        return createView(
                R.layout.options_dialog,
                R.id.optionsGroup,
                R.layout.options_radio_button,
                currentOption);
    }
}
