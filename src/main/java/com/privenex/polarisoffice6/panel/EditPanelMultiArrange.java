/*
 * Panel for arranging several selected objects. It has one button row for left, center, right,
 * top, middle and bottom alignment, and one row for horizontal and vertical distribution.
 * onDoInflate finds and initializes both rows, and onPostInflate then attaches a Handler to each.
 * Each Handler clears its row's selection and passes msg.arg1 to setHorizontalAlign or
 * setDistributeAlign, which call ImageAPI setAlign. cmdUI shows the distribute row only when the
 * fragment's multi count is at least 3.
 */
package com.privenex.polarisoffice6.panel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privenex.common.LocaleChangeListener;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.property.ImageAPI;
import com.privenex.engine.api.property.ObjectAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.panel.kit.PanelButtonImage;

public class EditPanelMultiArrange extends EditPanelContentBase implements LocaleChangeListener
{
	@Override
    public void cmdUI() {
        if (!alreadyPostInflated) {
            return;
        }
        // For example, a count of 2 sets the distribute row to GONE, so it also takes no layout
        // space.
        if (((EvBaseViewerFragment) mFragment).getMulticount() >= 3) {
		    mObjectAlign_03.setVisibility(View.VISIBLE);
        } else {
            mObjectAlign_03.setVisibility(View.GONE);
        }
    }
	
    public EditPanelMultiArrange(DocumentFragment mFragment, EditPanelCommand cmd) {
        super(mFragment, cmd, R.layout.panel_edit_multi_arrange);
    }

    private PanelButtonImage mObjectAlign_01;
    private PanelButtonImage mObjectAlign_03;

    /* Handlers for the inflated layout */
    Handler mObjectHandler_01;
    /**
     * Both handlers are created in onPostInflate and stay null before it.
     */
    Handler mObjectHandler_03;

    /*
     * 개별 메뉴 인플레이션 이전에 필요한 작업들을 수행한다
     */
    @Override
    protected void onDoInflate() {
        super.onDoInflate();

        mObjectAlign_01 = (PanelButtonImage) inflatedLayout.findViewById(R.id.object_Align_01);
        mObjectAlign_01.setStyleType(mStyleType);
        mObjectAlign_01.initImageTitle(6, true, R.array.object_Align_04_icons, R.string.dm_align);
        mObjectAlign_01.clearSelection();

        mObjectAlign_03 = (PanelButtonImage) inflatedLayout.findViewById(R.id.object_Align_03);
        mObjectAlign_03.setStyleType(mStyleType);
        mObjectAlign_03.initImage(2, true, R.array.object_Align_03_icons, true);
        mObjectAlign_03.clearSelection();

    }

    /*
     * 개별 메뉴의 인플레이션 이후에 필요한 작업들을 수행한다
     */
    @Override
    protected void onPostInflate() {
        super.onPostInflate();

        // Handler 설정
        mObjectHandler_01 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mObjectAlign_01.clearSelection();
                setHorizontalAlign(msg.arg1);
            }
        };

        mObjectHandler_03 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mObjectAlign_03.clearSelection();

                setDistributeAlign(msg.arg1);
            }
        };

        mObjectAlign_01.addHandler(mObjectHandler_01, 0);
        mObjectAlign_03.addHandler(mObjectHandler_03, 0);

    }

    /**
     * Index 1 distributes horizontally and 2 vertically; any other value does nothing.
     */
    private void setDistributeAlign(int index) {
        switch (index) {
            case 1: {
                ImageAPI.getInstance().setAlign(ObjectAPI.ObjectAlign.DISTRIBUTE_HORIZONTALLY);
            }
                break;
            case 2: {
                ImageAPI.getInstance().setAlign(ObjectAPI.ObjectAlign.DISTRIBUTE_VERTICALLY);
            }
                break;
            default:
                break;
        }
    }

    /**
     * Indices 1 to 6 map in order to LEFT, CENTER, RIGHT, TOP, MIDDLE and BOTTOM. For example,
     * arg1 = 3 applies RIGHT; values outside 1 to 6 do nothing.
     */
    private void setHorizontalAlign(int index) {
        switch (index) {
            case 1: {
                ImageAPI.getInstance().setAlign(ObjectAPI.ObjectAlign.LEFT);
            }
                break;
            case 2: {
                ImageAPI.getInstance().setAlign(ObjectAPI.ObjectAlign.CENTER);
            }
                break;
            case 3: {
                ImageAPI.getInstance().setAlign(ObjectAPI.ObjectAlign.RIGHT);
            }
                break;
            case 4: {
                ImageAPI.getInstance().setAlign(ObjectAPI.ObjectAlign.TOP);
            }
                break;
            case 5: {
                ImageAPI.getInstance().setAlign(ObjectAPI.ObjectAlign.MIDDLE);
            }
                break;
            case 6: {
                ImageAPI.getInstance().setAlign(ObjectAPI.ObjectAlign.BOTTOM);
            }
                break;
            default:
                break;
        }
    }

    /**
     * Only menu ids 1 and 3 are handled; other ids are ignored. The rows must already exist from
     * onDoInflate.
     */
    public void setEnabled(int menuId, boolean _enabled) {
        switch (menuId) {
            case 1: {
                mObjectAlign_01.setAllEnable(_enabled);
            }
                break;
            case 3: {
                mObjectAlign_03.setAllEnable(_enabled);
            }
                break;
            default:
                break;
        }
    }

}
