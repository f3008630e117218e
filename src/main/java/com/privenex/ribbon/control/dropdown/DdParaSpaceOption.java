/*
 * Builds a paragraph-spacing dropdown with three toggle buttons that choose how line spacing is
 * measured (at least, fixed, multiple), one spin for the line spacing value, and two spins for the
 * space before and after a paragraph. Each button click or spin change becomes a Bundle with a
 * "type" key and a "value" or "double-value" key, which is sent through mListener.onCommand. Line
 * spacing goes under mCommand, while before/after spacing goes under PARAGRAPH_SPACING.
 * updateDropDownState reads the current properties back from mListener to select the matching
 * button, reset the line spin's range and set each spin's value. doLayoutDropDown creates every
 * control, so it must run before any click, value change or state update touches them.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.polariswidget.utils.Utils;

/**
 * 문단 간격 옵션 드롭다운 컨트롤
 */
public class DdParaSpaceOption extends RibbonDropDown implements RibbonSpin.ValueChangedListener, View.OnClickListener {

    /**
     * The three buttons act as one exclusive group: updateParaSpaceOptions clears all three and
     * selects at most one, and onValueChanged checks which one is selected to decide the type it
     * sends.
     */
    private RibbonToggleButton mTbParaSpaceLeast;       // 최소
    private RibbonToggleButton mTbParaSpaceFixed;       // 고정
    private RibbonToggleButton mTbParaSpaceMultiple;    // 배수

    /**
     * Its list range depends on the selected type: whole numbers 0 to 200 for at-least and fixed,
     * and 0 to 132 in steps of 0.25 for multiple.
     */
    private RibbonSpin mSpParaSpaceLine;                // 줄 간격
    /**
     * Text view inside the line spacing subtitle, rewritten with the point or line unit whenever
     * the type changes.
     */
    private AppCompatTextView mSpParaSpaceLineSubTitle; // 줄 간격 (pt) or (줄)

    // 최소 기본값
    private final int DEFAULT_LEAST_VALUE = 12;

    // 고정 기본값
    private final int DEFAULT_FIX_VALUE = 12;

    // 배수 기본값
    private final double DEFAULT_MULTIPLE_VALUE = 3.0;

    /**
     * These two spins send PARAGRAPH_SPACING rather than mCommand, with the type "top" or
     * "bottom".
     */
    private RibbonSpin mSpParaSpaceBefore;              // 단락 전
    private RibbonSpin mSpParaSpaceAfter;               // 단락 후

    /**
     * These strings are kept in fields so updateParaSpaceOptions can reformat the subtitle after
     * layout, filling the single placeholder with either the point or the line unit.
     */
    private String mSpParaSpaceLineSubTitleString;     // 줄 간격 부제목 format String ex) %s
    private String mSpParaSpaceLineUnitPointString;
    private String mSpParaSpaceLineUnitLineString;

    /**
     * 문단 간격 옵션 드롭다운 컨트롤 생성자
     */
    public DdParaSpaceOption() {
        super();
    }

    public DdParaSpaceOption(RibbonControlStyle style) {
        super(style);
    }

    /**
     * RibbonDropDown 상속 클래스의 인스턴스 생성
     *
     * @return 상속 클래스의 인스턴스
     */
    public static DdParaSpaceOption createInstance(RibbonControlStyle style) {
        return new DdParaSpaceOption(style);
    }

    /**
     * Ribbon 기본 제어 부가기능 : 문단 간격 드롭다운 UI 구성
     *
     * @param panelBox 박스 컨트롤
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {

        Resources res = mContext.getResources();

        // UI 구성
        panelBox.addSubtitle(res.getString(R.string.ribbon_paragraph_space_option_sub_title));
        // 최소
        mTbParaSpaceLeast = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbParaSpaceLeast.setTextResource(R.string.ribbon_paragraph_space_option_least);
        // Every button uses this as its listener, so onClick tells the three apart by comparing
        // the clicked view with each button's view.
        mTbParaSpaceLeast.setOnClickListener(this);
        mTbParaSpaceLeast.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbParaSpaceLeast);

        // 고정
        mTbParaSpaceFixed = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbParaSpaceFixed.setTextResource(R.string.ribbon_paragraph_space_option_fixed);
        mTbParaSpaceFixed.setOnClickListener(this);
        mTbParaSpaceFixed.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbParaSpaceFixed);

        // 배수
        mTbParaSpaceMultiple = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbParaSpaceMultiple.setTextResource(R.string.ribbon_paragraph_space_option_multiple);
        mTbParaSpaceMultiple.setOnClickListener(this);
        mTbParaSpaceMultiple.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbParaSpaceMultiple);

        panelBox.addSeparator(true);

        mSpParaSpaceLineSubTitleString = res.getString(R.string.ribbon_paragraph_space_option_value);
        mSpParaSpaceLineUnitPointString = res.getString(R.string.ribbon_unit_pt);
        mSpParaSpaceLineUnitLineString = res.getString(R.string.ribbon_unit_line);

        // 줄 간격
        View subTitle = panelBox.addSubtitle(String.format(mSpParaSpaceLineSubTitleString, mSpParaSpaceLineUnitPointString));
        // Holds the subtitle's first text view so its unit can be swapped later; the subtitle
        // starts out showing the point unit.
        mSpParaSpaceLineSubTitle = subTitle.findViewById(R.id.ribbonSubTitleFirst);

        mSpParaSpaceLine = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        // This is the starting range before any state update, the same 0.25-step list that the
        // multiple type installs; updateParaSpaceOptions replaces it once a type is known.
        mSpParaSpaceLine.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS, 0, 132, 0.25);
        // Each spin takes its width from initDropDownWidth, so changing that value also resizes
        // all three spins.
        mSpParaSpaceLine.setSpinWidth(initDropDownWidth());
        mSpParaSpaceLine.setValueChangedListener(this);
        mSpParaSpaceLine.setIsRibbonBar(mIsRibbonBar);
        mSpParaSpaceLine.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSpParaSpaceLine);

        panelBox.addSeparator(true);

        // 단락 전
        panelBox.addSubtitle(String.format(res.getString(R.string.ribbon_paragraph_space_option_before), res.getString(R.string.ribbon_unit_pt)));
        mSpParaSpaceBefore = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);

        // Before and after spacing are whole points from 0 to 316 in steps of 1, which is why
        // onValueChanged parses their values as int.
        mSpParaSpaceBefore.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0, 316, 1);
        mSpParaSpaceBefore.setSpinWidth(initDropDownWidth());
        mSpParaSpaceBefore.setValueChangedListener(this);
        mSpParaSpaceBefore.setIsRibbonBar(mIsRibbonBar);
        mSpParaSpaceBefore.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSpParaSpaceBefore);

        panelBox.addSeparator(true);

        // 단락 후
        panelBox.addSubtitle(String.format(res.getString(R.string.ribbon_paragraph_space_option_after), res.getString(R.string.ribbon_unit_pt)));
        mSpParaSpaceAfter = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        mSpParaSpaceAfter.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0, 316, 1);
        mSpParaSpaceAfter.setSpinWidth(initDropDownWidth());
        mSpParaSpaceAfter.setValueChangedListener(this);
        mSpParaSpaceAfter.setIsRibbonBar(mIsRibbonBar);
        mSpParaSpaceAfter.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSpParaSpaceAfter);
    }

    /**
     * Ribbon 기본 제어 부가기능 : 문단 간격 드롭다운 command String
     *
     * @return command String
     */
    @Override
    protected String initCommand() {
        // This command carries type changes and line spacing values, and updateParaSpaceOptions
        // reads its properties back under the same ID.
        return CommandIds.PARAGRAPH_SPACE_OPTION;
    }

    /**
     * Ribbon 기본 제어 부가기능 : 문단 간격 드롭다운 컨트롤 width
     *
     * @return Ribbon 부가기능 : 드롭다운 컨트롤 width
     */
    @Override
    protected int initDropDownWidth() {
        // Width of the dropdown, which doLayoutDropDown also passes to each spin.
        return 360;
    }

    /**
     * RibbonControl 확장 클래스 : 문단 간격 드롭다운 아이콘 리소스 ID
     *
     * @return 문단 간격 드롭다운 아이콘 리소스 ID
     */
    @Override
    protected int initIconResource() {
        return -1;
    }

    /**
     * RibbonControl 확장 클래스 : 문단 간격 드롭다운 텍스트 리소스 ID
     *
     * @return 문단 간격 드롭다운 텍스트 리소스 ID
     */
    @Override
    protected int initTextResource() {
        return R.string.ribbon_paragraph_space_option;
    }

    /**
     * 최소/고정/배수 버튼 클릭 처리
     *
     * @param v touchUp 이벤트를 받은 view
     */
    @Override
    public void onClick(View v) {
        // A type button sends its type with a default: 12 as an int under "value" for at-least and
        // fixed, or 3.0 as a double under "double-value" for multiple.
        Bundle args = new Bundle();
        if (v == mTbParaSpaceLeast.getView()) {
            // 최소
            args.putString("type", "at-least");
            args.putInt("value", DEFAULT_LEAST_VALUE);
        } else if (v == mTbParaSpaceFixed.getView()) {
            // 고정
            args.putString("type", "fix");
            args.putInt("value", DEFAULT_FIX_VALUE);
        } else if (v == mTbParaSpaceMultiple.getView()) {
            // 배수
            args.putString("type", "multiple");
            args.putDouble("double-value", DEFAULT_MULTIPLE_VALUE);
        } else {
            // Clicks from any other view are ignored, with no command sent and no refresh.
            return;
        }

        // The command goes out first so that updateParaSpaceOptions, which reads properties back
        // from mListener, sees the new type and moves the selection and spin range to match.
        mListener.onCommand(mCommand, args);

        // 클릭한 cmd에 대해서 최소/고정/배수, 버튼의 isSelect 처리
        updateParaSpaceOptions();
    }

    /**
     * RibbonPanelManager 인터페이스 override : Panel 문단 간격 클릭 처리<br>
     *
     * @param control control
     */
    @Override
    protected void onPanelControlClick(View control) {
        // A click on the panel control opens this dropdown through pushDropDown.
        pushDropDown(control);
    }

    /**
     * ValueChangedListener 인터페이스 구현 : 컨트롤 스핀의 값이 변경 되었을 경우 그에 대한 처리
     *
     * @param view     value가 변경 된 컨트롤
     * @param newValue 변경된 값
     */
    @Override
    public void onValueChanged(View view, String newValue) {
        Bundle args = new Bundle();

        // A line spacing change is sent with the type of whichever button is selected; if none is
        // selected, nothing is sent.
        if (view == mSpParaSpaceLine.getView()) {
            // 줄단위 변경
            if (mTbParaSpaceLeast.getView().isSelected()) {
                // 최소
                args.putString("type", "at-least");
                // At-least values are parsed as whole numbers, matching the 0 to 200 integer list
                // that this type installs.
                args.putInt("value", Integer.parseInt(newValue));
            } else if (mTbParaSpaceFixed.getView().isSelected()) {
                // 고정
                args.putString("type", "fix");
                // Fixed values use the same whole-number parsing as at-least.
                args.putInt("value", Integer.parseInt(newValue));
            } else if (mTbParaSpaceMultiple.getView().isSelected()) {
                // 배수
                args.putString("type", "multiple");
                // Multiple values can have fractions, for example "1.25", so they are read as a
                // double through Utils.getDoubleValue.
                args.putDouble("double-value", Utils.getDoubleValue(newValue));
            } else {
                return;
            }
            mListener.onCommand(mCommand, args);
        } else {
            if (view == mSpParaSpaceBefore.getView()) {
                // 단락 전단위 변경
                args.putString("type", "top");
                args.putInt("value", Integer.parseInt(newValue));
                // Before and after spacing use a command separate from line spacing, so
                // updateDropDownState reads their state back under PARAGRAPH_SPACING.
                mListener.onCommand(CommandIds.PARAGRAPH_SPACING, args);
            } else if (view == mSpParaSpaceAfter.getView()) {
                // 단락 후 단위 변경
                args.putString("type", "bottom");
                args.putInt("value", Integer.parseInt(newValue));
                mListener.onCommand(CommandIds.PARAGRAPH_SPACING, args);
            } else {
                return;
            }
        }
    }

    /**
     * RibbonPanelManager 인터페이스 override : 문단 간격 드롭다운 컨트롤 업데이트 처리<br>
     *
     * @see #updateParaSpaceOptions
     */
    @Override
    protected void updateDropDownState() {

        // 클릭한 cmd에 대해서 최소/고정/배수, 버튼의 isSelect 처리
        updateParaSpaceOptions();

        // 단락 전/후 update 들어간다.
        Bundle args = mListener.getProperties(CommandIds.PARAGRAPH_SPACING);
        // Without spacing properties, the before and after spins keep their current values.
        if (args == null) {
            return;
        }

        // Reads the keys "margin-top" and "margin-bottom", which differ from the "top" and
        // "bottom" types that onValueChanged sends; a missing key selects 0.
        mSpParaSpaceBefore.setSelectedValue(args.getInt("margin-top", 0));
        mSpParaSpaceAfter.setSelectedValue(args.getInt("margin-bottom", 0));
    }

    /**
     * 최소/고정/배수 버튼 동기화 Controller
     */
    private void updateParaSpaceOptions() {

        // All three buttons are cleared first, so none stays selected when mListener returns no
        // properties or an unknown type.
        mTbParaSpaceLeast.getView().setSelected(false);
        mTbParaSpaceFixed.getView().setSelected(false);
        mTbParaSpaceMultiple.getView().setSelected(false);

        Bundle args = mListener.getProperties(mCommand);
        if (args == null) {
            return;
        }

        // A missing type becomes "" and matches no case, so the subtitle and spin list stay as
        // they were.
        switch (args.getString("type", "")) {

            case "at-least":

                mSpParaSpaceLineSubTitle.setText(String.format(mSpParaSpaceLineSubTitleString, mSpParaSpaceLineUnitPointString));

                mTbParaSpaceLeast.getView().setSelected(true);
                // The list is rebuilt and the adapter notified before the value is selected, so
                // the lookup runs against the new list; for example, switching from multiple to
                // at-least replaces the 0.25-step list with whole points before 12 is selected.
                mSpParaSpaceLine.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0, 200, 1);
                mSpParaSpaceLine.notifyAdapterDataSetChanged();
                // A missing "value" selects 0.
                mSpParaSpaceLine.setSelectedValue(args.getInt("value", 0));

                break;

            case "fix":

                mSpParaSpaceLineSubTitle.setText(String.format(mSpParaSpaceLineSubTitleString, mSpParaSpaceLineUnitPointString));

                mTbParaSpaceFixed.getView().setSelected(true);
                mSpParaSpaceLine.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0, 200, 1);
                mSpParaSpaceLine.notifyAdapterDataSetChanged();
                mSpParaSpaceLine.setSelectedValue(args.getInt("value", 0));

                break;

            case "multiple":

                // Multiple is measured in lines, so the subtitle switches to the line unit.
                mSpParaSpaceLineSubTitle.setText(String.format(mSpParaSpaceLineSubTitleString, mSpParaSpaceLineUnitLineString));

                mTbParaSpaceMultiple.getView().setSelected(true);
                mSpParaSpaceLine.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS, 0, 132, 0.25);
                mSpParaSpaceLine.notifyAdapterDataSetChanged();
                // Reads "double-value", the same key that onClick and onValueChanged send for this
                // type; if it is missing, 0 is selected.
                mSpParaSpaceLine.setSelectedValue(args.getDouble("double-value", 0));

                break;
        }
    }
}
