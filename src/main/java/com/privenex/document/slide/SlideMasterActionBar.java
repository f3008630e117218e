/*
 * Drives the slide-master mode of the document action bar by reusing views from the shared edit
 * action bar layout and changing which of them are visible. The constructor looks up each button
 * and title and attaches one long-click tooltip listener to the four master buttons. It then
 * applies customizing colors and icons when enabled, and mirrors the button row for right-to-left
 * locales. show and hide flip the same views between master mode and normal edit mode and record
 * the current mode in a flag. Click handling comes from outside through the two listener setters,
 * and onLocaleChanged keeps the mirroring in step with the locale.
 */
package com.privenex.document.slide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.base.CMLog;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.CustomizingAPI;
import com.privenex.sdk.IUserCustomizingAPI;
import com.privenex.util.TooltipUtil;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SlideMasterActionBar {
    private final String LOG_CAT = "SlideMasterActionBar";

    private RelativeLayout mEditRoot;
    private LinearLayout mLlMasterRightLayout;
    private ImageButton mEditSave, mIbSlideMasterInsert, mIbLayoutInsert, mIbObjectEdit, mIbDone;
    private TextView mTvEditTitle;
    private TextView mTvViewMasterTitle;
    private LinearLayout mEditRightLayout;
    
    private Activity mActivity;
    private PPTMainFragment mSlideFragment;
    /**
     * Becomes true in show and false in hide; read through isshow().
     */
    private boolean isshow = false;

    private int m_TouchCmdID = 0;

    /**
     * Records whether the master button row is currently mirrored, so the reversal in supportRTL
     * is applied once per change of direction rather than on every locale check.
     */
    protected boolean mIsRTL = false;

    /**
     * The fragment must already be attached, since getActivity and findViewById are used at once.
     * The long-click listener field is initialized before this body runs, so it is non-null when
     * it is attached to the buttons.
     */
    public SlideMasterActionBar(PPTMainFragment fragment) {
        mSlideFragment = fragment;
        mActivity = fragment.getActivity();
        
        LinearLayout rootView = (LinearLayout)mActivity.findViewById(R.id.main_actionbar_layout);
        mEditRoot = (RelativeLayout)rootView.findViewById(R.id.actionbar_edit_root);
        
        mEditSave = (ImageButton)mEditRoot.findViewById(R.id.actionbar_save);
        mTvEditTitle = (TextView)mEditRoot.findViewById(R.id.actionbar_title);
        mTvViewMasterTitle = (TextView)mEditRoot.findViewById(R.id.actionbar_master_title);
        
        mEditRightLayout = (LinearLayout) mEditRoot.findViewById(R.id.actionbar_rightlayout);

        mTvViewMasterTitle.setText(R.string.dm_slide_master);
        
        mLlMasterRightLayout = (LinearLayout)mEditRoot.findViewById(R.id.actionbar_master_rightlayout);
        
        mIbSlideMasterInsert = (ImageButton)mEditRoot.findViewById(R.id.actionbar_marster_insert);
        mIbLayoutInsert = (ImageButton)mEditRoot.findViewById(R.id.actionbar_layout_insert);
        mIbObjectEdit = (ImageButton)mEditRoot.findViewById(R.id.actionbar_object_edit);
        mIbDone = (ImageButton)mEditRoot.findViewById(R.id.actionbar_master_done);
        
        mIbSlideMasterInsert.setLongClickable(true);
        mIbSlideMasterInsert.setOnLongClickListener(mActionBarLongClickListener);        
        
        mIbLayoutInsert.setLongClickable(true);
        mIbLayoutInsert.setOnLongClickListener(mActionBarLongClickListener);

        mIbObjectEdit.setLongClickable(true);
        mIbObjectEdit.setOnLongClickListener(mActionBarLongClickListener);
        
        mIbDone.setLongClickable(true);
        mIbDone.setOnLongClickListener(mActionBarLongClickListener);

        // Custom colors and icons are applied only when customized UI is enabled; otherwise the
        // layout's own resources stay.
        if(B2BConfig.USE_CustomizingUI()) {
            setSlideMasterCustomUI();
        }

        boolean isRTL = Utils.isRtolLocaleType(mActivity.getResources().getConfiguration().locale);
        // For a left-to-right locale the views are already in layout order, so only the flag is
        // stored and nothing is reversed.
        if(isRTL == true) {
            supportRTL(isRTL);
        } else {
            mIsRTL = isRTL;
        }
    }

    /**
     * Reverses the master button row and aligns the master title to the reading side. Reversing
     * twice restores the order, so this must run only when the direction actually changes, which
     * is why onLocaleChanged compares against mIsRTL first.
     */
    private void supportRTL(boolean changeSetting) {
        if(mLlMasterRightLayout != null) {
            removeAddView((ViewGroup)mLlMasterRightLayout);
        }
        if(changeSetting == true) {
            mTvViewMasterTitle.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        } else {
            mTvViewMasterTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        mIsRTL = changeSetting;
    }

    /**
     * Returns the shared action bar to normal edit mode: save button, right layout and edit title
     * shown, master buttons and master title gone.
     */
    public void hide() {
        isshow = false;
        mEditSave.setVisibility(View.VISIBLE);
        mEditRightLayout.setVisibility(View.VISIBLE);
        mLlMasterRightLayout.setVisibility(View.GONE);
        mTvEditTitle.setVisibility(View.VISIBLE);
        mTvViewMasterTitle.setVisibility(View.GONE);    
    }
    
    public boolean isshow() {
        return isshow;
    }

    /**
     * @brief 현재 설정된 locale을 비교하여 RTL(아랍어)언어인 경우 UI 변경
     */
    public void onLocaleChanged() {
        if(mActivity != null) {
            boolean isRTL = Utils.isRtolLocaleType(mActivity.getResources().getConfiguration().locale);
            if(mIsRTL != isRTL) {
                supportRTL(isRTL);
            }
        }
    }

    /**
     * Reverses the order of a view group's children: they are copied into a list, all are
     * detached, then re-added from the last one down, so children A, B, C become C, B, A. Null
     * children are dropped.
     */
    protected void removeAddView(ViewGroup viewGroup) {
        int nChild = viewGroup.getChildCount();
        List<View> viewList = new ArrayList<View>();

        for(int i = 0; i < nChild; ++i) {
            View child = viewGroup.getChildAt(i);
            if(child != null) {
                viewList.add(child);
            }
        }

        // Children must be detached before they are re-added, because a view that still has a
        // parent cannot be added to another position.
        viewGroup.removeAllViews();

        // i counts insert positions upward while remain walks the list downward; with three
        // children the pairs are (0,2), (1,1), (2,0).
        for(int i = 0, remain = (viewList.size() - 1); i < viewList.size(); ++i, --remain) {
            View child = viewList.get(remain);
            if(child != null) {
                viewGroup.addView(child, i);
            }
        }
    }

    /**
     * Only the object edit button gets this listener; the other three master buttons take theirs
     * from setSlideMasterMenuListener.
     */
    public void setPropertiesListener(View.OnClickListener l) {
        mIbObjectEdit.setOnClickListener(l);
    }

    public void setSlideMasterCustomUI() {
        CustomizingAPI customAPI = CustomizingAPI.getInstance();

        // 버튼배경선택자
        mEditSave.setBackground(customAPI.getCustomButtonBackgroundColorSelector(false));
        // Each button gets its own selector instance from the customizing API. Titles and all
        // three backgrounds below take colors parsed from its strings, and Color.parseColor throws
        // IllegalArgumentException for text it cannot parse. Icons change only for the white icon
        // theme.
        mIbSlideMasterInsert.setBackground(customAPI.getCustomButtonBackgroundColorSelector(false));
        mIbLayoutInsert.setBackground(customAPI.getCustomButtonBackgroundColorSelector(false));
        mIbObjectEdit.setBackground(customAPI.getCustomButtonBackgroundColorSelector(false));
        mIbDone.setBackground(customAPI.getCustomButtonBackgroundColorSelector(false));
        // 액션바글자색상
        mTvEditTitle.setTextColor(Color.parseColor(customAPI.getActionbarFontColor()));
        mTvViewMasterTitle.setTextColor(Color.parseColor(customAPI.getActionbarFontColor()));
        // 액션바배경색상
        mEditRoot.setBackgroundColor(Color.parseColor(customAPI.getActionbarBackgroundColor()));
        mLlMasterRightLayout.setBackgroundColor(Color.parseColor(customAPI.getActionbarBackgroundColor()));
        mEditRightLayout.setBackgroundColor(Color.parseColor(customAPI.getActionbarBackgroundColor()));
        // 아이콘테마
        if(customAPI.getIconTheme() == IUserCustomizingAPI.ICON_THEME.WHITE) {
            mIbSlideMasterInsert.setImageResource(R.drawable.title_ico_insertmaster_selector_whitetheme);
            mIbLayoutInsert.setImageResource(R.drawable.title_ico_insertlayout_selector_whitetheme);
            mIbObjectEdit.setImageResource(R.drawable.title_ico_insertlayout_selector_whitetheme);
            mIbDone.setImageResource(R.drawable.cm_title_ico_done_selector_whitetheme);
        }
    }

    /**
     * One listener serves insert master, insert layout and done, so it has to tell them apart by
     * view id.
     */
    public void setSlideMasterMenuListener(View.OnClickListener l) {
        mIbSlideMasterInsert.setOnClickListener(l);
        mIbLayoutInsert.setOnClickListener(l);    
        mIbDone.setOnClickListener(l);
    }

    /**
     * Width is in pixels and is written into the title's existing layout params, so the title must
     * already have params from its layout.
     */
    public void setmastertitlewidth(int width) {
        ViewGroup.LayoutParams param = mTvViewMasterTitle.getLayoutParams();
        param.width = width;
        mTvViewMasterTitle.setLayoutParams(param);
    }
    
    /**
     * Enters master mode by hiding the save button, right layout and edit title and showing the
     * master buttons and master title in the same action bar.
     */
    public void show () {
        isshow = true;
        mEditSave.setVisibility(View.GONE);
        mEditRightLayout.setVisibility(View.GONE);
        mLlMasterRightLayout.setVisibility(View.VISIBLE);
        mTvEditTitle.setVisibility(View.GONE);
        mTvViewMasterTitle.setVisibility(View.VISIBLE);
    }
    

    /**
     * Shows a tooltip naming the pressed master button, anchored to that button inside the main
     * action bar layout. Returning true consumes the long press; any other view id returns false
     * so default long-click handling continues.
     */
    View.OnLongClickListener mActionBarLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int nResId = 0;
            
            CMLog.v(LOG_CAT, "onLongClick : " + v.getId());
            
            LinearLayout rootView = (LinearLayout) mActivity.findViewById(R.id.main_actionbar_layout);
            
            switch (v.getId()) {
                case R.id.actionbar_marster_insert:
                    nResId = R.string.dm_insert_slidemaster;
                    TooltipUtil.showActionBarToolTip(mActivity, rootView, mIbSlideMasterInsert, nResId);
                    break;
                case R.id.actionbar_layout_insert:
                    nResId = R.string.dm_slide_master_insert_layout;
                    TooltipUtil.showActionBarToolTip(mActivity, rootView, mIbLayoutInsert, nResId);
                    break;
                case R.id.actionbar_object_edit:
                    nResId = R.string.dm_slide_master_object_edit;
                    TooltipUtil.showActionBarToolTip(mActivity, rootView, mIbObjectEdit, nResId);
                    break;
                case R.id.actionbar_master_done:
                    nResId = R.string.cm_btn_done;
                    TooltipUtil.showActionBarToolTip(mActivity, rootView, mIbDone, nResId);
                    break;
                default:
                    return false;
            }
            return true;
        }
    };
    
}
