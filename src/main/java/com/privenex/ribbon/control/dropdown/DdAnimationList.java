/*
 * Shows the current slide's animations as a drag-and-drop list inside a ribbon drop-down.
 * doLayoutDropDown fills a SlideMenuAdapter with every animation the engine reports in every
 * sequence, marks rows through setCurrentFrameItem, and adds a SlideDragRecyclerView to the panel;
 * updateDropDownState rebuilds the same rows when the drop-down is shown again. The drag listener
 * handles two gestures: a tap selects that animation, and a drop moves it in the engine and then
 * rebuilds the rows. Both paths call changeAnimaitionOrder, which updates the animation manager
 * and sends an "animation-list-select-frame" command. The listener and updateDropDownState use the
 * adapter, recycler view and engine interface that doLayoutDropDown creates, so it must run first.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.internal.EffectAnimationManager;
import app.toast.ToastHelper;
import command.CommandIds;
import com.privenex.document.slide.SlideAnimationHelper;
import com.privenex.document.slide.SlideDragRecyclerView;
import com.privenex.document.slide.SlideMenuAdapter;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import slideshow.SlideShowController;

public class DdAnimationList extends RibbonDropDown {
    interface ANIMATION_MANAGER_MODE {
        int ANIMATION_MOVE_MODE = 1;
        int ANIMATION_DELETE_MODE = 2;
    }

    /**
     * Stays false until the first updateDropDownState call, and that call only sets it, so the
     * rows just built by doLayoutDropDown are not rebuilt straight away; every later call rebuilds
     * them.
     */
    private boolean mDoLayoutDropDown = false;
    private RibbonPanelBox mPanelBox = null;
    private EvInterface mEvInterface = null;
    private SlideMenuAdapter mSlideAnimationDragNDropAdapter = null;
    private RecyclerView mRecyclerView = null;
    private int mMode = ANIMATION_MANAGER_MODE.ANIMATION_MOVE_MODE;

    private TextView mDelTxt = null;
    private LinearLayout mListLayout = null;
    private EffectAnimationManager mSlideAnimationMgr = EffectAnimationManager.getInstance();
    private int mCount = 0;
    private RibbonPanelBox mRibbonPanelBox = null;
    /**
     * Passed to the adapter in configure, so rows send move messages here. The message's what
     * value goes to setMove on the list view, and the cast needs mRecyclerView to still be the
     * SlideDragRecyclerView made in doLayoutDropDown. The no-argument Handler is bound to the
     * looper of the thread that constructs this control.
     */
    private Handler mMoveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((SlideDragRecyclerView)mRecyclerView).setMove(msg.what);
        }
    };

    public DdAnimationList() {
        super();
    }

    public DdAnimationList(RibbonControlStyle style) {
        super(style);
    }

    public static DdAnimationList createInstance(RibbonControlStyle style) {
        return (new DdAnimationList(style));
    }

    /**
     * Runs when the drop-down is laid out. It keeps the panel, gets the engine interface and
     * builds the adapter before any listener callback can use them.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panel) {
        mPanelBox = panel;

        mEvInterface = EvInterface.getInterface();
        mSlideAnimationDragNDropAdapter = new SlideMenuAdapter(mContext);

        // The adapter gets the row layout, five view ids inside each row, and the handler that
        // rows use to report moves.
        mSlideAnimationDragNDropAdapter.configure(R.layout.slide_animation_list_item,
                new int[]{R.id.slide_animation_list_item, R.id.slide_animation_list_number, R.id.slide_animation_list_ico, R.id.slide_animation_list_name, R.id.slide_animation_list_move},
                mMoveHandler);


        // Rows follow sequence order and then list order. For example, sequences holding 2 and 3
        // animations produce rows 0 to 4, and a sequence whose list is null adds no rows.
        final int seqCount = mEvInterface.IGetAnimationSeqCount();
        for (int i = 0; i < seqCount; i++) {
            EV.ANIMATION_INFO[] animationList = mEvInterface.IGetAnimationList(i);
            if (animationList != null) {
                for (EV.ANIMATION_INFO info : animationList) {
                    mSlideAnimationDragNDropAdapter.addItem(new SlideAnimationHelper(true,mSlideAnimationMgr.parseAnimationInfo(info)));
                }
            }
        }
        // setCurrentFrameItem updates rows by index, so it must run after all rows are added; the
        // first row then starts out selected.
        setCurrentFrameItem();
        mSlideAnimationDragNDropAdapter.selectItem(0);
        // The listener and the move handler both cast this view to SlideDragRecyclerView, so it
        // must stay that type.
        mRecyclerView = new SlideDragRecyclerView(mContext, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((SlideDragRecyclerView) mRecyclerView).setSlideAnimationDragNDropListener(mSlideAnimationDragNDropListener);
        mRecyclerView.setAdapter(mSlideAnimationDragNDropAdapter);

        panel.addListView(mRecyclerView);

        mRibbonPanelBox = panel;
    }

    private SlideDragRecyclerView.DragNDropListener mSlideAnimationDragNDropListener = new SlideDragRecyclerView.DragNDropListener() {

        @Override
        public void onSelect(View view, int index) {
            // A row whose animation resource id is -1 only shows a short toast; the drop-down
            // stays open and nothing is selected.
            if(mSlideAnimationDragNDropAdapter.getItem(index).getAnimationResId() == -1) {
                ToastHelper.instance.showBottomToastWithDuration(mContext, mContext.getResources().getString(R.string.slide_ani_unknown), Toast.LENGTH_SHORT);
            } else {
                //메뉴 숨김
                dismissDropDown(initDropDownTag());
                changeAnimaitionOrder(index);
            }
        }

        @Override
        public void onPrepareDrag(int index) {
            // The declared type makes instanceof false only when the adapter is null, so before
            // doLayoutDropDown has run this does nothing.
            if(mSlideAnimationDragNDropAdapter instanceof  SlideMenuAdapter) {
                mSlideAnimationDragNDropAdapter.selectItem(index);
                mSlideAnimationDragNDropAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDrop(int from, int to) {
            if(mSlideAnimationDragNDropAdapter instanceof  SlideMenuAdapter) {
                // The adapter reorders its rows first, and then the engine is told the move in
                // 1-based positions: dragging row 0 to row 2 sends (1, 3). OnUdateList then
                // rebuilds the rows from the engine, so the engine's order is what stays on
                // screen. The later calls with to index the rebuilt rows.
                mSlideAnimationDragNDropAdapter.moveItem(from, to);
                mRecyclerView.invalidate();
                // 애니메이션 리스트 move
                mEvInterface.ISetSlideAnimationMove(from + 1, to + 1);
                OnUdateList();
                changeAnimaitionOrder(to);
                mSlideAnimationDragNDropAdapter.selectItem(to);
                mSlideAnimationDragNDropAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onStopDrag(View dragView) {
            // The list is refreshed only when a drag view was passed in.
            if(dragView != null) {
                mSlideAnimationDragNDropAdapter.notifyDataSetChanged();
            }
        }

        // Rebuilds the rows from the engine, in the same way as doLayoutDropDown. Like
        // doLayoutDropDown, it skips a sequence whose list is null.
        private void OnUdateList() {
            mSlideAnimationDragNDropAdapter.clearItems();
            int seqCount = mEvInterface.IGetAnimationSeqCount();

            for (int i = 0; i < seqCount; i++) {
                EV.ANIMATION_INFO[] aniListArray = mEvInterface.IGetAnimationList(i);
                if (aniListArray == null) {
                    continue;
                }
                for (EV.ANIMATION_INFO aniInfo : aniListArray) {
                    mSlideAnimationDragNDropAdapter.addItem(new SlideAnimationHelper(true,mSlideAnimationMgr.parseAnimationInfo(aniInfo)));
                }
            }
            setCurrentFrameItem();
        }
    };


    /**
     * Reads the row's trail type and uses it as the frame id. It passes that id to the manager's
     * setTransparency and selectSequence, then loads animation position + 1, since loadAnimation
     * counts from 1: row 0 loads animation 1. The frame id is then sent as a command through
     * mListener. position must be a valid row index.
     */
    private void changeAnimaitionOrder(int position) {


        int frameId = mSlideAnimationDragNDropAdapter.getItem(position).getTrailType();
        mSlideAnimationDragNDropAdapter.getItem(position).getRepeatCount();

        mSlideAnimationMgr.setTransparency(frameId);
        mSlideAnimationMgr.selectSequence(frameId, position);
        mSlideAnimationMgr.loadAnimation(position + 1);

        final Bundle extra = new Bundle();
        extra.putString("type", "animation-list-select-frame");
        extra.putInt("animation-frame-id", frameId);
        mListener.onCommand(mCommand, extra);
    }

    /**
     * Asks SlideShowController for the frame count (argument 0), then for frame indices 1 to that
     * count. Each positive index is passed to the adapter's updateItem; results of zero or below
     * are skipped, and a count of 0 updates nothing.
     */
    private void setCurrentFrameItem() {

        int frameCount2 = SlideShowController.getInstance().animationCount(SlideShowController.AnimationCountType.FRAME, 0);

        for(int i = 1; i <= frameCount2; i++) {
            int frmaeIndex2 = SlideShowController.getInstance().animationCount(SlideShowController.AnimationCountType.FRAME_INDEX, i);
            if(frmaeIndex2 > 0) {
                mSlideAnimationDragNDropAdapter.updateItem(frmaeIndex2);
            }
        }

    }
    /**
     * Uses the bar style when the control sits on the ribbon bar, and the panel style otherwise.
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        if (mIsRibbonBar) {
            return (RibbonControlStyle.BAR);
        }
        return (RibbonControlStyle.PANEL);
    }

    @Override
    protected int initIconResource() {
        return (R.drawable.ribbon_big_ico_ani_pane);
    }

    @Override
    protected int initTextResource() {
        return (R.string.ribbon_animation_list);
    }

    @Override
    protected String initCommand() {
        return (CommandIds.ANIMATION_LIST);
    }

    @Override
    protected int initDropDownWidth() {
        return (360);
    }

    /**
     * Clicks from the panel and from the ribbon bar both open the same drop-down.
     */
    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    /**
     * Repeats the build done in doLayoutDropDown on the existing adapter: it clears the rows,
     * reloads every sequence, marks frames, selects the first row and refreshes the list.
     */
    @Override
    protected void updateDropDownState() {

        if (mDoLayoutDropDown) {
            mSlideAnimationDragNDropAdapter.clearItems();

            final int seqCount = mEvInterface.IGetAnimationSeqCount();
            for (int i = 0; i < seqCount; i++) {
                EV.ANIMATION_INFO[] animationList = mEvInterface.IGetAnimationList(i);
                if (animationList != null) {
                    for (EV.ANIMATION_INFO info : animationList) {
                        mSlideAnimationDragNDropAdapter.addItem(new SlideAnimationHelper(true,mSlideAnimationMgr.parseAnimationInfo(info)));
                    }
                }
            }
            setCurrentFrameItem();

            mSlideAnimationDragNDropAdapter.selectItem(0);
            mSlideAnimationDragNDropAdapter.notifyDataSetChanged();

        }else
            mDoLayoutDropDown = true;
    }

}
