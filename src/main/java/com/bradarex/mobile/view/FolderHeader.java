/*
 * Draws the header above a folder listing: a sort label and a view-option control, both kept in
 * step with a FolderViewModel. Each constructor inflates the folder_header layout and wires click
 * handlers, which post a HolderRequest or ViewOptionRequest carrying the view model through
 * ServiceLocator.getAnalytics(). setBindings then subscribes to the model's sort mode and pending
 * view type in one BindingScope and refreshes both controls at once. Every refresh is posted to
 * the target view's queue, so it runs on the UI thread after the calling code returns. setFolder
 * decides whether the header and its sort label are shown for a given folder.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.LocalItemSource;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.HolderRequest;
import com.bradarex.mvvm.main.ViewOptionRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import app.validation.BindingScope;
import app.validation.ValueListener;

public class FolderHeader extends ConstraintLayout {
    /**
     * Kept so string resources can be read from inside the posted runnables.
     */
    private final Context context;
    /**
     * Owns the listener subscriptions made in setBindings.
     */
    private final BindingScope subscriptions = new BindingScope();
    private TextView sortLabel;
    private TextView viewOptionButton;
    /**
     * Null until setBindings; the click handlers pass whatever value it holds at click time, so a
     * tap before binding sends a request carrying null.
     */
    private FolderViewModel bindings = null;
    /**
     * Looked up lazily by updateWarning on first use.
     */
    private TextView encryptedWarning;

    public FolderHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Every constructor has already run initViews, so sortLabel and viewOptionButton exist here.
     * The two immediate updates show the current values, since the listeners fire only on later
     * changes.
     */
    public void setBindings(FolderViewModel bindings) {
        this.bindings = bindings;
        bindings.getSortMode().bind(subscriptions, sortListener);
        bindings.getPendingCallback().bind(subscriptions, viewModeListener);

        updateSortLabel();
        updateViewOptionIcon();
    }

    /**
     * Both values are ignored because updateSortLabel reads the current mode itself when its
     * runnable runs.
     */
    private ValueListener<ItemCollection.SortType> sortListener = new ValueListener<ItemCollection.SortType>() {
        @Override
        public void onChanged(ItemCollection.SortType newValue, ItemCollection.SortType oldValue) {
            updateSortLabel();
        }
    };

    private ValueListener<ItemListViewModel.ViewType> viewModeListener = new ValueListener<ItemListViewModel.ViewType>() {
        @Override
        public void onChanged(ItemListViewModel.ViewType newValue, ItemListViewModel.ViewType oldValue) {
            updateViewOptionIcon();
        }
    };

    // Not subscribed to any observable.
    private ValueListener<FolderItem> folderListener = new ValueListener<FolderItem>() {
        @Override
        public void onChanged(FolderItem newValue, FolderItem oldValue) {
            updateWarning(newValue);
        }
    };

    /**
     * A LocalItemSource folder shows the warning; any other folder, null included, hides it.
     */
    private void updateWarning(FolderItem folder) {
        // Outside a managed (wrapped) app, whose files are encrypted, the warning's visibility is
        // left as the layout set it.
        if (!ServiceLocator.getMdxService().isMdxApp()) {
            return;
        }
        if (encryptedWarning == null) {
            encryptedWarning = findViewById(R.id.viewNonEncryptedFolderWarning);
        }
        boolean hasLocalCollection = folder instanceof LocalItemSource;
        if (hasLocalCollection) {
            encryptedWarning.setVisibility(VISIBLE);
        } else {
            encryptedWarning.setVisibility(GONE);
        }
    }

    /**
     * Reads the view type when the runnable runs, not when it is posted, so the icon matches the
     * latest value. LIST_VIEW and GRID_VIEW get their own icons; any other value, null included,
     * gets the column icon, placed in the end slot of the text view's relative compound drawables.
     */
    private void updateViewOptionIcon() {
        viewOptionButton.post(new Runnable() {
            @Override
            public void run() {
                ItemListViewModel.ViewType type = bindings.getPendingCallback().get();
                if (type == ItemListViewModel.ViewType.LIST_VIEW) {
                    viewOptionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.menu_listview, null), null);
                } else if (type == ItemListViewModel.ViewType.GRID_VIEW) {
                    viewOptionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.menu_gridview, null), null);
                } else {
                    viewOptionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.menu_columnview, null), null);
                }
            }
        });
    }

    private void initViews() {
        // Inflated with this view as root and attached, so the lookups below find the layout's
        // children inside this header.
        LayoutInflater.from(context).inflate(R.layout.folder_header, this);

        sortLabel = (TextView) findViewById(R.id.sortLabel);
        sortLabel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ServiceLocator.getAnalytics().post(new HolderRequest(bindings));
            }
        });

        viewOptionButton = (TextView) findViewById(R.id.viewOption);
        viewOptionButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ServiceLocator.getAnalytics().post(new ViewOptionRequest(bindings));
            }
        });
    }

    /**
     * Hides the label for NO_SORT; for the six name, date and size types it formats the matching
     * string into the strSortWithColon template, so DATE_DOWN puts strSortNewest into that
     * template. A type outside the switch leaves s null and the old text in place, though the
     * label is still made visible.
     */
    private void updateSortLabel() {
        sortLabel.post(new Runnable() {
            @Override
            public void run() {
                if (bindings == null) {
                    return;
                }
                ItemCollection.SortType type = bindings.getSortMode().get();
                if (type == ItemCollection.SortType.NO_SORT) {
                    sortLabel.setVisibility(View.GONE);
                } else {
                    sortLabel.setVisibility(View.VISIBLE);
                    String s = null;

                    switch (type) {
                        case NAME_UP:
                            s = context.getString(R.string.strSortNameUp);
                            break;
                        case NAME_DOWN:
                            s = context.getString(R.string.strSortNameDown);
                            break;
                        case DATE_UP:
                            s = context.getString(R.string.strSortOldest);
                            break;
                        case DATE_DOWN:
                            s = context.getString(R.string.strSortNewest);
                            break;
                        case SIZE_UP:
                            s = context.getString(R.string.strSortSmallest);
                            break;
                        case SIZE_DOWN:
                            s = context.getString(R.string.strSortLargest);
                            break;
                    }
                    if (null != s && null != sortLabel) {
                        sortLabel.setText(String.format(context.getString(R.string.strSortWithColon), s));
                    }
                }
            }
        });
    }

    /**
     * Null, or an id equal to "top" in any letter case, hides the whole header. A DashboardState
     * folder keeps the header but hides the sort label. A posted updateSortLabel run also sets
     * this label's visibility from the sort mode, so whichever runs last decides.
     */
    public void setFolder(FolderItem item) {
        if (item == null || item.getId().equalsIgnoreCase("top")) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            if (item instanceof DashboardState) {
                findViewById(R.id.sortLabel).setVisibility(GONE);
            } else {
                findViewById(R.id.sortLabel).setVisibility(VISIBLE);
            }
        }
    }

    public FolderHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FolderHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
