/*
 * Radio-option dialog for choosing list, grid or column layout. The view type read from the view
 * model's getPendingCallback holder at construction starts checked, picking an option writes it
 * back to that holder, and the shared options layout gets a view-as header.
 */
package com.bradarex.mobile.view;

import android.view.View;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel.ViewType;

public class ViewTypeDialog extends RadioOptionsDialog {

    private final ViewType currentViewType;
    private final FolderViewModel viewModel;

    public ViewTypeDialog(FolderViewModel viewModel) {
        this.viewModel = viewModel;
        // Captured once, so later changes to the holder do not move the initial check.
        this.currentViewType = this.viewModel.getPendingCallback().get();
    }

    @Override
    protected void onOptionSelected(Object option) {
        viewModel.getPendingCallback().set((ViewType) option);
    }

    @Override
    protected void populateOptions() {
        addOption(ViewType.LIST_VIEW, getString(R.string.strViewTypeList));
        addOption(ViewType.GRID_VIEW, getString(R.string.strViewTypeGrid));
        addOption(ViewType.COLUMN_VIEW, getString(R.string.strViewTypeColumn));
    }

    @Override
    public View createContentView() {
        View rootView = createView(
                R.layout.options_dialog,
                R.id.optionsGroup,
                R.layout.options_radio_button,
                currentViewType);
        // The header view comes from options_dialog; SortOptionsDialog leaves it as inflated.
        TextView header = (TextView) rootView.findViewById(R.id.header);
        header.setText(getString(R.string.strViewAsHeader));
        return rootView;
    }
}
