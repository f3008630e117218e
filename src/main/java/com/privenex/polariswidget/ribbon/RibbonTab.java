/*
 * Builds one ribbon tab from an inflated layout that holds a horizontally scrollable row and a
 * pinned row. Every added control goes into one list, which is used for state updates,
 * configuration changes and click-by-name. Each control in the scrollable row is wrapped in a
 * layout whose first child hosts the control and whose second child is a shortcut label.
 * revealShortcut and runShortcutKey run a key-tip mode over those labels: reveal shows them, each
 * key narrows or fires them, and mIsShortCutReveal records whether the mode is on. createTab must
 * run before any other call, since it creates the views, the list and the shared click listener.
 */
package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.ArrayList;
import java.util.List;

public class RibbonTab {
    private Context mContext;
    private String mId;
    private View mRibbonTabRootView;
    private LinearLayout mRibbonPinnedTabView;
    private LinearLayout mRibbonTabView;
    private List<RibbonControl> mControls;
    private RibbonControlClickListener mRibbonControlClickListener;
    private RibbonDefine.TabType mType;
    private boolean mIsShortCutReveal;

    /**
     * Reports the enabled state of a LinearLayout's first child; any other view counts as
     * disabled. A LinearLayout with no children gives null from getChildAt, so the call would
     * throw.
     */
    private boolean isEnableRibbonControl ( View view ) {
        if ( view instanceof LinearLayout ) {
            return ((LinearLayout) view).getChildAt(0).isEnabled();
        }

        return false;
    }

    /**
     * X offset of the view inside the scrollable row, or its own x when it is not in that row.
     */
    private int getOffsetInTab(View view) {
        // Adds up getX of the view and each ancestor below mRibbonTabView, so the row's own x is
        // left out. For example, a control at x 12 inside a wrapper at x 200 gives 212. If the
        // parent chain ends without reaching the row, as for pinned controls, the view's own x is
        // used instead.
        float x = 0;
        View v = view;
        while (v != null && v != mRibbonTabView) {
            x += v.getX();
            v = (v.getParent() instanceof View) ? (View) v.getParent() : null;
        }
        return (v == null) ? (int) view.getX() : (int) x;
    }

    /**
     * Pinned controls are added without a wrapper, so they get no shortcut label, key listener or
     * shared click listener. The key-tip methods only walk mRibbonTabView, so they never see these
     * controls. The pinned row is made visible on the first add.
     */
    public void addPinnedRibbonControl(RibbonControl ribbonControl) {
        mControls.add(ribbonControl);

        if(mRibbonPinnedTabView.getVisibility() == View.GONE) {
            mRibbonPinnedTabView.setVisibility(View.VISIBLE);
        }
        mRibbonPinnedTabView.addView(ribbonControl.getView());
    }

    public void addRibbonControl(RibbonControl ribbonControl, String shortcut) {
        // The row is passed as parent only to build layout params; the wrapper is attached at the
        // end, after the listeners are set.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_tab_content, mRibbonTabView, false);

        LinearLayout tabView = view.findViewById(R.id.tab);
        AppCompatTextView shortcutTextView = view.findViewById(R.id.shortcut);

        // The tag keeps the full shortcut. runShortcutKey overwrites the label text as keys narrow
        // the match, and revealShortcut restores it from this tag.
        shortcutTextView.setTag(shortcut);
        shortcutTextView.setText(shortcut);

        mControls.add(ribbonControl);

        tabView.addView(ribbonControl.getView());

        // When left Alt is released without Ctrl, focus leaves the control. Returning false lets
        // the key event carry on to other handlers.
        ribbonControl.getView().setOnKeyListener((v, keyCode, event) -> {
            if(event.getAction() == KeyEvent.ACTION_UP) {
                if(keyCode == KeyEvent.KEYCODE_ALT_LEFT && !event.isCtrlPressed()) {
                    v.clearFocus();
                }
            }
            return false;
        });

        // Clicking any wrapped control through this shared listener ends key-tip mode if it is on.
        ribbonControl.setRibbonControlClickListener(mRibbonControlClickListener);

        mRibbonTabView.addView(view);
    }

    public void addSeparator(boolean isPinned) {
        if(isPinned) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_tab_separator, mRibbonPinnedTabView, false);
            mRibbonPinnedTabView.addView(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_tab_separator, mRibbonTabView, false);
            mRibbonTabView.addView(view);
        }
    }

    public void createTab(Context context) {
        mContext = context;

        // Inflated without a parent. The two rows are looked up inside it and cast, so both ids
        // must be LinearLayouts in that layout.
        mRibbonTabRootView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_tab, null);
        mRibbonTabView = (LinearLayout) mRibbonTabRootView.findViewById(R.id.ribbon_tab_content);
        mRibbonPinnedTabView = (LinearLayout) mRibbonTabRootView.findViewById(R.id.ribbon_pinned_tab_content);

        mControls = new ArrayList<>();
        // Shared by every control in the scrollable row, so a click there hides all revealed
        // shortcut labels.
        mRibbonControlClickListener = new RibbonControlClickListener() {
            @Override
            public void onRibbonControlClick() {
            if(isShortcutRevealed()) {
                revealShortcut(false);
            }
            }
        };
    }

    public String getId() {
        return mId;
    }

    public View getPinnedTabView() {
        return mRibbonPinnedTabView;
    }

    public View getTabRootView() {
        return mRibbonTabRootView;
    }

    public RibbonDefine.TabType getTabType(){
        return mType;
    }

    public View getTabView() {
        return mRibbonTabView;
    }

    boolean isShortcutRevealed() {
        return mIsShortCutReveal;
    }

    /**
     * Passes the new configuration to every control, pinned ones included, in the order they were
     * added.
     */
    public void onConfigurationChanged(Configuration configuration) {
        for(RibbonControl ribbonControl : mControls) {
            ribbonControl.onConfigurationChanged(configuration);
        }
    }

    /**
     * Matches the first control by class simple name, ignoring case. With no match nothing is
     * scrolled or clicked.
     */
    public void performControlClick(String controlName) {
        for(RibbonControl ribbonControl : mControls) {
            if(ribbonControl.getClass().getSimpleName().equalsIgnoreCase(controlName)) {
                View view = ribbonControl.getView();
                View frame = mRibbonTabRootView.findViewById(R.id.ribbon_tab_frame);
                // Scrolls the frame to the control's offset within the scrollable row before clicking.
                frame.scrollTo(getOffsetInTab(view), 0);

                view.performClick();
                break;
            }
        }
    }

    /**
     * Only RibbonDropDown instances are considered. The frame is scrolled the same way as for a
     * click before the list opens.
     */
    public void performDropdown(String controlName) {
        for(RibbonControl ribbonControl : mControls) {
            if(ribbonControl instanceof RibbonDropDown && ribbonControl.getClass().getSimpleName().equalsIgnoreCase(controlName)) {
                View view = ribbonControl.getView();
                View frame = mRibbonTabRootView.findViewById(R.id.ribbon_tab_frame);
                frame.scrollTo(getOffsetInTab(view), 0);

                RibbonDropDown dropDown = (RibbonDropDown) ribbonControl;
                dropDown.performDropDown(view);
                break;
            }
        }
    }

    /**
     * Walks only ConstraintLayout children of the scrollable row; other children are skipped. The
     * code assumes child 0 is the control host and child 1 the label. Text is restored from the
     * tag, which undoes any narrowing by runShortcutKey. The label's enabled state copies the
     * control's, and runShortcutKey later skips labels that are disabled.
     */
    void revealShortcut(boolean show){
        // 최종 shortcut 보여주기
        final int SHORCUT_TEXT_VIEW_INDEX = 1;
        final int VISIBLE = View.VISIBLE;
        final int GONE = View.GONE;

        int visibility = ( show ) ? VISIBLE : GONE;

        int count = mRibbonTabView.getChildCount();
        for ( int i = 0; i < count; i++ ) {
            View view = mRibbonTabView.getChildAt(i);

            if (view instanceof ConstraintLayout) {
                ConstraintLayout tabShortCutLayout = (ConstraintLayout) view;

                // tabLayout 의 enable 상태 확인.
                boolean isEnableTabLayout = isEnableRibbonControl(tabShortCutLayout.getChildAt(0));

                AppCompatTextView tv = (AppCompatTextView) tabShortCutLayout.getChildAt(SHORCUT_TEXT_VIEW_INDEX);
                //view가 shortcut textView 인경우

                String shortCutString = (String) tv.getTag();
                tv.setText(shortCutString);
                tv.setVisibility(visibility);

                // dim 처리
                tv.setEnabled(isEnableTabLayout);
                // Disabled controls still show their label, dimmed to 0.3 opacity.
                tv.setAlpha(isEnableTabLayout ? 1 : (float) 0.3);
            }
        }

        mIsShortCutReveal = show;
    }

    /**
     * Each call handles one key and returns true only when a one-letter label equals it exactly
     * (case-sensitive). Example: labels "F", "AB", "AC" and key "A": "F" is emptied and hidden,
     * "AB" shows "B", "AC" shows "C", and false is returned with the mode still on. Then key "C":
     * the empty label is skipped, "B" is hidden, "C" fires. Labels longer than two letters are
     * never changed or matched.
     */
    boolean runShortcutKey(String keyString){
        // 2개의 입력시도 및 엔터 처리
        final int TAB_MAIN_LAYOUT_INDEX = 0;
        final int SHORCUT_TEXT_VIEW_INDEX = 1;
        final int GONE = View.GONE;

        boolean isWriteComposition = false;

        int count = mRibbonTabView.getChildCount();
        for ( int i = 0; i < count; i++ ) {
            // 뷰 얻어오기.
            View view = mRibbonTabView.getChildAt(i);

            // composition 레이아웃 확인.
            if ( view instanceof ConstraintLayout ) {

                ConstraintLayout compositionLayout = (ConstraintLayout) view;
                AppCompatTextView tv = (AppCompatTextView) compositionLayout.getChildAt( SHORCUT_TEXT_VIEW_INDEX );

                // Emptying the text also drops this label from later calls, because a length of 0
                // fits neither branch.
                if ( tv.isEnabled() == false ) {
                    // dim 아이템은 수행할필요없음.
                    tv.setText("");
                    tv.setVisibility(GONE);

                    continue;
                }

                //view가 shortcut textView 인경우
                String shortCutString = tv.getText().toString();

                // 1.엔터 처리 ( 입력, 1~2문자대비)
                int length = shortCutString.length();
                if ( length == 1 ) {
                    // 해당 탭명을 터치한다.
                    if ( keyString.equals( shortCutString ) ) {
                        // 동작 수행.
                        LinearLayout mainLayout = (LinearLayout) compositionLayout.getChildAt(TAB_MAIN_LAYOUT_INDEX);

                        // 2.스크롤 처리.
                        int location[] = new int[2];
                        // The offset inside the scrollable row is used as the scroll target.
                        location[0] = getOffsetInTab(mainLayout);

                        // 해당 뷰의 위치로 이동.
                        View frame = mRibbonTabRootView.findViewById(R.id.ribbon_tab_frame);
                        // Scrolls the matched control into view before its host's first child is
                        // clicked.
                        frame.scrollTo(location[0], 0);

                        // 3. 클릭동작 수행.
                        View tabControl = mainLayout.getChildAt(0);
                        tabControl.performClick();

                        // 2. 단축키 안보여야하므로 GONE 처리.
                        revealShortcut ( false );
                        // The early return leaves later wrappers unvisited; revealShortcut(false)
                        // has already reset all labels from their tags.
                        return true;
                    }
                    else {
                        // 단축키 숨기기
                        tv.setText("");
                        tv.setVisibility(GONE);
                    }
                } else if ( length == 2 ) {
                    // ab 중 a를 매치
                    if ( shortCutString.substring( 0,1 ).equals( keyString ) ) {
                        // b를 보여준다.
                        tv.setText( shortCutString.substring(1,2) );
                        isWriteComposition = true;

                    } else {
                        // 아니면 단축키를 숨겨 문자 매칭되지 않게한다.
                        tv.setText("");
                        tv.setVisibility(GONE);
                    }
                }
            }
        }
        // If no two-letter prefix matched, nothing is left to narrow, so all labels are hidden and
        // the mode ends.
        if(isWriteComposition == false) {
            revealShortcut (false);
        }
        return false;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Only sets the flag; labels keep their current visibility.
     */
    void setShortcutRevealed(boolean show) {
        mIsShortCutReveal = show;
    }

    public void setTabType(RibbonDefine.TabType tabType) {
        mType = tabType;
    }

    public void updateControls() {
        for(RibbonControl ribbonControl : mControls) {
            ribbonControl.updateState();
        }
    }
}
