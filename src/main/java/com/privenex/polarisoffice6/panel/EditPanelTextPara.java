/*
 * Builds and drives the paragraph editing panel: alignment rows, spacing, list and indent kits,
 * and text-direction buttons, all of which read from and write to the paragraph state that TextAPI
 * exposes. onDoInflate derives a set of disable flags from the object type, document type and
 * extension type, then passes them to initUI, which looks up the views, loads button images and
 * hides the disabled sections. onPostInflate then attaches one Handler to the image-button rows,
 * and its messages are routed by type to setAlign, setTextFlowWord or setTextFlowPpt. cmdUI goes
 * the other way: it reads getParaInfo and moves each visible control's selection to match. cmdUI
 * and onLocaleChanged do nothing until alreadyPostInflated is set, and onPostInflate relies on the
 * disable fields that onDoInflate stored.
 */
package com.privenex.polarisoffice6.panel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.base.baseframe.EvBaseE;
import com.privenex.common.LocaleChangeListener;
import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.text.TextAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.E;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.panel.kit.PanelButtonImage;
import com.privenex.polarisoffice6.panel.kit.PanelKitIndent;
import com.privenex.polarisoffice6.panel.kit.PanelKitList;
import com.privenex.polarisoffice6.panel.kit.PanelKitSpacing;

/**
 * 폰트 > 문단 패널
 */
public class EditPanelTextPara extends EditPanelContentBase implements LocaleChangeListener, E.EV_PARAGRAPH_MASK, E.EV_PARAGRAPH_ALIGN, EvBaseE.EV_WHEEL_BUTTON_TYPE {

    /** 핸들러 메시지 타입: 가로 정렬, 세로 정렬, 텍스트 방향 */
    private final int TYPE_ALIGN_HO = 1;
    private final int TYPE_ALIGN_VER = 2;
    /**
     * These two message types pick which index-to-textflow table is applied: the Word table has
     * five entries ending in GARO_ROTATE, and the PPT table has six entries ending in SERO_RTL and
     * SERO_LTR.
     */
    private final int TYPE_PARA_DIR_WORD = 4;
    private final int TYPE_PARA_DIR_PPT = 5;

    /** 가로 정렬 값들 */
    private final int TEXT_ALIGN_HO_LEFT = 0;
    /**
     * These horizontal values are the 0-based selection indices that cmdUI and setDir pass to
     * setSelection, while setAlign reads the handler's event as 1..5.
     */
    private final int TEXT_ALIGN_HO_CENTER = 1;
    private final int TEXT_ALIGN_HO_RIGHT = 2;
    private final int TEXT_ALIGN_HO_JUSTIFY = 3;
    private final int TEXT_ALIGN_HO_DISTRIBUTE = 4;

    /** 세로 정렬 값들 */
    private final int TEXT_ALIGN_VER_TOP = 5;
    private final int TEXT_ALIGN_VER_MIDDEL = 6;
    private final int TEXT_ALIGN_VER_BOTTOM = 7;

    /** 버튼 컨트롤 */
    private PanelButtonImage mTextParaAlian01;          // 수평 정렬
    private PanelButtonImage mTextParaAlian02;          // 수직 정렬
    private PanelKitSpacing mSpacing;                   // 줄 간격
    private PanelKitList mList;                         // 목록 종류
    private PanelKitIndent mIndent;                     // 들여쓰기
    private LinearLayout mDirectionBidiLayout;          // 양방향 텍스트 방향
    private ImageButton mDirectionLeftToRight;          // 양방향 텍스트 방향 : 방향 기본 값으로 설정
    private ImageButton mDirectionRightToLeft;          // 양방향 텍스트 방향 : 역방향으로 설정

    /** 컨트롤 이벤트 핸들러 */
    Handler mHandler;

    /** 텍스트 방향 */
    private PanelButtonImage mDirectionText = null;

    /**
     * The panel type is handed to the list kit. Values 4, 14 and 15 hide the list section, and
     * value 1 allows text-direction buttons 2 and 3 to be disabled in cmdUI.
     */
    private int mPanelType = 0;

    /** Disable Option */
    private boolean mIsDisableListIndent = false;
    /**
     * These flags are set in onDoInflate and read again in onPostInflate, so a kit hidden during
     * inflation is never post-inflated. The list flag also covers the list kit, even though its
     * name mentions indent.
     */
    private boolean mIsDisableSpacing = false;
    private boolean mIsDisableIndent = false;

    /** message what */
    private final int MSG_LEFT_TO_RIGHT   = 0;      // 방향 기본 값으로 설정
    private final int MSG_RIGHT_TO_LEFT   = 1;      // 역방향으로 설정

    /**
     * The object type is sampled once from the screen view in the constructor, so a later change
     * of the selected object does not change which sections onDoInflate disables.
     */
    private int ObjectType;
    private int mDocType; 
    private int mDocExtType;
    

    /**
     * Document type and extension type are cached here, and every later branch compares against
     * them; for example, type 2 switches the horizontal row to the three-image sheet set.
     */
    public EditPanelTextPara(DocumentFragment fragment, EditPanelCommand cmd, int panelType) {
        super(fragment, cmd, R.layout.panel_edit_para);
        mPanelType = panelType;
        mDocType = fragment.getDocInfo().getDocType();
        mDocExtType = fragment.getDocInfo().getDocExtType();
        ObjectType = ((EvBaseViewerFragment)fragment).getScreenView().GetObjCtrlType();
    }

    /**
     * Each bidi button is checked for null because cmdUI can reach this method without those views
     * having been found.
     */
    private void clearDirection() {
        if (mDirectionLeftToRight != null && mDirectionLeftToRight.isSelected())
            mDirectionLeftToRight.setSelected(false);

        if (mDirectionRightToLeft != null && mDirectionRightToLeft.isSelected())
            mDirectionRightToLeft.setSelected(false);
    }

    /**
     * Only BIDI_LTR and BIDI_RTL leave a button selected; any other textflow, including NONE,
     * leaves both buttons cleared.
     */
    private void setDirectionSelect(TextAPI.PARA_TEXTFLOW info) {
        clearDirection();

        switch (info) {
        case BIDI_LTR:
            mDirectionLeftToRight.setSelected(true);
            break;
        case BIDI_RTL:
            mDirectionRightToLeft.setSelected(true);
            break;
        default:
            break;
        }
    }

    /**
     * This must run after initUI, because it dereferences both bidi buttons without a null check.
     * The left and right backgrounds give the pair the look of one segmented control.
     */
    protected void applyStyleType() {
        int multiLeftBgRes = GUIStyleInfo.getMultiLeftButtonBackground(mStyleType);
        int multiRightBgRes = GUIStyleInfo.getMultiRightButtonBackground(mStyleType);

        mDirectionLeftToRight.setBackgroundResource(multiLeftBgRes);
        mDirectionRightToLeft.setBackgroundResource(multiRightBgRes);
    }

    @Override
    public void cmdUI() {
        // Before post-inflation the controls and the handler may not exist, so refreshing would
        // touch unset fields.
        if (!alreadyPostInflated)
            return;

        // The direction row's visibility is recomputed on every refresh only for document type 1,
        // and extension 29 is excluded. When either of the two action-bar edit bits is set, the
        // whole row is hidden instead.
        if(1 == mDocType && mDocExtType != 29)
        {
            int menu = ((EvBaseViewerFragment)mFragment).getMainActionBar().getOnEdit();    
            if((menu & 0x4000000) == 0x4000000 ||
                    (menu & 0x8000000) == 0x8000000 )
            {
                mDirectionText.setVisibility(View.GONE);
            }
            else
            {
                mDirectionText.setVisibility(View.VISIBLE);
                
                // Both buttons are re-enabled in the else branch so that the disabled state from
                // an earlier refresh does not carry over once the condition no longer holds.
                if(mPanelType == 1 && (((EvBaseViewerFragment)mFragment).getScreenView().GetObjCtrlEditInfo() & 1) != 0)
                {
                    // 개체 편집 정보에 따라 일부 텍스트 방향 버튼을 비활성화한다.
                    mDirectionText.setButtonEnable(2, false);
                    mDirectionText.setButtonEnable(3, false);
                } else {
                    mDirectionText.setButtonEnable(2, true);
                    mDirectionText.setButtonEnable(3, true);
                }
            }
        }

        // The paragraph info is read once here, and every control below is synced from this same
        // snapshot.
        TextAPI.ParaInfo paraInfo = TextAPI.getInstance().getParaInfo();

        // 가로 정렬
        switch(paraInfo.oHAlignInfo) {
        // Each engine alignment maps to a 0-based index; for example, JUSTIFY selects index 3. Any
        // alignment not listed leaves the current selection unchanged.
        case LEFT:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_LEFT);
            break;
        case CENTER:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_CENTER);
            break;
        case RIGHT:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_RIGHT);
            break;
        case JUSTIFY:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_JUSTIFY);
            break;
        case DISTRIBUTE:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_DISTRIBUTE);
            break;
        default:
            break;
        }

        // Vertical alignment uses literal indices 0..2 for TOP, MIDDLE and BOTTOM. This refresh
        // runs even when initUI has hidden the vertical row.
        if (mTextParaAlian02 != null) {
            // 세로 정렬
            switch(paraInfo.oVAlignInfo) {
            case TOP:
                mTextParaAlian02.setSelection(0);
                break;
            case MIDDLE:
                mTextParaAlian02.setSelection(1);
                break;
            case BOTTOM:
                mTextParaAlian02.setSelection(2);
                break;
            default:
                break;
            }
        }

        // The visibility checks skip kits that initUI hid, and those kits are the same ones whose
        // postInflate was skipped.
        if( mSpacing != null && mSpacing.getVisibility() == View.VISIBLE)
            mSpacing.cmdUI();

        if( mList != null && mList.getVisibility() == View.VISIBLE)
        {
            mList.cmdUI();
        }
            
        if( mIndent != null && mIndent.getVisibility() == View.VISIBLE)
            mIndent.cmdUI();

        if (mDirectionBidiLayout != null && mDirectionBidiLayout.getVisibility() == View.VISIBLE)
            setDirectionSelect(paraInfo.oBIDIInfo);

        if (mDirectionText != null) {
            if (mDirectionText.getVisibility() == View.VISIBLE) {
                int nTextflowInfo;
                // The engine textflow is turned into a row index; for example, SERO_90 gives 2.
                // SERO_RTL and GARO_ROTATE share index 4, and GARO, NONE or any other value falls
                // back to 0.
                switch(paraInfo.oTextflowInfo) {
                case SERO:
                    nTextflowInfo = 1;
                    break;
                case SERO_90:
                    nTextflowInfo = 2;
                    break;
                case SERO_270:
                    nTextflowInfo = 3;
                    break;
                case SERO_RTL:
                case GARO_ROTATE:
                    nTextflowInfo = 4;
                    break;
                case SERO_LTR:
                    nTextflowInfo = 5;
                    break;
                default:
                    nTextflowInfo = 0;
                    break;
                }
                mDirectionText.setSelection(nTextflowInfo);
            }
        }
    }

    /**
     * This method must run on the inflated layout before onPostInflate, because every control
     * field it assigns is used there. The six flags only hide sections; the controls themselves
     * are still looked up and styled.
     */
    public void initUI(boolean isDisableTxtDirection, boolean isDisableSpacing, boolean isDisableList,
            boolean isDisableIndent, boolean isDisablePrintAlign, boolean isDisableTxtDirectionBidi) {

        mTextParaAlian01 = (PanelButtonImage)inflatedLayout.findViewById(R.id.fontParaAlign01);
        mTextParaAlian01.setStyleType(mStyleType);
        // Spreadsheet documents (type 2) get a three-image horizontal row, and every other
        // document type gets five images.
        if(2 != mDocType)
            mTextParaAlian01.initImage(5, true, R.array.fontpara_align_01);
        else
            mTextParaAlian01.initImage(3, true, R.array.sheet_align_01);

        mTextParaAlian02 = (PanelButtonImage)inflatedLayout.findViewById(R.id.fontParaAlign02);
        mTextParaAlian02.setStyleType(mStyleType);
        // When the vertical row is hidden, only its view is set to GONE; the field remains
        // assigned, so onPostInflate can still attach the handler to it.
        if ( isDisablePrintAlign ) {
            inflatedLayout.findViewById(R.id.fontParaAlign02).setVisibility(View.GONE);
        } else {
            // The 5-pixel bottom margin separates the horizontal row from the vertical row, and it
            // is only added when the vertical row is shown.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mTextParaAlian01.getLayoutParams();
            lp.bottomMargin = 5;
            mTextParaAlian01.setLayoutParams(lp);

            mTextParaAlian02.initImage(3, true, R.array.fontpara_align_02);
        }

        mSpacing = (PanelKitSpacing)inflatedLayout.findViewById(R.id.panelSpacing);
        mSpacing.setStyleType(mStyleType);
        // Each kit is hidden together with its subtitle anchor, so no orphan heading is left
        // behind; initLayer runs only for kits that stay visible.
        if ( isDisableSpacing ) {
            inflatedLayout.findViewById(R.id.anchor_word_text_spacing).setVisibility(View.GONE);
            inflatedLayout.findViewById(R.id.panelSpacing).setVisibility(View.GONE);
        } else {
            mSpacing.initLayer(mFragment, mCmd);  
        }

        mList = (PanelKitList)inflatedLayout.findViewById(R.id.panelList);
        mList.setStyleType(mStyleType);
        mList.setPanelType(mPanelType);
        if ( isDisableList ) {
            inflatedLayout.findViewById(R.id.anchor_word_text_list).setVisibility(View.GONE);
            inflatedLayout.findViewById(R.id.panelList).setVisibility(View.GONE);
        } else {
            // Panel types 4, 14 and 15 hide the list section even when the caller did not disable
            // it, and in that case initLayer is not called.
            if(this.mPanelType == 4 || this.mPanelType == 14 || this.mPanelType == 15)
            {
                inflatedLayout.findViewById(R.id.anchor_word_text_list).setVisibility(View.GONE);
                inflatedLayout.findViewById(R.id.panelList).setVisibility(View.GONE);
            }
            else
            { 
                mList.initLayer(mFragment, mDocType);
            }

        }

        mIndent = (PanelKitIndent)inflatedLayout.findViewById(R.id.panelindent);
        mIndent.setStyleType(mStyleType);
        if ( isDisableIndent ) {
            inflatedLayout.findViewById(R.id.anchor_word_text_indent).setVisibility(View.GONE);
            inflatedLayout.findViewById(R.id.panelindent).setVisibility(View.GONE);
        } else
        {
            mIndent.initLayer(mFragment, mCmd);
        }

        // The list kit is always linked to the indent kit, whether or not either of them is
        // visible.
        mList.setPanelKitIndent(mIndent);

        // 텍스트 방향
        mDirectionText = (PanelButtonImage)inflatedLayout.findViewById(R.id.textdirection01);
        mDirectionText.setStyleType(mStyleType);

        // The image set depends on the extension type. Types 1 and 2 get five images and are
        // forced visible, types 5 and 16 get two, and type 6 gets six. Only the default branch
        // applies the disable flag, so for these listed types it has no effect here.
        switch(mDocExtType)
        {
        case 1:
        case 2:
            {
                mDirectionText.initImage(5, true, R.array.word_text_direction);
                mDirectionText.setVisibility(View.VISIBLE);
            }
            break;
        case 5:
            mDirectionText.initImage(2, true, R.array.ppt_text_direction);
            break;
        case 6:
            mDirectionText.initImage(6, true, R.array.pptx_text_direction);
            break;
        case 16:
            mDirectionText.initImage(2, true, R.array.ppt_text_direction);
            break;
        default:
            if ( isDisableTxtDirection ) {
                mDirectionText.setVisibility(View.GONE);
            }
            break;
        }

        // 양방향 텍스트 방향
        mDirectionBidiLayout = (LinearLayout)inflatedLayout.findViewById(R.id.textdirection02);
        mDirectionLeftToRight = (ImageButton)inflatedLayout.findViewById(R.id.text_left_to_right);
        mDirectionRightToLeft = (ImageButton)inflatedLayout.findViewById(R.id.text_right_to_left);
        // When the bidi row is disabled, its click listeners are never attached, so the buttons
        // cannot call setDir.
        if ( isDisableTxtDirectionBidi ) {
            mDirectionBidiLayout.setVisibility(View.GONE);
        } else {
            mDirectionLeftToRight.setOnClickListener(mTextDirectionClickListener);
            mDirectionRightToLeft.setOnClickListener(mTextDirectionClickListener);
        }

        // 텍스트 방향이 모두 사용 불가능한 상태일 때
        if ( isDisableTxtDirection && isDisableTxtDirectionBidi ) {
            // The shared direction heading is hidden only when both the textflow row and the bidi
            // row are disabled, because either row alone still needs it.
            inflatedLayout.findViewById(R.id.anchor_text_direction).setVisibility(View.GONE);
        }

        // 부 제목
        mEditScrollView.addSubTitle((TextView)inflatedLayout.findViewById(R.id.anchor_word_text_alignment));
        mEditScrollView.addSubTitle((TextView)inflatedLayout.findViewById(R.id.anchor_word_text_list));
        mEditScrollView.addSubTitle((TextView)inflatedLayout.findViewById(R.id.anchor_word_text_indent));
        mEditScrollView.addSubTitle((TextView)inflatedLayout.findViewById(R.id.anchor_word_text_spacing));
        mEditScrollView.addSubTitle((TextView)inflatedLayout.findViewById(R.id.anchor_text_direction));  // 텍스트 방향
        
        // Document type 6 and extension 29 hide the two bidi buttons one by one; their layout
        // keeps its own visibility.
        if(mDocType == 6 || mDocExtType == 29)
        {
            mDirectionLeftToRight.setVisibility(View.GONE);
            mDirectionRightToLeft.setVisibility(View.GONE);
        }
    }

    /**
     * The disable flags are derived in stages, and later checks override earlier ones. For
     * example, document 1 with object 0 enables direction and hides the vertical row. Document 2
     * with object 6 first enables direction, then the spreadsheet block disables it again.
     */
    @Override
    protected void onDoInflate() {
        super.onDoInflate();

        // 텍스트 방향은 일부 개체 타입에서만 사용 가능
        boolean isDisableDirection = true;
        // Direction starts disabled and is only switched on for object types 6, 7 and 18, or for
        // object 0 in document types 1 and 3.
        if(6 == ObjectType || 7 == ObjectType || 18 == ObjectType) {
            isDisableDirection = false;
        }

        if(0 == ObjectType && (3 == mDocType || 1 == mDocType))
            isDisableDirection = false;

        if(7 == ObjectType && 3 == mDocType)
            isDisableDirection = false;

        // List and indent share one flag here; the separate indent flag is only raised in the
        // spreadsheet block below.
        if(1 == ObjectType || 2 == ObjectType || 7 == ObjectType || 18 == ObjectType)
            mIsDisableListIndent = true;

        boolean isDisableDirectionLR = false;
        // This value is passed to initUI as the print-align flag, so it controls whether the
        // vertical alignment row is hidden. It starts true only for document type 1.
        boolean isDisableAlign = (1 == mDocType);
        
        if(2 == mDocType)
        {
            // For spreadsheet objects of types 6, 7, 18 and 113, everything except alignment is
            // turned off, and the vertical row is re-enabled.
            if(6 == ObjectType || 7 == ObjectType || 18 == ObjectType || 113 == ObjectType) 
            {
                isDisableDirection = true;
                mIsDisableSpacing = true;
                mIsDisableListIndent = true;
                mIsDisableIndent = true;
                isDisableDirectionLR = true;
                isDisableAlign = false;
            }
        }
        
        // Extension 29 turns off both direction rows, regardless of document type and object type.
        if(mDocExtType == 29)
        {
            isDisableDirection = true;
            isDisableDirectionLR = true;
        }
        
        // Document type 6 hides spacing and the vertical alignment row, overriding any earlier
        // value.
        if(mDocType == 6)
        {
            mIsDisableSpacing = true;
            isDisableAlign = true;
        }        
        // The spacing, list and indent flags are stored in fields, not locals, because
        // onPostInflate reads them again to skip post-inflating hidden kits.
        this.initUI(isDisableDirection, mIsDisableSpacing, mIsDisableListIndent, mIsDisableIndent, isDisableAlign, isDisableDirectionLR);

        // Styles are applied after initUI, because applyStyleType uses the bidi buttons that
        // initUI looks up.
        applyStyleType();
    }

    /**
     * Each child control refreshes its own strings, and the five subtitle anchors are reset from
     * resources here, so their text follows the new locale.
     */
    @Override
    public void onLocaleChanged() {
        if (!alreadyPostInflated)
            return;

        super.onLocaleChanged();

        if (mTextParaAlian01 != null) {
            mTextParaAlian01.onLocaleChanged();
        }
        if (mTextParaAlian02 != null) {
            mTextParaAlian02.onLocaleChanged();
        }

        if(mIndent != null){
            mIndent.onLocaleChanged();
        }

        if ( mSpacing != null ) {
            mSpacing.onLocaleChanged();
        }

        if ( mList != null ) {
            mList.onLocaleChanged();
        }

        if ( mDirectionText != null ) {
            mDirectionText.onLocaleChanged();
        }

        ((TextView)inflatedLayout.findViewById(R.id.anchor_word_text_alignment)).setText(R.string.dm_align);
        ((TextView)inflatedLayout.findViewById(R.id.anchor_word_text_list)).setText(R.string.dm_list);
        ((TextView)inflatedLayout.findViewById(R.id.anchor_word_text_indent)).setText(R.string.dm_indent);
        ((TextView)inflatedLayout.findViewById(R.id.anchor_word_text_spacing)).setText(R.string.dm_spacing);
        ((TextView)inflatedLayout.findViewById(R.id.anchor_text_direction)).setText(R.string.dm_text_direction);  // 텍스트 방향
    }

    /**
     * The handler is created only after inflation, so that every row it is attached to already
     * exists.
     */
    @Override
    protected void onPostInflate() {
        super.onPostInflate();

        // msg.what carries the row type and msg.arg1 carries the chosen index. Message types with
        // no case, such as an unknown value, are silently ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int event = msg.arg1;
                switch (msg.what) {
                case TYPE_ALIGN_HO:
                    setAlign(TYPE_ALIGN_HO, event);
                    break;
                case TYPE_ALIGN_VER:
                    setAlign(TYPE_ALIGN_VER, event);
                    break;
                case TYPE_PARA_DIR_WORD:
                    setTextFlowWord(event);
                    break;
                case TYPE_PARA_DIR_PPT:
                    setTextFlowPpt(event);
                    break;
                }
            }
        };

        // These same type constants are the ones handleMessage switches on. The vertical row gets
        // the handler even when it is hidden.
        mTextParaAlian01.addHandler(mHandler, TYPE_ALIGN_HO);
        mTextParaAlian02.addHandler(mHandler, TYPE_ALIGN_VER);     

        // The textflow table is chosen by document type: types 1 and 6 use the Word table, and
        // type 3 uses the PPT table. For any other document type the direction row never gets a
        // handler.
        switch(mDocType)
        {
        case 1:
        case 6:
            mDirectionText.addHandler(mHandler, TYPE_PARA_DIR_WORD);  // 텍스트 방향
            break;
        case 3:
            mDirectionText.addHandler(mHandler, TYPE_PARA_DIR_PPT);  // 텍스트 방향
            break;
        }

        // Post-inflation is skipped for kits that onDoInflate disabled. The list kit follows only
        // the shared list/indent flag, not the panel-type hiding in initUI.
        if ( !mIsDisableSpacing )
            mSpacing.postInflate();

        if ( !mIsDisableListIndent )
            mList.postInflate();

        if ( !mIsDisableIndent )
            mIndent.postInflate();
    }

    /**
     * The index is 1-based. For example, a horizontal event of 3 applies RIGHT, and a vertical
     * event of 2 applies MIDDLE. Any location other than the horizontal type is treated as
     * vertical, and an unmatched index still sends NONE to setParaAlign.
     */
    public void setAlign(int location, int align) {
        TextAPI.PARA_ALIGN e_align = TextAPI.PARA_ALIGN.NONE;

        if (TYPE_ALIGN_HO == location) {
            switch(align) {
            case 1:
                e_align = TextAPI.PARA_ALIGN.LEFT;
                break;
            case 2:
                e_align = TextAPI.PARA_ALIGN.CENTER;
                break;
            case 3:
                e_align = TextAPI.PARA_ALIGN.RIGHT;
                break;
            case 4:
                e_align = TextAPI.PARA_ALIGN.JUSTIFY;
                break;
            case 5:
                e_align = TextAPI.PARA_ALIGN.DISTRIBUTE;
                break;
            }
        } else {
            switch (align) {
            case 1:
                e_align = TextAPI.PARA_ALIGN.TOP;
                break;
            case 2:
                e_align = TextAPI.PARA_ALIGN.MIDDLE;
                break;
            case 3:
                e_align = TextAPI.PARA_ALIGN.BOTTOM;
                break;
            }
        }
        TextAPI.getInstance().setParaAlign(e_align, true);
    }

    /**
     * After the direction is set, paragraph info is read again, so the horizontal row shows the
     * alignment the engine reports after the change. The bidi buttons are not refreshed here.
     */
    public void setDir(TextAPI.PARA_TEXTFLOW textflow) {
        TextAPI.getInstance().setTextDirection(textflow);

        switch(TextAPI.getInstance().getParaInfo().oHAlignInfo) {
        case LEFT:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_LEFT);
            break;
        case CENTER:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_CENTER);
            break;
        case RIGHT:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_RIGHT);
            break;
        case JUSTIFY:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_JUSTIFY);
            break;
        case DISTRIBUTE:
            mTextParaAlian01.setSelection(TEXT_ALIGN_HO_DISTRIBUTE);
            break;
        default:
            break;
        }
    }

    /**
     * 문단 방향 설정 (PPT)
     * @param textflow
     */
    public void setTextFlowPpt(int textflow) {
       
        TextAPI.PARA_TEXTFLOW nTextFlow = TextAPI.PARA_TEXTFLOW.NONE;
        // The PPT table maps 1..6 to GARO, SERO, SERO_90, SERO_270, SERO_RTL and SERO_LTR; any
        // other index is passed on as NONE.
        switch (textflow) {
        case 1:
            nTextFlow = TextAPI.PARA_TEXTFLOW.GARO;
            break;
        case 2:
            nTextFlow = TextAPI.PARA_TEXTFLOW.SERO;
            break;
        case 3:
            nTextFlow = TextAPI.PARA_TEXTFLOW.SERO_90;
            break;
        case 4:
            nTextFlow = TextAPI.PARA_TEXTFLOW.SERO_270;
            break;
        case 5:
            nTextFlow = TextAPI.PARA_TEXTFLOW.SERO_RTL;
            break;
        case 6:
            nTextFlow = TextAPI.PARA_TEXTFLOW.SERO_LTR;
            break;
        }
        TextAPI.getInstance().setTextDirection(nTextFlow);
    }

    /**
     * 문단 방향 설정 (Word)
     * @param textflow
     */
    public void setTextFlowWord(int textflow) {
    
        TextAPI.PARA_TEXTFLOW nTextFlow = TextAPI.PARA_TEXTFLOW.NONE;
        // The Word table maps 1..5, with index 5 giving GARO_ROTATE. An index of 6 or more falls
        // through and sends NONE to setTextDirection.
        switch (textflow) {
        case 1:
            nTextFlow = TextAPI.PARA_TEXTFLOW.GARO;
            break;
        case 2:
            nTextFlow = TextAPI.PARA_TEXTFLOW.SERO;
            break;
        case 3:
            nTextFlow = TextAPI.PARA_TEXTFLOW.SERO_90;
            break;
        case 4:
            nTextFlow = TextAPI.PARA_TEXTFLOW.SERO_270;
            break;
        case 5:
            nTextFlow = TextAPI.PARA_TEXTFLOW.GARO_ROTATE;
            break;
        }
        TextAPI.getInstance().setTextDirection(nTextFlow);
    }

    /**
     * 양방향 텍스트 방향 구분을 위한 리스너
     */
    private View.OnClickListener mTextDirectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking a button that is already selected does nothing, so the same direction is
            // never sent twice. Otherwise the engine is updated first, and then the two buttons
            // swap their selected state so exactly one stays selected.
            boolean isSelect = false;

            if (v == mDirectionLeftToRight) {
                isSelect = v.isSelected();
                if (!isSelect) {
                    setDir(TextAPI.PARA_TEXTFLOW.BIDI_LTR);

                    mDirectionLeftToRight.setSelected(true);
                    mDirectionRightToLeft.setSelected(false);
                }
            } else if (v == mDirectionRightToLeft) {
                isSelect = v.isSelected();
                if (!isSelect) {
                    setDir(TextAPI.PARA_TEXTFLOW.BIDI_RTL);

                    mDirectionLeftToRight.setSelected(false);
                    mDirectionRightToLeft.setSelected(true);
                }
            }
        }
    };

    /**
     * Button types 8 to 10 go to the spacing kit and 11 to 13 go to the indent kit, with the
     * original type and event passed through; any other type is ignored. Both kit fields are
     * dereferenced, so this method needs initUI to have run.
     */
    public void updateByWheelButton(int buttontype, int event) {
        switch(buttontype)
        {
        // 줄 간격
        case 8:
        case 9:
        case 10:
            mSpacing.updateByWheelButton(buttontype,event);
            break;
        // 들여쓰기
        case 11:
        case 12:
        case 13:
            mIndent.updateByWheelButton(buttontype, event);    
            break;
        }
    }    
}
