/*
 * Ribbon drop-down for inserting a shape picked from a sectioned grid of shape icons. During
 * layout it reads the document's extended type from mListener and picks which shape groups to
 * show. Each group appends its ids, as strings, and its drawables to two parallel lists, and adds
 * a titled section at the running start position. A recently used row is rebuilt from mListener's
 * "recent-shape-property-list" on layout and on each state update, by looking each id up in those
 * lists. A click parses the id back to a number and sends mCommand with it. Ids 1001 and 1002 also
 * hide the panel and switch on shape edit mode.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonSectionedGridRecyclerViewAdapter;

import java.util.ArrayList;

import app.toast.ToastHelper;

public class DdShape extends RibbonDropDown implements RibbonGridRecyclerViewAdapter.ItemClickListener {

    /**
     * Created in doLayoutDropDown and reused by updateDropDownState to refresh the recent row.
     */
    private RibbonGridRecyclerView mGrvShapeList;

    /**
     * Section title for each SHAPE_TYPE, indexed by ordinal, so the entries must stay in the same
     * order as the enum constants. For example, ODT_RECTANGLE has ordinal 4 and gets
     * ribbon_shape_rectangle. Variants of one group share a title.
     */
    private final int[] mShapeSubtitleResourceId = {
        R.string.ribbon_shape_line,                 //LINE
        R.string.ribbon_shape_line,                 //ODT_LINE
        R.string.ribbon_shape_rectangle,            //RECTANGLE
        R.string.ribbon_shape_rectangle,            //BINARY_RECTANGLE
        R.string.ribbon_shape_rectangle,            //ODT_RECTANGLE
        R.string.ribbon_shape_basic_shape,          //BASIC_SHAPE
        R.string.ribbon_shape_basic_shape,          //BINARY_BASIC_SHAPE
        R.string.ribbon_shape_basic_shape,          //ODT_BASIC_SHAPE
        R.string.ribbon_shape_block_arrows,         //BLOCK_ARROW
        R.string.ribbon_shape_block_arrows,         //ODT_BLOCK_ARROW
        R.string.ribbon_shape_equation_shape,       //EQUATION_SHAPE
        R.string.ribbon_shape_flowchart,            //FLOW_CHART
        R.string.ribbon_shape_flowchart,            //ODT_FLOW_CHART
        R.string.ribbon_shape_star_and_banner,      //STAR_AND_BANNER
        R.string.ribbon_shape_star_and_banner,      //BINARY_STAR_AND_BANNER
        R.string.ribbon_shape_star_and_banner,      //ODT_STAR_AND_BANNER
        R.string.ribbon_shape_call_out,             //CALL_OUT
        R.string.ribbon_shape_call_out,             //ODT_CALL_OUT
        R.string.ribbon_shape_action_button         //ACTION_BUTTON
    };
    /**
     * Shape groups. Each BINARY and ODT variant offers a subset of the ids of its plain group, as
     * listed in initializeShapeId.
     */
    private enum SHAPE_TYPE {
        LINE, ODT_LINE,
        RECTANGLE, BINARY_RECTANGLE, ODT_RECTANGLE,
        BASIC_SHAPE, BINARY_BASIC_SHAPE, ODT_BASIC_SHAPE,
        BLOCK_ARROW, ODT_BLOCK_ARROW,
        EQUATION_SHAPE,
        FLOW_CHART, ODT_FLOW_CHART,
        STAR_AND_BANNER, BINARY_STAR_AND_BANNER, ODT_STAR_AND_BANNER,
        CALL_OUT, ODT_CALL_OUT,
        ACTION_BUTTON
    }

    /**
     * Parallel flat lists: the id string and the drawable at index i describe the same grid cell.
     * Each section's resource array must therefore yield exactly as many drawables as the section
     * has ids.
     */
    private final ArrayList<String> mShapePropertyList = new ArrayList<String>();
    private final ArrayList<Drawable> mShapeResourceList = new ArrayList<Drawable>();

    /**
     * Section start indexes into the flat lists. mFirstPosition is the index where the next
     * section will begin.
     */
    private final ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections = new ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section>();
    private int mFirstPosition = 0;

    /**
     * On each refresh the property list is replaced by the listener's list, and the drawable list
     * is cleared and refilled to match it.
     */
    private ArrayList<String> mRecentShapePropertyList = new ArrayList<String>();
    private ArrayList<Drawable> mRecentShapeResourceList = new ArrayList<Drawable>();

    public DdShape() {
    }
    public DdShape(RibbonControlStyle style) {
        super(style);
    }
    public static DdShape createInstance(RibbonControlStyle style) {
        return new DdShape(style);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_category_tab_contextual_shape;
    }
    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_shape;
    }
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }
    @Override
    protected String initCommand() {
        return CommandIds.INSERT_SHAPE;
    }
    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }
    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onQATControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {
        Bundle bundle = mListener.getProperties(mCommand);
        // When the listener has no properties for the command, the method returns without building
        // the grid.
        if ( bundle == null ) {
            return;
        }

        bundle.getInt("doc-type");
        // Only "doc-ext-type" drives the choice. Values 1, 3 and 5 select the binary variants, 6
        // adds the action button section, and 29 selects the ODT variants. Any other value gets
        // the standard sets.
        int documentType = bundle.getInt("doc-ext-type");

        boolean isODT = false;
        boolean isBinary = false;
        boolean hasAction = false;
        switch ( documentType) {
            case 1:
            case 3:
            case 5: isBinary = true; break;
            case 6: hasAction = true; break;
            case 29: isODT = true; break;
        }
            if ( isODT ) {
                // ODT documents get seven sections, all ODT variants, with no equation or action
                // section.
                createSection(SHAPE_TYPE.ODT_LINE, R.array.shape_odt_line);
                createSection(SHAPE_TYPE.ODT_RECTANGLE, R.array.shape_odt_square);
                createSection(SHAPE_TYPE.ODT_BASIC_SHAPE, R.array.shape_odt_basic);
                createSection(SHAPE_TYPE.ODT_BLOCK_ARROW, R.array.shape_odt_arrow);
                createSection(SHAPE_TYPE.ODT_FLOW_CHART, R.array.shape_odt_flow);
                createSection(SHAPE_TYPE.ODT_STAR_AND_BANNER, R.array.shape_odt_star_banner);
                createSection(SHAPE_TYPE.ODT_CALL_OUT, R.array.shape_odt_description);
            } else {
                // The non-ODT order is fixed: line, rectangle, basic, arrows, equation (non-binary
                // only), flowchart, star and banner, call-out, then action (type 6 only).
                // Positions follow this order. For a standard document, LINE covers positions 0 to
                // 11 and RECTANGLE starts at 12.
                createSection(SHAPE_TYPE.LINE, R.array.shape_line);

                if ( isBinary ) {
                    createSection(SHAPE_TYPE.BINARY_RECTANGLE, R.array.shape_binary_square);
                } else {
                    createSection(SHAPE_TYPE.RECTANGLE, R.array.shape_square);
                }

                if ( isBinary ) {
                    createSection(SHAPE_TYPE.BINARY_BASIC_SHAPE, R.array.shape_binary_basic);
                } else {
                    createSection(SHAPE_TYPE.BASIC_SHAPE, R.array.shape_basic);
                }

                createSection(SHAPE_TYPE.BLOCK_ARROW, R.array.shape_arrow);

                if ( isBinary == false ) {
                    createSection(SHAPE_TYPE.EQUATION_SHAPE, R.array.shape_formula);
                }

                createSection(SHAPE_TYPE.FLOW_CHART, R.array.shape_flow);

                if ( isBinary ) {
                    createSection(SHAPE_TYPE.BINARY_STAR_AND_BANNER, R.array.shape_binary_star_banner);
                } else {
                    createSection(SHAPE_TYPE.STAR_AND_BANNER, R.array.shape_star_banner);
                }

                createSection(SHAPE_TYPE.CALL_OUT, R.array.shape_description);

                if ( hasAction ) {
                    createSection(SHAPE_TYPE.ACTION_BUTTON, R.array.shape_action);
                }

            }



        // The grid receives the full flat lists, the sections from mSections, and the recent lists
        // filled just below.
        mGrvShapeList = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mGrvShapeList.setItemClickListener(this);
        mGrvShapeList.setGridPropertyList(mShapePropertyList);
        mGrvShapeList.setGridResourceList(mShapeResourceList);

        // This must run after all sections are built, because it looks recent ids up in
        // mShapePropertyList.
        getRecentShapePropertyList();

        mGrvShapeList.setRecentGridPropertyList(mRecentShapePropertyList);
        mGrvShapeList.setRecentGridResourceList(mRecentShapeResourceList);
        mGrvShapeList.setRecentListSubtitle(mContext.getResources().getString(R.string.dm_shape_used));
        mGrvShapeList.setSectionedGridRecyclerView(true);

        mGrvShapeList.setSections(mSections);
        mGrvShapeList.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mGrvShapeList);
    }
    @Override
    protected void updateDropDownState() {
        // Reloads the recent ids from the listener and passes both recent lists to the grid before
        // asking it to redraw.
        getRecentShapePropertyList();
        mGrvShapeList.setRecentGridPropertyList(mRecentShapePropertyList);
        mGrvShapeList.setRecentGridResourceList(mRecentShapeResourceList);
        mGrvShapeList.notifyGridListDataSetChanged();
    }

    @Override
    public void onItemClicked(String propertyString) {
        dismissDropDown(initDropDownTag());
        // propertyString is a shape id in decimal text, for example "110", which parses to 110.
        int shapeId = Integer.parseInt(propertyString);

        Bundle bundle = new Bundle();

        // The numeric id goes under "type", and the unparsed string goes under
        // "recent-shape-property-string".
        bundle.putInt("type", shapeId);
        bundle.putString("recent-shape-property-string", propertyString);

        // Ids 110, 111 and 112, the last three in the LINE group, show an instruction toast before
        // the insert command. Other ids insert with no message.
        switch(shapeId) {
            case 110:
                ToastHelper.instance.showToast(mContext, R.string.dm_shape_insert_curve);
                break;
            case 111:
                ToastHelper.instance.showToast(mContext, R.string.dm_shape_insert_freestyle);
                break;
            case 112:
                ToastHelper.instance.showToast(mContext, R.string.dm_shape_insert_freecurve);
                break;
        }

        mListener.onCommand(mCommand, bundle);

        // Ids 1001 and 1002, the first two cells of every basic shape set, need two extra steps
        // after the insert command. The ribbon panel is hidden if a listener is set, and
        // SHAPE_EDIT_MODE is sent with "on" set to true.
        if ( Integer.parseInt(propertyString) == 1001 || Integer.parseInt(propertyString) == 1002) {
            if (mPanelStateChangeListener != null) {
                mPanelStateChangeListener.hideRibbonPanel();
            }
            Bundle tBundle = new Bundle();
            tBundle.putBoolean("on", true);
            mListener.onCommand(CommandIds.SHAPE_EDIT_MODE, tBundle);
        }
    }

    private void createSection(SHAPE_TYPE shapeType, int resourceId) {
        // Appends one group to the flat lists and records a Section holding its start index and
        // title. For example, after LINE's 12 ids mFirstPosition is 12. BINARY_RECTANGLE's section
        // then starts at 12, and the next section starts at 14.
        ArrayList<String> shapePropertyList = initializeShapeProperties(shapeType);
        mShapePropertyList.addAll(shapePropertyList);

        ArrayList<Drawable> shapeDrawableList = initializeShapeResources(shapeType,resourceId);
        mShapeResourceList.addAll(shapeDrawableList);

        mSections.add(new RibbonSectionedGridRecyclerViewAdapter.Section(mFirstPosition, mContext.getResources().getString(mShapeSubtitleResourceId[shapeType.ordinal()])));
        // The start position advances by the id count, not the drawable count.
        mFirstPosition += shapePropertyList.size();
    }

    private void getRecentShapePropertyList() {
        // For each recent id, indexOf finds its position in mShapePropertyList, and the drawable
        // at that same index is used.
        Bundle properties = mListener.getProperties(mCommand);
        mRecentShapePropertyList = properties.getStringArrayList("recent-shape-property-list");
        mRecentShapeResourceList.clear();
        for (String propertyString : mRecentShapePropertyList) {
            mRecentShapeResourceList.add(mShapeResourceList.get(mShapePropertyList.indexOf(propertyString)));
        }
    }

    /**
     * Returns the fixed id list for a group. Lines use 1xx, rectangles 2xx, basic shapes 3xx,
     * block arrows 4xx, equations 5xx, flowcharts 6xx, stars and banners 7xx, call-outs 8xx and
     * action buttons 9xx. Each basic set starts with 1001 and 1002.
     */
    private int[] initializeShapeId(SHAPE_TYPE shapeType) {
        int[] shapeId = null;
        switch (shapeType) {
            case LINE:
                shapeId = new int[] { 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112};
                break;
            case ODT_LINE:
                shapeId = new int[] { 101 };
                break;
            case RECTANGLE:
                shapeId = new int[] {201, 202, 203, 204, 205, 206, 207, 208, 209};
                break;
            case BINARY_RECTANGLE:
            case ODT_RECTANGLE:
                shapeId = new int[] {201, 202};
                break;
            case BASIC_SHAPE:
                shapeId = new int[] {1001, 1002, 301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313, 314, 315,
                         316, 317, 318, 319, 320, 321, 322, 323, 324, 325, 326, 327, 328, 329, 330, 331,
                         332, 333, 334, 335, 336, 337, 338, 339, 340, 341};
                break;
            case BINARY_BASIC_SHAPE:
                shapeId = new int[] {1001, 1002, 301, 302, 303, 304, 305, 306, 307, 308, 310, 320, 321, 322, 323, 324, 325, 326,
                        327, 328, 329, 330, 331, 332, 333, 335, 336, 337, 338, 339, 340, 341};
                break;
            case ODT_BASIC_SHAPE:
                shapeId = new int[] {1001, 1002, 301, 302, 304, 305, 308, 310, 321, 325, 326, 327, 330, 332, 333, 335, 336,
                         337, 338, 339, 340, 341};
                break;
            case BLOCK_ARROW:
                shapeId = new int[] {401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413, 414, 415, 416, 417,
                         418, 419, 420, 421, 422, 423, 424, 425, 426, 427, 428};
                break;
            case ODT_BLOCK_ARROW:
                shapeId = new int[] {401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 417, 419, 420, 421, 422, 423, 424,
                        425, 426, 427, 428};
                break;
            case EQUATION_SHAPE:
                shapeId = new int[] {501, 502, 503, 504, 505, 506};
                break;
            case FLOW_CHART:
                shapeId = new int[] {601, 602, 603, 604, 605, 606, 607, 608, 609, 610, 611, 612, 613, 614, 615, 616, 617,
                         618, 619, 620, 621, 622, 623, 624, 625, 626, 627, 628};
                break;
            case ODT_FLOW_CHART:
                shapeId = new int[] {605, 606, 607, 608, 609, 613, 617, 618, 620, 623, 624, 625, 626, 627, 628};
                break;
            case STAR_AND_BANNER:
                shapeId = new int[] {701, 702, 703, 704, 705, 706, 707, 708, 709, 710, 711, 712, 713, 714, 715, 716, 717,
                         718, 719, 720};
                break;
            case BINARY_STAR_AND_BANNER:
                shapeId = new int[] {701, 702, 703, 704, 707, 710, 711, 712, 713, 714, 715, 716, 717, 718, 719, 720};
                break;
            case ODT_STAR_AND_BANNER:
                shapeId = new int[] {703, 719};
                break;
            case CALL_OUT:
                shapeId = new int[] {801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816};
                break;
            case ODT_CALL_OUT:
                shapeId = new int[] {802, 803, 804, 805, 806, 808, 809, 811, 812, 814, 815};
                break;
            case ACTION_BUTTON:
                shapeId = new int[] {901, 902, 903, 904, 905, 906, 907, 908, 909, 910, 911, 912};
                break;
        }
        return shapeId;
    }
    private ArrayList<String> initializeShapeProperties(SHAPE_TYPE sheapType) {
        ArrayList<String> shapeProperties = new ArrayList<String>();
        int[] shapeId = initializeShapeId(sheapType);
        // Each id becomes its decimal string in the same order, so index i here matches index i of
        // the group's drawables.
        for ( int i : shapeId ) {
            shapeProperties.add(Integer.toString(i));
        }
        return shapeProperties;
    }
    private ArrayList<Drawable> initializeShapeResources(SHAPE_TYPE shapeType, int resourceId) {
        ArrayList<Drawable> shapeDrawables = new ArrayList<Drawable>();
        Resources res = mContext.getResources();
        // Reads drawable references from a typed array resource in order.
        TypedArray ta = res.obtainTypedArray(resourceId);
        for ( int i = 0; i < ta.length(); i++ ) {
            int id = ta.getResourceId(i, -1);
            // Entries that are not resource references return -1 from getResourceId and are
            // skipped, which shortens the drawable list.
            if ( id > 0 ) {
                shapeDrawables.add(ResourcesCompat.getDrawable(res, id, mContext.getTheme()));
            }
        }
        // recycle hands the TypedArray back to the framework, so it must not be read after this.
        ta.recycle();
        return shapeDrawables;
    }
}
