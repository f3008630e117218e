/*
 * Ribbon drop-down that lets the user pick a text style from a three-column grid of rendered
 * thumbnails. When the drop-down is laid out, it asks the command listener to render thumbnails at
 * a requested size, reads back index, label and bitmap lists, and hands them to a grid control.
 * The index strings are kept in mTextStylePropertyList so that updateDropDownState can map the
 * current "type" property to a grid item, and so that onItemClicked can turn a clicked item back
 * into the integer "type" sent with the text-style command.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;
import com.privenex.util.CMLog;

import java.util.ArrayList;

public class DdTextStyle extends RibbonDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {

    /**
     * Index strings in the order the listener returned them. Each is the decimal form of a style
     * "type" and also serves as the grid item value. Filled by getTextStyleThumbnailList, which
     * appends with addAll.
     */
    private final ArrayList<String> mTextStylePropertyList = new ArrayList<String>();
    /**
     * Labels returned alongside the index list, passed to the grid as its string resources.
     */
    private final ArrayList<String> mTextStyleStringResourceList = new ArrayList<String>();

    /**
     * Assigned only in doLayoutDropDown, and updateDropDownState dereferences it, so layout must
     * have happened first.
     */
    private RibbonGridRecyclerView mGridTextStyle;
    
    public DdTextStyle() {
    }

    public DdTextStyle(RibbonControlStyle nStyle) {
        super(nStyle);
    }
    
    public static DdTextStyle createInstance(RibbonControlStyle nStyle) {
        return new DdTextStyle(nStyle);
    }

    /**
     * Sends the render request, then reads the result back from the listener's properties under
     * the same command id, so the two calls must stay in this order. Index and label strings are
     * appended to the caller's lists, while the bitmaps come back as the return value. When the
     * bitmap array is absent, it logs and returns null.
     */
    private ArrayList<Drawable> getTextStyleThumbnailList(ArrayList<String> textStyleIndexList,
            ArrayList<String> textStyleStringList) {

        Bundle styleBundle = new Bundle();
        styleBundle.putFloat("density", mContext.getResources().getDisplayMetrics().density);
        styleBundle.putInt("density-dpi", mContext.getResources().getDisplayMetrics().densityDpi);
        // Pixel size from dp, truncated by the int cast: at density 2.625 the 80 x 18 dp thumbnail
        // becomes 210 x 47 px (47.25 truncated).
        styleBundle.putInt("width", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, mContext.getResources().getDisplayMetrics()));
        styleBundle.putInt("height", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, mContext.getResources().getDisplayMetrics()));
        mListener.onCommand(CommandIds.TEXT_STYLE_THUMBNAIL, styleBundle);

        Bundle textStyleBundle = mListener.getProperties(CommandIds.TEXT_STYLE_THUMBNAIL);
        textStyleIndexList.addAll(textStyleBundle.getStringArrayList("style-thumbnail-index-list"));
        textStyleStringList.addAll(textStyleBundle.getStringArrayList("style-thumbnail-string-list"));
        
        Parcelable[] styleBitmapList = textStyleBundle.getParcelableArray("style-thumbnail-bitmap-list");
        if (styleBitmapList != null) {
        	ArrayList<Drawable> textStyleResourceList = new ArrayList<Drawable>();
            for (Parcelable bitmap : styleBitmapList) {
                // Each Parcelable is cast to Bitmap, so the listener must put only bitmaps in this
                // array.
                textStyleResourceList.add(new BitmapDrawable(mContext.getResources(), (Bitmap) bitmap));
            }
            return textStyleResourceList;
        } else {
            CMLog.e(DdTextStyle.class.getName(), "[getTextStyleThumbnailList] STYLE_THUMBNAIL_BITMAP_LIST is null");
        }
        return null;
    }
    
    @Override
    protected String initCommand() {
        return CommandIds.TEXT_STYLE;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
    	if (mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_wordartstyle;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_style;
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {
    	// The two field lists are filled by this call before they are handed to the grid below.
    	ArrayList<Drawable> textStyleResourceList = getTextStyleThumbnailList(mTextStylePropertyList, mTextStyleStringResourceList);
        mGridTextStyle = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_TEXT_STYLE);
        mGridTextStyle.setIsRibbonBar(mIsRibbonBar);
        mGridTextStyle.setItemClickListener(this);
        // Three items per row.
        mGridTextStyle.setRibbonGridRecyclerViewSpanCount(3);
        mGridTextStyle.setGridPropertyList(mTextStylePropertyList);
        mGridTextStyle.setGridResourceList(textStyleResourceList);
        mGridTextStyle.setGridStringResourceList(mTextStyleStringResourceList);
        mGridTextStyle.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mGridTextStyle);
    }
    
    @Override
    protected void updateDropDownState() {
        Bundle bundle = mListener.getProperties(mCommand);
        if (bundle == null)
            return;
        
        // The current style arrives as an int under "type" (0 if absent, per Bundle.getInt) and is
        // matched as its decimal string. For example, type 4 looks up "4", and if no index string
        // equals it, the grid selection is left as it was.
        int selectedItemIndex = mTextStylePropertyList.indexOf(Integer.toString(bundle.getInt("type")));
        if (selectedItemIndex < 0)
            return;
        
        // Selection is set by value rather than by position, then the grid is told its data
        // changed.
        mGridTextStyle.setSelectedItem(mTextStylePropertyList.get(selectedItemIndex));
        mGridTextStyle.notifyGridListDataSetChanged();
    }

    @Override
    public void onItemClicked(String value) {
        // Closes the drop-down before the command is sent.
        dismissDropDown(initDropDownTag());
        
        Bundle bundle = new Bundle();
        // Reverse of the lookup in updateDropDownState: the item value "4" becomes type 4. A value
        // that is not a decimal int makes parseInt throw NumberFormatException.
        bundle.putInt("type", Integer.parseInt(value));
        
        mListener.onCommand(mCommand, bundle);
    }

    @Override
    protected void onRibbonControlClick(View view) {
        // Both the ribbon-bar and the panel entry points open the same drop-down, anchored to the
        // clicked view.
        createDropDown(view);
    }

    @Override
    protected void onPanelControlClick(View selectedView) {
        createDropDown(selectedView);
    }
}
