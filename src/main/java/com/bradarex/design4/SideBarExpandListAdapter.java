/*
 * Feeds the sidebar's ExpandableListView. Each top-level Item is a group, and a GroupItem's
 * children array supplies its child rows. Both group and child rows are inflated fresh on every
 * call instead of reusing convertView. An AccountGroupItem gets a header showing the current
 * account's full name. Other groups get a text/icon row, and any GroupItem also gets an expand
 * caret. The click callbacks return each item's isEnabled value to the list. refreshGroups
 * re-reads the groups from the navigation view model; it only swaps the array and does not call
 * notifyDataSetChanged.
 */
package com.bradarex.design4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AddAccountItem;
import com.bradarex.mvvm.item.GroupItem;
import com.bradarex.mvvm.item.IconItem;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.navigation.AccountGroupItem;
import com.bradarex.mvvm.sidebar.CategoryItem;

/**
 * Expandable sidebar list
 */
public class SideBarExpandListAdapter  extends BaseExpandableListAdapter implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * Used for the inflater service, colours and strings.
     */
    private Context context;
    /**
     * May be null. getGroupCount handles that case, but the other methods index the array
     * directly.
     */
    private Item[] groups;

    public SideBarExpandListAdapter(Context context2, Item[] grps) {
        this.context = context2;
        this.groups = grps;
    }

    public void refreshGroups(){
        // The value is cast to Item[] unchecked; a different array type would fail here with
        // ClassCastException.
        groups = (Item[]) ViewModelRegistry.getNavigationViewModel().getSideBarGroups().getValue();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Get item array
        if(groups[groupPosition] instanceof GroupItem){
            GroupItem group  = (GroupItem )groups[groupPosition];
            Item[] children = group.getChildren();
            // A GroupItem with a null children array shows no child rows.
            if(children == null)
                return 0;
            return children.length;
        }
        // Groups that are not GroupItems never have children. That is why getChildView and
        // onChildClick can cast to GroupItem without checking.
        return 0;
    }

    @Override
    public Item getChild(int groupPosition, int childPosition) {
        if(!(groups[groupPosition] instanceof GroupItem))
            throw new RuntimeException("SideBarExpandListAdapter getChild on invalid object. Object must be instance of IActionGroupViewModel");
        return ((GroupItem) groups[groupPosition]).getChildren()[childPosition];

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions, matching hasStableIds returning false.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout parameters of the row layout's root element.
        // The lint warning for this is suppressed above.
        View grpView = infalInflater.inflate(R.layout.account_child, null);
        TextView txtDisplay = (TextView) grpView.findViewById(R.id.txtDisplay);
        TextView txtSubdisplay = (TextView) grpView.findViewById(R.id.txtSubdisplay);
        txtDisplay.setText(((GroupItem) groups[groupPosition]).getChildren()[childPosition].getTitle());
        if (((GroupItem) groups[groupPosition]).getChildren()[childPosition] instanceof AddAccountItem){
            // The add-account row is tinted with the primary colour. The account-options flag then
            // shows it or removes it entirely.
            txtDisplay.setTextColor(context.getResources().getColor(R.color.primary));
            applyAccountVisibility(grpView);
        }
        else if (((GroupItem) groups[groupPosition]).getChildren()[childPosition] instanceof CategoryItem){
            CategoryItem item = (CategoryItem)((GroupItem) groups[groupPosition]).getChildren()[childPosition];
            txtSubdisplay.setText(item.getCategoryDescription());
        }
        View divider = grpView.findViewById(R.id.dividerView);
        int viz;
        // The divider is shown exactly when the child's isHidden() is true. INVISIBLE still keeps
        // the divider's space otherwise.
        if(((GroupItem) groups[groupPosition]).getChildren()[childPosition].isHidden()){
            viz = View.VISIBLE;
        }
        else
            viz = View.INVISIBLE;

        divider.setVisibility(viz);

        return grpView;
    }

    @Override
    public int getGroupCount() {
        // Before any groups are set, the list shows nothing.
        if(groups == null)
            return 0;
        return groups.length;
    }

    @Override
    public Item getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions too, so they shift when the groups array changes.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewToUse;
        // The layout is picked by type first. The caret step below then runs for any GroupItem
        // whichever layout was used, so every such layout must contain expandableIcon and
        // txtDisplay.
        if (groups[groupPosition] instanceof AccountGroupItem) {
            viewToUse = createHeaderView(inflater, parent);
        } else
            viewToUse = createTextImageView(inflater,groupPosition,parent);

        TextView txtDisplay = (TextView) viewToUse.findViewById(R.id.txtDisplay);

        txtDisplay.setText(groups[groupPosition].getTitle());

        if (groups[groupPosition] instanceof GroupItem){
            updateExpandIndicator(viewToUse, groupPosition, isExpanded);
        }

        return viewToUse;
    }

    private View createHeaderView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.side_bar_header, parent, false);

        // With no current account, the subtitle is made INVISIBLE, so the header keeps its height.
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().getValue();
        TextView txtSubdisplay = (TextView) v.findViewById(R.id.txtSubdisplay);
        if (account != null) {
            txtSubdisplay.setText(account.getFullName());
        } else {
            txtSubdisplay.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    private View createTextImageView(LayoutInflater inflater, int groupPosition, ViewGroup parent) {
        View v = inflater.inflate(R.layout.sidebar_text_image, parent, false);

        Item item = groups[groupPosition];
        // Only IconItems get a drawable and a background; other items keep the layout's defaults.
        boolean hasIcon =  (item instanceof IconItem);
        if (hasIcon){
            ImageView imgView = (ImageView) v.findViewById(R.id.img);
            imgView.setImageDrawable(((IconItem)item).getIconDrawable());
        }

        View divider = v.findViewById(R.id.dividerView);
        // Same rule as for child rows: the divider is visible only when isHidden() is true.
        int viz = (item.isHidden()) ? View.VISIBLE: View.INVISIBLE ;
        divider.setVisibility(viz);
        if (hasIcon) {
            View sideBarItem = v.findViewById(R.id.cell);
            // Checkable icon items get the selected background; the rest get the normal one.
            sideBarItem.setBackgroundResource(((IconItem) item).isCheckable() ? R.drawable.side_bar_selected : R.drawable.side_bar_normal);
        }

        return v;

    }

    private void applyAccountVisibility(View v) {
        // The unboxing cast needs a non-null value from getAccountOptionsVisible.
        boolean viz = (boolean) ViewModelRegistry.getTaskRunner().getAccountOptionsVisible().getValue();
        v.setVisibility(viz ? View.VISIBLE : View.GONE);
    }

    // Update the expand indicator ImageView
    @UiThread
    private void updateExpandIndicator(View v, int groupPosition, boolean isExpanded){
        ImageView imgExpandble = (ImageView) v.findViewById(R.id.expandableIcon);
        GroupItem accountItem = (GroupItem) groups[groupPosition];
        // The caret appears only when hasChildren() is true and the array is non-null and
        // non-empty. Its content description switches between the collapse and expand texts.
        if ((accountItem).hasChildren() && accountItem.getChildren() != null && accountItem.getChildren().length > 0) {
            @StringRes int stringId = isExpanded ? R.string.a11y_collapse_account_options_button : R.string.a11y_expand_account_options_button;
            @DrawableRes int imageDrawable = isExpanded ? R.drawable.caret_up : R.drawable.caret_down;
            imgExpandble.setImageResource(imageDrawable);
            imgExpandble.setContentDescription(context.getString(stringId));
        } else {
            // Views are inflated fresh on each call, so this GONE never has to be undone on a
            // later bind.
            imgExpandble.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, which change whenever refreshGroups swaps the array.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected; the enabled check happens in onChildClick instead.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
            long id) {
        // The return value tells the ExpandableListView whether the child click was handled.
        return ((GroupItem) groups[groupPosition]).getChildren()[childPosition].isEnabled();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

       // The return value tells the ExpandableListView whether the group click was handled, which
       // decides whether it still applies its own expand/collapse.
       return groups[groupPosition].isEnabled();
    }
}
