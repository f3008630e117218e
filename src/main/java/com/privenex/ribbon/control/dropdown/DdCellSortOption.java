/*
 * Builds the cell-sort drop-down: three key pickers, each followed by an ascending/descending
 * toggle pair, plus a vertical/horizontal direction pair and an apply button. Every click arrives
 * at onClick and is routed by the type of the view's tag: a null tag means the apply button, a
 * String tag means an order toggle, and an Integer tag means a direction toggle. Each picker
 * reports the chosen key through the key-listener callbacks, which store it as that picker's view
 * tag. sort() later reads those tags and the toggle states into a Bundle for mListener.onCommand.
 * Direction clicks are forwarded to the pickers through mDirectionChangeListeners, and updateUi
 * asks mListener.getProperties for the key count that decides which rows are enabled.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

import app.toast.ToastHelper;

import app.ribbon.SortDirectionListener;
import app.ribbon.FirstKeyListener;
import app.ribbon.SecondKeyListener;
import app.ribbon.ThirdKeyListener;

public class DdCellSortOption extends RibbonDropDown implements View.OnClickListener,
                                                                FirstKeyListener,
                                                                SecondKeyListener,
                                                                ThirdKeyListener
{
    /**
     * An order toggle's tag is one of these letters followed by a key number, e.g. "D2" is the
     * descending button of the second key; onClickOrderRadioButton takes both parts apart with
     * contains().
     */
    private final String ASCENDING = "A";
    private final String DESCENDING = "D";
    private final String FIRST = "1";
    private final String SECOND = "2";
    private final String THIRD = "3";

    /**
     * Stored as Integer tags on the direction toggles, so onClick can tell them apart from the
     * String-tagged order toggles.
     */
    private final int TOP_TO_BOTTOM = 0;
    private final int LEFT_TO_RIGHT = 2;

    /**
     * Each picker's view tag holds the selected key string, or null when no key is chosen; canSort
     * and sort read these tags, not the label text.
     */
    private DdCellSortOptionFirstKey mDdFirst;
    private DdCellSortOptionSecondKey mDdSecond;
    private DdCellSortOptionThirdKey mDdThird;

    /**
     * Each list holds two buttons with ascending at index 0, because doLayoutDropDown adds
     * ascending first; sort() and adjustOrderRadioButton depend on that index.
     */
    private ArrayList<RibbonToggleButton> mFirstSortList = new ArrayList<>();
    private ArrayList<RibbonToggleButton> mSecondSortList = new ArrayList<>();
    private ArrayList<RibbonToggleButton> mThirdSortList = new ArrayList<>();

    private RibbonToggleButton mTbVertical;
    private RibbonToggleButton mTbHorizontal;

    /**
     * Last direction the user clicked, null until the first direction click; compared against to
     * detect a real change and sent to getProperties by non-initial updateUi calls.
     */
    private String mDirection = null;

    private ArrayList<SortDirectionListener> mDirectionChangeListeners = new ArrayList<>();

    public DdCellSortOption()
    {

    }

    public DdCellSortOption(RibbonControlStyle style)
    {
        super(style);
    }

    public static DdCellSortOption createInstance(RibbonControlStyle style)
    {
        return new DdCellSortOption(style);
    }

    /**
     * Re-initialises the panel: key labels go back to "none", tags are cleared, and ascending is
     * marked in every row.
     */
    @Override
    protected void updateDropDownState()
    {
        updateUi(true);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox box)
    {
        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_sheet_sort_first_key));

        mDdFirst = DdCellSortOptionFirstKey.createInstance(RibbonControlStyle.PANEL);
        // Pickers join the container dialog when there is one, otherwise this drop-down's own tag,
        // so their drop-downs stack on the same dialog.
        mDdFirst.setContainerDialogFragment(mContainerDialogTag == null ? initDropDownTag() : mContainerDialogTag);
        mDdFirst.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
        mDdFirst.setKeySelectListener(this);
        box.addRibbonControl(mDdFirst);

        // Registered so a direction click reaches this picker before it next asks the host for its
        // key list.
        mDirectionChangeListeners.add(mDdFirst);

        RibbonCompoundControls firstCompound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        firstCompound.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        // The tag must be set before the buttons are made, because getAscendingButton and
        // getDescendingButton read it to build "A1"/"D1" and to choose the list.
        firstCompound.getView().setTag(FIRST);
        firstCompound.addRibbonControl(getAscendingButton(firstCompound));
        firstCompound.addRibbonControl(getDescendingButton(firstCompound));
        box.addRibbonControl(firstCompound);

        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_sheet_sort_second_key));

        mDdSecond = DdCellSortOptionSecondKey.createInstance(RibbonControlStyle.PANEL);
        mDdSecond.setContainerDialogFragment(mContainerDialogTag == null ? initDropDownTag() : mContainerDialogTag);
        mDdSecond.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
        mDdSecond.setKeySelectListener(this);
        box.addRibbonControl(mDdSecond);

        mDirectionChangeListeners.add(mDdSecond);

        RibbonCompoundControls secondCompound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        secondCompound.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        secondCompound.getView().setTag(SECOND);
        secondCompound.addRibbonControl(getAscendingButton(secondCompound));
        secondCompound.addRibbonControl(getDescendingButton(secondCompound));
        box.addRibbonControl(secondCompound);

        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_sheet_sort_third_key));

        mDdThird = DdCellSortOptionThirdKey.createInstance(RibbonControlStyle.PANEL);
        mDdThird.setContainerDialogFragment(mContainerDialogTag == null ? initDropDownTag() : mContainerDialogTag);
        mDdThird.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
        mDdThird.setKeySelectListener(this);
        box.addRibbonControl(mDdThird);

        mDirectionChangeListeners.add(mDdThird);

        RibbonCompoundControls thirdCompound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        thirdCompound.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        thirdCompound.getView().setTag(THIRD);
        thirdCompound.addRibbonControl(getAscendingButton(thirdCompound));
        thirdCompound.addRibbonControl(getDescendingButton(thirdCompound));
        box.addRibbonControl(thirdCompound);

        box.addSeparator(false);

        box.addSubtitle(mContext.getResources().getString(R.string.dm_sort_direction));

        mTbVertical = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbVertical.setTextResource(R.string.ribbon_sheet_sort_direction_vertical);
        mTbVertical.setOnClickListener(this);
        mTbVertical.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
        // Integer tags 0 and 2 are compared in onClickDirectionRadioButton against TOP_TO_BOTTOM
        // and LEFT_TO_RIGHT.
        mTbVertical.getView().setTag(TOP_TO_BOTTOM);
        box.addRibbonControl(mTbVertical);

        mTbHorizontal = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbHorizontal.setTextResource(R.string.ribbon_sheet_sort_direction_horizontal);
        mTbHorizontal.setOnClickListener(this);
        mTbHorizontal.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
        mTbHorizontal.getView().setTag(LEFT_TO_RIGHT);
        box.addRibbonControl(mTbHorizontal);
    }

    /**
     * Creates a small-icon toggle inside the compound, tags it "A" plus the compound's key number,
     * selects it by default and files it into that key's list.
     */
    private RibbonToggleButton getAscendingButton(RibbonCompoundControls compoundBox)
    {
        String order = (String) compoundBox.getView().getTag();

        RibbonToggleButton result = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        result.setIconResource(R.drawable.ribbon_big_ico_ascending);
        result.setOnClickListener(this);
        result.createRibbonControl(mContext, (ViewGroup) compoundBox.getView(), null);
        result.getView().setTag(ASCENDING+order);
        result.getView().setSelected(true);

        addToggleButtonToList(order, result);
        return result;
    }

    private RibbonToggleButton getDescendingButton(RibbonCompoundControls compoundBox)
    {
        String order = (String) compoundBox.getView().getTag();

        RibbonToggleButton result = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        result.setIconResource(R.drawable.ribbon_big_ico_descending);
        result.setOnClickListener(this);
        result.createRibbonControl(mContext, (ViewGroup) compoundBox.getView(), null);
        result.getView().setTag(DESCENDING+order);

        addToggleButtonToList(order, result);
        return result;
    }

    /**
     * Only the three key numbers match; any other tag adds the button to no list.
     */
    private void addToggleButtonToList(String ordering, RibbonToggleButton button)
    {
        switch(ordering)
        {
            case FIRST:
                mFirstSortList.add(button);
                break;
            case SECOND:
                mSecondSortList.add(button);
                break;
            case THIRD:
                mThirdSortList.add(button);
                break;
        }
    }

    /**
     * Each tag holds exactly one of the letters, so contains() decides it; "A3" is ascending and
     * "D3" is descending.
     */
    private boolean isAscending(String str)
    {
        return str.contains(ASCENDING);
    }

    private boolean isDescending(String str)
    {
        return str.contains(DESCENDING);
    }

    /**
     * Asks the host for the key count and direction, then brings pickers, order toggles and
     * direction toggles in line with them. A missing key count reads as 0, which disables every
     * row; a missing direction defaults to top-to-bottom.
     */
    private void updateUi(boolean bInit)
    {
        Bundle properties = new Bundle();
        // On init the stored direction is left out, so the host reports its own direction rather
        // than the user's last click.
        if( bInit == false )
            properties.putString("sheet-sort-direction", mDirection);
        properties = mListener.getProperties(mCommand, properties);
        int keyCount = properties.getInt("sheet-sort-key-count");
        String sortType = properties.getString("sheet-sort-type", "normal");
        String sortDirection = properties.getString("sheet-sort-direction", "top-to-bottom");

        adjustRangeSpinner(bInit, keyCount);
        adjustOrderRadioButton(bInit, keyCount);
        adjustDirectionRadioButton(sortType, sortDirection);
    }

    /**
     * Picker n is enabled when keyCount >= n and is otherwise dimmed to 0.3 alpha and reset to
     * "none" with a null tag; on init every picker is reset. Example keyCount=2: first and second
     * stay usable, third is dimmed and cleared.
     */
    private void adjustRangeSpinner(boolean bInit, int keyCount)
    {
        mDdFirst.getView().setEnabled(keyCount > 0);
        mDdFirst.getView().setAlpha(keyCount > 0 ? 1.0f : 0.3f);
        if( bInit || mDdFirst.getView().isEnabled() == false )
        {
            mDdFirst.setText(mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none));
            mDdFirst.getView().setTag(null);
        }

        mDdSecond.getView().setEnabled(keyCount >= 2);
        mDdSecond.getView().setAlpha(keyCount >= 2 ? 1.0f : 0.3f);
        if( bInit || mDdSecond.getView().isEnabled() == false )
        {
            mDdSecond.setText(mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none));
            mDdSecond.getView().setTag(null);
        }

        mDdThird.getView().setEnabled(keyCount >= 3);
        mDdThird.getView().setAlpha(keyCount >= 3 ? 1.0f : 0.3f);
        if( bInit || mDdThird.getView().isEnabled() == false )
        {
            mDdThird.setText(mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none));
            mDdThird.getView().setTag(null);
        }
    }

    /**
     * Uses the same thresholds as adjustRangeSpinner for each row's toggle pair; on init it marks
     * index 0, the ascending button, of every row selected.
     */
    private void adjustOrderRadioButton(boolean bInit, int keyCount)
    {
        for( RibbonToggleButton rtb : mFirstSortList )
        {
            rtb.getView().setEnabled( keyCount > 0 );
            rtb.getView().setAlpha(keyCount > 0 ? 1.0f : 0.3f);
        }
        if( bInit )
        {
            mFirstSortList.get(0).getView().setSelected(true);
        }

        for( RibbonToggleButton rtb : mSecondSortList )
        {
            rtb.getView().setEnabled( keyCount >= 2 );
            rtb.getView().setAlpha(keyCount >= 2 ? 1.0f : 0.3f);
        }
        if( bInit )
        {
            mSecondSortList.get(0).getView().setSelected(true);
        }
        for( RibbonToggleButton rtb : mThirdSortList )
        {
            rtb.getView().setEnabled( keyCount >= 3 );
            rtb.getView().setAlpha(keyCount >= 3 ? 1.0f : 0.3f);
        }
        if( bInit )
        {
            mThirdSortList.get(0).getView().setSelected(true);
        }
    }

    /**
     * Selection is by exact string match, so a direction other than the two known strings leaves
     * both toggles unselected.
     */
    private void adjustDirectionRadioButton(String sortType, String sortDirection)
    {
        mTbVertical.getView().setSelected("top-to-bottom".equals(sortDirection));
        mTbHorizontal.getView().setSelected("left-to-right".equals(sortDirection));
    }

    /**
     * Finds the row from the digit in the tag, then selects the toggle whose letter matches the
     * clicked one and deselects the other. Example "D2": isAscending is false, the second list is
     * chosen, "A2" is deselected and "D2" is selected. A tag with no key digit does nothing.
     */
    private void onClickOrderRadioButton(String str)
    {
        boolean isAscending = isAscending(str);

        ArrayList<RibbonToggleButton> targetList = null;
        if( str.contains(FIRST) )
        {
            targetList = mFirstSortList;
        }
        else if( str.contains(SECOND) )
        {
            targetList = mSecondSortList;
        }
        else if( str.contains(THIRD) )
        {
            targetList = mThirdSortList;
        }
        if( targetList == null )
            return;

        for( RibbonToggleButton rtb : targetList )
        {
            String tag = (String) rtb.getView().getTag();
            rtb.getView().setSelected( ( isAscending &&  isAscending(tag) ) ||
                                       ( !isAscending && isDescending(tag) ) );
        }
    }

    /**
     * Selects the clicked toggle, derives the direction string from the vertical toggle, tells the
     * pickers, and clears the chosen keys when the direction differs from mDirection. Because
     * mDirection starts null, the first direction click always clears them. updateUi(false) then
     * sends the new direction so the host's key count re-enables the rows.
     */
    private void onClickDirectionRadioButton(int direction)
    {
        mTbVertical.getView().setSelected(direction == TOP_TO_BOTTOM);
        mTbHorizontal.getView().setSelected(direction == LEFT_TO_RIGHT);

        // Any tag other than TOP_TO_BOTTOM leaves vertical unselected, so the result is
        // "left-to-right".
        String sortDirection = mTbVertical.getView().isSelected() ? "top-to-bottom" : "left-to-right";

        for( SortDirectionListener l : mDirectionChangeListeners )
        {
            l.onSortDirectionChanged(sortDirection);
        }

        if( sortDirection.equals(mDirection) == false )
        {
            resetRangeSpinner();
        }
        mDirection = sortDirection;

        updateUi(false);
    }

    /**
     * The apply button reaches here because initApplyButtonClickListener returns this. It is told
     * apart from the other controls by a null tag, an AppCompatButton type and text equal to the
     * apply string.
     */
    @Override
    public void onClick(View view)
    {
        Object tag = view.getTag();

        if (tag == null)
        {
            if (view instanceof AppCompatButton)
            {
                AppCompatButton button = (AppCompatButton) view;
                if (mContext.getResources().getString(R.string.ribbon_apply).equals(button.getText().toString()))
                {
                    // A first key is required; without one the toast is shown and the drop-down
                    // stays open.
                    if (canSort())
                    {
                        sort();
                        dismissDropDown(TextUtils.isEmpty(mContainerDialogTag) ? initDropDownTag() : mContainerDialogTag);
                    }
                    else
                    {
                        ToastHelper.instance.showBottomToastWithDuration(mContext, mContext.getResources().getString(R.string.ribbon_sheet_sort_key_empty_error), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
        else if (tag instanceof String)
        {
            onClickOrderRadioButton((String) tag);
        }
        else if (tag instanceof Integer)
        {
            onClickDirectionRadioButton((Integer) tag);
        }
    }

    /**
     * Packs the three key tags, which are null when unchosen, and one ascending flag per row. Each
     * flag is the selection of index 0, the ascending button. The direction is taken from the
     * vertical toggle, then the whole Bundle is sent as mCommand.
     */
    private void sort()
    {
        Bundle bundle = new Bundle();
        bundle.putString("sheet-sort-string", mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none));
        bundle.putString("sheet-sort-key1", (String) mDdFirst.getView().getTag());
        bundle.putString("sheet-sort-key2", (String) mDdSecond.getView().getTag());
        bundle.putString("sheet-sort-key3", (String) mDdThird.getView().getTag());
        bundle.putBoolean("sheet-sort-key1-is-ascending", mFirstSortList.get(0).getView().isSelected());
        bundle.putBoolean("sheet-sort-key2-is-ascending", mSecondSortList.get(0).getView().isSelected());
        bundle.putBoolean("sheet-sort-key3-is-ascending", mThirdSortList.get(0).getView().isSelected());
        bundle.putString("sheet-sort-direction", mTbVertical.getView().isSelected() ? "top-to-bottom" : "left-to-right");

        mListener.onCommand(mCommand, bundle);
    }

    /**
     * The key is stored as both label and tag; only the tag is read back by canSort and sort.
     */
    @Override
    public void onFirstKeySelected(String key)
    {
        mDdFirst.setText(key);
        mDdFirst.getView().setTag(key);
    }

    @Override
    public void onSecondKeySelected(String key)
    {
        mDdSecond.setText(key);
        mDdSecond.getView().setTag(key);
    }

    @Override
    public void onThirdKeySelected(String key)
    {
        mDdThird.setText(key);
        mDdThird.getView().setTag(key);
    }

    /**
     * Fails for a null tag and also when the chosen key equals the "none" label, so choosing
     * "none" in the picker counts as having no key.
     */
    private boolean canSort()
    {
        String tag = (String) mDdFirst.getView().getTag();
        return tag != null && mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none).equals(tag) == false;
    }

    /**
     * The pickers fetch their options using the current direction, so keys chosen under the old
     * direction are dropped.
     */
    private void resetRangeSpinner()
    {
        mDdFirst.setText(mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none));
        mDdFirst.getView().setTag(null);

        mDdSecond.setText(mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none));
        mDdSecond.getView().setTag(null);

        mDdThird.setText(mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none));
        mDdThird.getView().setTag(null);
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.SHEET_SORT;
    }

    @Override
    protected int initDropDownWidth()
    {
        return 280;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_cell_sort;
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_alignsort;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // The bar style is used when the control sits in the ribbon bar, and the panel style
        // otherwise.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected View.OnClickListener initApplyButtonClickListener()
    {
        return this;
    }

    /**
     * Opens its own drop-down when not inside a container dialog; otherwise pushes onto that
     * dialog's stack.
     */
    @Override
    protected void onPanelControlClick(View view)
    {
        if (TextUtils.isEmpty(mContainerDialogTag))
        {
            createDropDown(view);
        }
        else
        {
            pushDropDown(view);
        }
    }

    @Override
    protected void onRibbonControlClick(View view)
    {
        createDropDown(view);
    }

    @Override
    public void updateState()
    {
        super.updateState();
    }

    @Override
    protected void updateSelected(Bundle param)
    {
        super.updateSelected(param);
    }
}
