package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

/**
 * 디지털 펜 지우개 드롭다운 컨트롤
 */
public class DdPenErase extends RibbonDropDown implements View.OnClickListener {

    /**
     * These are plain buttons, not toggles. The ribbon control's own selected state comes from
     * updateSelected.
     */
    private RibbonButton mBtnPenErase;        // 디지털 펜 - 지우개
    private RibbonButton mBtnPenEraseAll;     // 디지털 펜 - 전체 지우기

    /**
     * Ribbon 확장 부가기능 : 디지털 펜 지우개 컨트롤 생성자
     */
    public DdPenErase() {
        super();
    }

    public DdPenErase(RibbonControlStyle style) {
        super(style);
    }

    /**
     * RibbonDropDown 상속 클래스의 인스턴스 생성
     *
     * @return 상속 클래스의 인스턴스
     */
    public static DdPenErase createInstance(RibbonControlStyle style) {
        return new DdPenErase(style);
    }

    /**
     * Ribbon 기본 제어 부가기능 : 디지털 펜 지우개 드롭다운 UI 구성
     *
     * @param panelBox 박스 컨트롤
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {

        // 지우개
        mBtnPenErase = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnPenErase.setOnClickListener(this);
        mBtnPenErase.setIconResource(R.drawable.ribbon_big_ico_pen_eraser);
        mBtnPenErase.setTextResource(R.string.ribbon_pen_eraser);
        mBtnPenErase.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mBtnPenErase);

        // 모든 펜 지우기
        mBtnPenEraseAll = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnPenEraseAll.setOnClickListener(this);
        mBtnPenEraseAll.setIconResource(R.drawable.ribbon_big_ico_pen_alldelete);
        mBtnPenEraseAll.setTextResource(R.string.ribbon_pen_eraser_all);
        mBtnPenEraseAll.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mBtnPenEraseAll);
    }

    /**
     * Ribbon 확장 부가기능 : 디지털 펜 지우개 드롭다운 command String
     *
     * @return command String
     */
    @Override
    protected String initCommand() {
        return CommandIds.PEN_ERASE;
    }

    /**
     * Ribbon 확장 부가기능 : 디지털 펜 지우개 드롭다운 컨트롤 width
     *
     * @return Ribbon 부가기능 : 디지털 펜 지우개 컨트롤 width
     */
    @Override
    protected int initDropDownWidth() {
        return 240;
    }

    /**
     * RibbonControl 확장 클래스 : 디지털 펜 지우개 드롭다운 아이콘 리소스 ID
     *
     * @return 디지털 펜 지우개 드롭다운 아이콘 리소스 ID
     */
    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_pen_eraser;
    }

    /**
     * RibbonPanelManager 부가기능을 상속받는 control에서 override : RibbonControlStyle 타입 설정 함수
     *
     * @return 상속 클래스의 RibbonControlStyle type
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // In the ribbon bar the control uses the BAR style. Everywhere else it uses PANEL.
        return (mIsRibbonBar) ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    /**
     * RibbonControl 확장 클래스 : 디지털 펜 지우개 드롭다운 텍스트 리소스 ID
     *
     * @return 디지털 펜 지우개 드롭다운 텍스트 리소스 ID
     */
    @Override
    protected int initTextResource() {
        return R.string.ribbon_pen_eraser;
    }

    /**
     * 디지털 펜 지우개/모든펜 지우개 컨트롤 클릭 처리
     *
     * @param v touchUp 이벤트를 받은 view
     */
    @Override
    public void onClick(View v) {
        // The dropdown is closed for every click, even one from a view this method then ignores.
        dismissDropDown(initDropDownTag());

        Bundle args = new Bundle();

        // Eraser sends the same Bundle twice: first to PEN_ERASER, then to mCommand below.
        // Erase-all reaches only mCommand.
        if (v == mBtnPenErase.getView()) {
            // 지우개 선택
            args.putString("type", "eraser");
            mListener.onCommand(CommandIds.PEN_ERASER, args);

        } else if (v == mBtnPenEraseAll.getView()) {
            // 모든 펜 지우기
            args.putString("type", "eraser-all");

        } else {
            return;
        }

        mListener.onCommand(mCommand, args);
    }

    /**
     * RibbonPanelManager 인터페이스 override : 완료 컨트롤 표시 설정<br>
     *
     * @param control control
     */
    @Override
    protected void onDoneControlVisibilitySetting(View control) {
        // The done control is always shown for this dropdown.
        control.setVisibility(View.VISIBLE);
    }

    /**
     * RibbonPanelManager 인터페이스 override : Panel 지우개 컨트롤 클릭 처리<br>
     *
     * @param control control
     */
    @Override
    protected void onPanelControlClick(View control) {
        // A panel click builds the dropdown with createDropDown, the same as a ribbon click below.
        createDropDown(control);
    }

    /**
     * The quick-access control skips the dropdown and turns on the eraser directly. It sends
     * mCommand before PEN_ERASER, the reverse of the order in onClick.
     */
    @Override
    protected void onQATControlClick(View control) {
        Bundle args = new Bundle();

        // 지우개
        args.putString("type", "eraser");
        mListener.onCommand(mCommand, args);
        mListener.onCommand(CommandIds.PEN_ERASER, args); // 펜 지우개
    }

    /**
     * RibbonControlAdapter 클래스 인터페이스 구현(override) : RibbonControl 타입에 따라 첫번째 클릭 처리
     *
     * @param control control
     */
    @Override
    protected void onRibbonControlClick(View control) {
        createDropDown(control);
    }

    /**
     * RibbonPanelManager 인터페이스 override : 디지털 펜 지우개 드롭다운 컨트롤 업데이트 처리<br>
     */
    @Override
    protected void updateDropDownState() {
        Bundle args = mListener.getProperties(mCommand);
        if (args == null) {
            return;
        }

        // 모든 펜 지우기
        mBtnPenEraseAll.getView().setEnabled(args.getBoolean("enabled"));
    }

    /**
     * RibbonPanelManager 인터페이스 override : 디지털 펜 지우개 컨트롤 업데이트 처리<br>
     *
     * @param args Bundle
     */
    @Override
    protected void updateSelected(Bundle args) {
        if (args == null) {
            return;
        }

        // 선택
        String type = args.getString("type");
        // A null type leaves the selection unchanged and an empty type clears it. Only "eraser",
        // in any letter case, selects the control.
        if (type != null) {
            setRibbonControlSelected(TextUtils.isEmpty(type) ?  false : type.equalsIgnoreCase("eraser"));
        }
    }
}
