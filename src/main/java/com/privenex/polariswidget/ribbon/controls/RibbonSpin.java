/*
 * Provides a horizontal ribbon spin control that shows numeric values as strings in a snapping
 * RecyclerView between decrease and increase arrow buttons. The value list is either generated
 * from a minimum, maximum and step, with a decimal scale chosen by the spin type, or supplied
 * directly. createRibbonControl must run first, because every method that touches the view,
 * adapter or layout manager needs the objects it builds. Selection changes arrive from the arrows,
 * the layout manager's item selection and the adapter's item moves. Each path updates
 * mCurrentIndex, highlights the item, notifies the ValueChangedListener unless the move came from
 * code, and refreshes the arrow enable states.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.spin.SpinLinearLayoutManager;
import com.privenex.polariswidget.ribbon.controls.spin.SpinRecyclerViewAdapter;
import com.privenex.polariswidget.utils.Utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

public class RibbonSpin extends RibbonControl implements View.OnClickListener, SpinRecyclerViewAdapter.ItemMoveListener, SpinLinearLayoutManager.ItemSelectedListener {

    /**
     * Receives the control's root view and the selected item's string each time the selection
     * changes, except for moves made through setSelectedValue.
     */
    public interface ValueChangedListener {
        void onValueChanged(View controlView, String value);
    }

    /**
     * Display strings kept in ascending order; every lookup parses them back with
     * Utils.getDoubleValue, and this list is passed to the adapter.
     */
    private ArrayList<String> mSpinList = new ArrayList<>();
    /**
     * Width of each arrow in dp; adjustRibbonSpinWidth subtracts two of them from the spin width.
     */
    private final int ARROW_BUTTON_WIDTH = 48;
    /**
     * Index into mSpinList of the selected item, shared by the arrows, the scroll callbacks and
     * getCurrentValue.
     */
    private int mCurrentIndex = 0;
    /**
     * Decimal places used for rounding, set from the spin type in createRibbonControl: 1 for
     * tenths, 2 for hundreds, otherwise 0.
     */
    private int mScale = 0;
    /**
     * -1000 marks min, max and unit as unset, so createRibbonControl asks the init hooks; a real
     * value of -1000 is treated the same way.
     */
    private double mMinValue = -1000;
    private double mMaxValue = -1000;
    private double mUnitValue = -1000;
    /**
     * Spin width in dp; outside a ribbon bar it is replaced with the screen width, so setSpinWidth
     * matters only for ribbon bars.
     */
    private int mSpinWidth = -1;
    private int mNumberOfItemView = 1;
    private RecyclerView mSpinRecyclerView;
    private SpinLinearLayoutManager mSpinLinearLayoutManager;
    private SpinRecyclerViewAdapter mSpinRecyclerViewAdapter;
    private ValueChangedListener mValueChangedListener;
    private AppCompatImageView mSpinDecreaseImageView;
    private AppCompatImageView mSpinIncreaseImageView;
    private RibbonSpinType mSpinListDataType = RibbonSpinType.NONE;
    private final int LANDSCAPE_NUMBER_OF_ITEM_VIEW = 5;

    public static RibbonSpin createInstance(RibbonControlStyle style) {
        return new RibbonSpin(style);
    }

    public RibbonSpin () {}

    public RibbonSpin (RibbonControlStyle style) {
        super();
        mRibbonControlStyle = style;
    }

    /**
     * Replaces the items with a copy of spinList and fixes the type to two decimals. A later
     * createRibbonControl therefore uses scale 2 and skips createSpinList, because the list is no
     * longer empty. Passing true requires the adapter, which exists only after
     * createRibbonControl.
     */
    public final void setSpinList(ArrayList<String> spinList, boolean notifyAdapterDataSetChanged) {
        // 소수점 두자리로 스타일 지정해준다.
        mSpinListDataType = RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS;

        if (mSpinList == null) {
            mSpinList = new ArrayList<>();
        } else {
            mSpinList.clear();
        }
        mSpinList.addAll(spinList);

        if (notifyAdapterDataSetChanged) {
            mSpinRecyclerViewAdapter.setSpinList(mSpinList);
            mSpinRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts a value only strictly between two existing items; values equal to an item, below the
     * first, or at or above the last are dropped. For example, with 1.00, 2.00, 3.00 at scale 2,
     * 1.555 rounds HALF_UP to 1.56 and goes in at index 1. The adapter is not notified here.
     */
    public void addSpinItem(double value) {
        if (mSpinList != null) {
            int insertPosition = -1;

            // 입력받은 값을 현재 설정한 Scale에 맞추어 Rounding 해준다.
            double addSpinValue = getScaleValue(mScale, value, RoundingMode.HALF_UP);

            // value 값이 Range 안에 있는지 판단하고, 있으면 비교하여 값을 넣어준다.
            for (int i = 0; i < mSpinList.size() - 1; i++) {
                // Duplicates are checked against the scaled value, which is also what gets
                // stored.
                if (compareTo(addSpinValue, Utils.getDoubleValue(mSpinList.get(i))) == 0) {
                    return;
                }

                // 이전 값과 현재 값 사이에 값이 들어와야 한다.
                if (Utils.getDoubleValue(mSpinList.get(i + 1)) > addSpinValue && addSpinValue > Utils.getDoubleValue(mSpinList.get(i))) {
                    insertPosition = i + 1;
                    break;
                }
            }

            // No gap matched, which includes lists with fewer than two items, where the loop never
            // runs.
            if (insertPosition == -1) {
                return;
            }

            // Formatted with the current scale.
            mSpinList.add(insertPosition, String.format(Locale.getDefault(), "%." + mScale + "f", addSpinValue));
        }
    }

    /**
     * Resolves unset properties through the init hooks and derives the item count and scale, then
     * inflates and wires the view. Inflation must come before adjustRibbonSpinWidth, which reads
     * the inflated view's layout params and pads the recycler view.
     */
    @Override
    public final View createRibbonControl(Context context, ViewGroup parent, CommandListener listener) {
        super.createRibbonControl(context, parent, listener);

        if (mMinValue == -1000) {
            mMinValue = initMinValue();
        }

        if (mMaxValue == -1000) {
            mMaxValue = initMaxValue();
        }

        if (mUnitValue == -1000) {
            mUnitValue = initUnitValue();
        }

        if (mRibbonControlStyle == RibbonControlStyle.NONE) {
            mRibbonControlStyle = initRibbonControlStyle();
        }

        // Items visible at once in portrait or in a ribbon bar; styles other than the two spin
        // styles show one item.
        switch (mRibbonControlStyle) {
            case SPIN_THREE_ITEMS:
                mNumberOfItemView = 3;
                break;
            case SPIN_FIVE_ITEMS:
                mNumberOfItemView = 5;
                break;
            default:
                mNumberOfItemView = 1;
                break;
        }

        if (mSpinListDataType == RibbonSpinType.NONE) {
            mSpinListDataType = initSpinListDataType();
        }

        switch (mSpinListDataType) {
            case SPIN_LIST_DATA_DOUBLE_TENTHS:
                mScale = 1;
                break;
            case SPIN_LIST_DATA_DOUBLE_HUNDREDS:
                mScale = 2;
                break;
            case SPIN_LIST_DATA_INTEGER:
            case NONE:
            default:
                mScale = 0;
                break;
        }

        // 상세 Setting이 끝나면 createRibbonControlView 한다.
        mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_spin, parent, false);
        mSpinDecreaseImageView = mRibbonControlView.findViewById(R.id.ribbonPanelSpinDecrease);
        mSpinDecreaseImageView.setOnClickListener(this);

        mSpinIncreaseImageView = mRibbonControlView.findViewById(R.id.ribbonPanelSpinIncrease);
        mSpinIncreaseImageView.setOnClickListener(this);

        mSpinRecyclerView = mRibbonControlView.findViewById(R.id.ribbonPanelSpinRecyclerView);
        mSpinLinearLayoutManager = new SpinLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mSpinLinearLayoutManager.setOnItemSelectedListener(this);
        mSpinLinearLayoutManager.setSpinRecyclerView(mSpinRecyclerView);
        mSpinRecyclerView.setLayoutManager(mSpinLinearLayoutManager);

        int itemViewWidth;

        // adjustRibbonSpinWidth mNumberOfItemView: Portrait일 때, 5: LandScape
        boolean isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Landscape outside a ribbon bar always shows five items, whatever the style.
        if (!isLandscape || mIsRibbonBar) {
            itemViewWidth = adjustRibbonSpinWidth(mNumberOfItemView);
        } else {
            itemViewWidth = adjustRibbonSpinWidth(LANDSCAPE_NUMBER_OF_ITEM_VIEW);
        }

        // 리스트가 비어 있으면 생성
        if (mSpinList.isEmpty()) {
            createSpinList();
        }

        mSpinRecyclerViewAdapter = new SpinRecyclerViewAdapter(mContext, mSpinList, itemViewWidth);
        mSpinRecyclerViewAdapter.setOnItemMoveListener(this);
        mSpinRecyclerView.setAdapter(mSpinRecyclerViewAdapter);

        // Snaps a released scroll so one item rests at the centre, which the side padding makes
        // reachable for the first and last items.
        new LinearSnapHelper().attachToRecyclerView(mSpinRecyclerView);

        // A listener set before this call is kept; only a missing one comes from the hook.
        if (mValueChangedListener == null) {
            mValueChangedListener = initValueChangedLister();
        }

        return mRibbonControlView;
    }

    /**
     * Splits the room left between the arrows and margins into equal item slots, and pads both
     * sides so the first and last items can centre. With density 2, a 360dp screen and no margins:
     * 720px minus 192px of arrows gives 528px. Three items get 176px each, and each side padding
     * is 264 - 88 = 176.
     */
    private int adjustRibbonSpinWidth (int numberOfItemView) {
        if (!mIsRibbonBar) {
            mSpinWidth = (int)(mContext.getResources().getDisplayMetrics().widthPixels / mContext.getResources().getDisplayMetrics().density);
        }
        float density = mContext.getResources().getDisplayMetrics().density;

        final ViewGroup.MarginLayoutParams ribbonPanelControlLayoutParams = (ViewGroup.MarginLayoutParams)mRibbonControlView.getLayoutParams();
        int restrictWidth = (int)(mSpinWidth * density) - ((int)(ARROW_BUTTON_WIDTH * density) * 2 + (ribbonPanelControlLayoutParams.leftMargin + ribbonPanelControlLayoutParams.rightMargin));
        int itemWidth = restrictWidth / numberOfItemView;
        mSpinRecyclerView.setPadding((restrictWidth/2) -(itemWidth/2), 0, (restrictWidth/2) -(itemWidth/2), 0);

        return itemWidth;
    }

    /**
     * Recomputes the item width from the base class's mOrientation with the same rule as
     * createRibbonControl, then rebinds every item with the new width; the adapter must already
     * exist.
     */
    @Override
    protected void onOrientationChanged() {
        int itemViewWidth;

        // adjustRibbonSpinWidth mNumberOfItemView: Portrait일 때, 5: LandScape
        if(!mIsRibbonBar && mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemViewWidth = adjustRibbonSpinWidth(LANDSCAPE_NUMBER_OF_ITEM_VIEW);
        } else {
            itemViewWidth = adjustRibbonSpinWidth(mNumberOfItemView);
        }

        mSpinRecyclerViewAdapter.setItemViewWidth(itemViewWidth);
        mSpinRecyclerViewAdapter.notifyDataSetChanged();
    }

    // double의 사칙연산으로 인해 발생하는 오차 해결을 위해 사용
    private int compareTo( double x, double y) {
        // Both doubles become BigDecimal through Double.toString, and BigDecimal.compareTo ignores
        // scale, so 2.0 and 2.00 compare equal.
        BigDecimal big1 = BigDecimal.valueOf(x);
        BigDecimal big2 = BigDecimal.valueOf(y);
        return big1.compareTo(big2);
    }

    // double의 나머지 연산으로 인해 발생하는 오차 해결을 위해 사용
    private double remainder(double x, double y) {
        // On the decimal forms, remainder(0.3, 0.1) is exactly 0, whereas 0.3 % 0.1 in double is
        // close to 0.1. The result takes the dividend's sign, and a zero divisor throws
        // ArithmeticException.
        BigDecimal big1 = BigDecimal.valueOf(x);
        BigDecimal big2 = BigDecimal.valueOf(y);
        return big1.remainder(big2).doubleValue();
    }

    // 몫
    private double divide(double x, double y) {
        // DECIMAL128 keeps 34 significant digits, so quotients such as 1/3 are rounded instead of
        // throwing for a non-terminating expansion; the caller truncates the result to int.
        BigDecimal big1 = BigDecimal.valueOf(x);
        BigDecimal big2 = BigDecimal.valueOf(y);
        return big1.divide(big2, MathContext.DECIMAL128).doubleValue();
    }

    private double getScaleValue(int range, double value, RoundingMode roundingMode) {
        // Rounds the Double.toString form, so 2.345 at range 2 with HALF_UP gives 2.35.
        BigDecimal big = BigDecimal.valueOf(value);
        return big.setScale(range, roundingMode).doubleValue();
    }

    private int getScaleValue(int range, int value, RoundingMode roundingMode) {
        BigDecimal big = BigDecimal.valueOf(value);
        return big.setScale(range, roundingMode).intValue();
    }

    /**
     * Fills the list from min to max in unit steps, formatted by type; type NONE returns with the
     * list empty. The first step snaps to a multiple of the unit, and max is appended when the
     * steps miss it. For example, integers 0 to 10 with unit 3 give 0, 3, 6, 9 and then 10.
     */
    private void createSpinList() {
        mSpinList.clear();

        // insert Min Value
        double addValue = mMinValue;
        while(addValue <= mMaxValue) {
            switch (mSpinListDataType) {
                case SPIN_LIST_DATA_INTEGER:
                    mSpinList.add(Integer.toString((int)addValue));
                    break;
                case SPIN_LIST_DATA_DOUBLE_TENTHS:
                    mSpinList.add(String.format(Locale.getDefault(), "%.1f", addValue));
                    break;
                case SPIN_LIST_DATA_DOUBLE_HUNDREDS:
                    mSpinList.add(String.format(Locale.getDefault(), "%.2f", addValue));
                    break;
                case NONE:
                default:
                    return;
            }

            // Only the first item, which equals min, is aligned; later steps add the raw unit.
            if(compareTo(addValue, mMinValue) == 0) {
                double scaleMinValue = getScaleValue(mScale, addValue, RoundingMode.HALF_UP);
                double scaleUnitValue = getScaleValue(mScale, mUnitValue, RoundingMode.HALF_UP);

                // 값의 보정 (Min + Unit 의 배수가 아닐때 )
                if( compareTo(remainder(scaleMinValue, scaleUnitValue), 0) != 0) {
                    // With a positive unit this picks the smallest multiple of the unit above min.
                    // For tenths with min 0.3 and unit 0.5, ratio truncates 0.6 to 0 and the
                    // distances are 0.3 and 0.2, so ratio becomes 1 and the next item is 0.5. For
                    // min -0.3, ratio stays 0 because 0 is already above min.
                    int ratio = (int)divide(scaleMinValue, scaleUnitValue);

                    double lowerDistance = Math.abs(scaleMinValue - ( ratio * scaleUnitValue));
                    double upperDistance = Math.abs(scaleMinValue - ( ( ratio + 1 ) * scaleUnitValue));

                    if(compareTo(lowerDistance, upperDistance) > 0 || compareTo(ratio * scaleUnitValue, scaleMinValue) < 0) {  ++ratio; }

                    addValue =  scaleUnitValue * ratio;
                }
                else {
                    // Min is already a multiple of the unit, so the step is a plain addition.
                    addValue += mUnitValue;
                }
            }
            else {
                addValue += mUnitValue;
            }
        }

        // 최대값이 Range에 포함되어져 있지 않는 경우
        if (compareTo(Utils.getDoubleValue(mSpinList.get(mSpinList.size()-1)), mMaxValue) != 0) {
            switch (mSpinListDataType) {
                case SPIN_LIST_DATA_INTEGER:
                    mSpinList.add(Integer.toString((int)mMaxValue));
                    break;
                case SPIN_LIST_DATA_DOUBLE_TENTHS:
                    mSpinList.add(String.format(Locale.getDefault(), "%.1f", mMaxValue));
                    break;
                case SPIN_LIST_DATA_DOUBLE_HUNDREDS:
                    mSpinList.add(String.format(Locale.getDefault(), "%.2f", mMaxValue));
                    break;
                case NONE:
                default:
                    return;
            }
        }
    }

    // current index 리턴
    public final String getCurrentValue() {
        // Clamps the index to the last item, so an index left over from a longer list still reads
        // a value; an empty list throws.
        return mSpinList.get(Math.min(mCurrentIndex, mSpinList.size() - 1));
    }

    public final void setValueChangedListener(ValueChangedListener l) {
        mValueChangedListener = l;
    }

    /**
     * Defers marking the item until the next layout, because right after scrollToPosition the view
     * may not exist yet and findViewByPosition would return null. The listener removes itself so
     * it runs once, and if the position is still not laid out, nothing is selected.
     */
    public final void setSelectedPosition(final int position) {
        mSpinRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSpinRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View view = mSpinLinearLayoutManager.findViewByPosition(position);
                if(view != null) {
                    mSpinLinearLayoutManager.unselectedView();
                    selectSpinItem(view);
                }
            }
        });
    }

    /**
     * Regenerates the list from min, max and unit, discarding items from setSpinList or
     * addSpinItem, and rebinds the adapter; call only after createRibbonControl.
     */
    public final void notifyAdapterDataSetChanged() {
        createSpinList();
        mSpinRecyclerViewAdapter.setSpinList(mSpinList);
        mSpinRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Value is in dp and is read only in a ribbon bar. There it must be set before
     * createRibbonControl, since the default of -1 gives negative widths.
     */
    public final void setSpinWidth(int spinWidth) { mSpinWidth = spinWidth; }

    /**
     * Call before createRibbonControl, which turns the type into a scale and builds the list from
     * these values only when the list is empty.
     */
    public final void initSpinListProperties(RibbonSpinType spinType, double minValue, double maxValue, double unitValue) {
        mSpinListDataType = spinType;
        mMinValue = minValue;
        mMaxValue = maxValue;
        mUnitValue = unitValue;
    }

    // Default Value 리턴
    @SuppressWarnings("unused")
    protected double initMinValue() {
        // Subclasses override these hooks to supply defaults; returning -1000, NONE or null leaves
        // the property unset.
        return -1000;
    }

    @SuppressWarnings("unused")
    protected double initUnitValue() {
        return -1000;
    }

    @SuppressWarnings("unused")
    protected double initMaxValue() {
        return -1000;
    }

    @SuppressWarnings("unused")
    protected RibbonSpinType initSpinListDataType() {
        return RibbonSpinType.NONE;
    }

    @SuppressWarnings("unused")
    protected ValueChangedListener initValueChangedLister() { return null; }

    /**
     * Marks an item view selected and enlarges its text to 20sp; it does not reset the previously
     * selected view.
     */
    private void selectSpinItem(View itemView) {
        AppCompatTextView mSpinValueTextView = itemView.findViewById(R.id.ribbonPanelSpinItemTextView);
        mSpinValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        itemView.setSelected(true);
    }

    /**
     * With both arrows disabled, as after setEnabled(false), it returns rather than re-enable
     * them. Otherwise the decrease arrow is off at index 0 and the increase arrow is off at the
     * last index, with the index-0 check taken first.
     */
    private void updateButtonState() {
        if (!mSpinIncreaseImageView.isEnabled() && !mSpinDecreaseImageView.isEnabled()) {
            return;
        }

        if (mCurrentIndex == 0) {
            mSpinDecreaseImageView.setEnabled(false);
            mSpinIncreaseImageView.setEnabled(true);
        } else if (mCurrentIndex == mSpinList.size() - 1) {
            mSpinDecreaseImageView.setEnabled(true);
            mSpinIncreaseImageView.setEnabled(false);
        } else {
            mSpinDecreaseImageView.setEnabled(true);
            mSpinIncreaseImageView.setEnabled(true);
        }
    }

    /**
     * Each arrow press moves one item, bounded by the list ends. Scrolling comes first so the
     * deferred selection can find the laid-out view. Clicks on other views return before the
     * button states are touched.
     */
    @Override
    public final void onClick(View v) {
        if (v == mSpinDecreaseImageView) {
            if (mCurrentIndex > 0) {
                --mCurrentIndex;
                mSpinRecyclerView.scrollToPosition(mCurrentIndex);
                setSelectedPosition(mCurrentIndex);

                if(mValueChangedListener != null) {
                    mValueChangedListener.onValueChanged(mRibbonControlView, mSpinList.get(mCurrentIndex));
                }
            }
        } else if (v == mSpinIncreaseImageView) {
            if (mCurrentIndex < mSpinList.size() - 1) {
                ++mCurrentIndex;
                mSpinRecyclerView.scrollToPosition(mCurrentIndex);
                setSelectedPosition(mCurrentIndex);

                if(mValueChangedListener != null) {
                    mValueChangedListener.onValueChanged(mRibbonControlView, mSpinList.get(mCurrentIndex));
                }
            }
        } else {
            return;
        }

        updateButtonState();
    }

    /**
     * Pulls the enabled state and properties for mCommand from the command listener. Views are
     * touched only once created, and the selection is refreshed only while enabled.
     */
    @Override
    public void updateState() {
        if (mListener != null) {
            boolean isEnable = mListener.getEnabled(mCommand);
            if (mRibbonControlView != null) {
                setEnabled(isEnable);
            }

            if (isEnable) {
                updateSelected(mListener.getProperties(mCommand));
            }
        }
    }

    /**
     * Propagates to every part and rebinds all items so they redraw with the new state; requires
     * createRibbonControl first.
     */
    public final void setEnabled(boolean enabled) {
        mSpinRecyclerView.setEnabled(enabled);
        mSpinDecreaseImageView.setEnabled(enabled);
        mSpinIncreaseImageView.setEnabled(enabled);
        mSpinLinearLayoutManager.setEnabled(enabled);
        mSpinRecyclerViewAdapter.setEnabled(enabled);
        mSpinRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the layout manager when scrolling chooses an item; unlike onItemMove, it always
     * notifies the listener.
     */
    @Override
    public final void onItemSelected(View view, int position) {
        selectSpinItem(view);
        mCurrentIndex = position;
        mSpinRecyclerViewAdapter.selectPosition(mCurrentIndex);

        if(mValueChangedListener != null) {
            mValueChangedListener.onValueChanged(mRibbonControlView, mSpinList.get(mCurrentIndex));
        }

        updateButtonState();
    }

    /**
     * Called by the adapter and by setSelectedValue. isProgrammatic true suppresses the listener,
     * so a value set from code is not reported back as a user change.
     */
    @Override
    public final void onItemMove(int position, boolean isProgrammatic) {
        mSpinRecyclerView.scrollToPosition(position);
        setSelectedPosition(position);
        mCurrentIndex = position;
        mSpinRecyclerViewAdapter.selectPosition(mCurrentIndex);

        if(mValueChangedListener != null && !isProgrammatic) {
            mValueChangedListener.onValueChanged(mRibbonControlView, mSpinList.get(mCurrentIndex));
        }
        updateButtonState();
    }

    /**
     * Stops any running scroll so its snap cannot land on another item and override this choice.
     * The value is first rounded to the scale, so 2.345 at scale 2 matches an item 2.35 exactly.
     */
    public final void setSelectedValue(double selectedValue) {
        if(mSpinRecyclerView != null && mSpinRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            mSpinRecyclerView.stopScroll();
        }
        int position = -1;

        // 입력받은 값을 현재 설정한 Scale에 맞추어 Rounding 해준다.
        double scaleValue = getScaleValue(mScale, selectedValue, RoundingMode.HALF_UP);

        // 이전 기준값과 비교하여 더 작은 선택
        double beforeSelectedValue = -1;

        // Assumes the list is ascending. The scan stops once the distance stops shrinking and
        // picks the previous item. For example, with 0, 3, 6, 9, 10, a value of 5 gives distances
        // 5, 2, 1, 4 and selects 6. A tie also keeps the earlier item. The last item is scanned
        // too and becomes the fallback when the distance keeps shrinking.
        for (int i = 0; i < mSpinList.size(); i++) {
            if (compareTo(scaleValue, Utils.getDoubleValue(mSpinList.get(i))) == 0) {
                position = i;
                break;
            }

            // 가장 근접한 값을 선택해주기 위해
            double nowValue = Math.abs(scaleValue - Utils.getDoubleValue(mSpinList.get(i)));

            // -1 cannot be a distance, so it marks the first item scanned.
            if (beforeSelectedValue == -1) { // 처음 초기화일 때
                beforeSelectedValue = nowValue;
            } else if (nowValue < beforeSelectedValue) { // 뒤로 갈 수록 차이가 더 줄어드는 것이 정상
                beforeSelectedValue = nowValue;
            } else {
                position = i - 1;
                break;
            }
        }

        // No exact match and no rise in distance, so the last item is taken.
        if (position == -1) {
            position = mSpinList.size() - 1;
        }

        onItemMove(position, true);
    }
}
