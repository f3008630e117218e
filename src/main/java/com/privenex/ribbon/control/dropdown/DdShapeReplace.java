/*
 * Builds the Shape Replace drop-down: a grid of small icon buttons, one per shape id, grouped
 * under category subtitles. Clicking a button sends its shape id as the command's "type"
 * parameter. doLayoutDropDown reads document properties from the listener to decide two things:
 * whether some categories use a reduced binary id list instead of the full one, and whether the
 * action-button category appears. Each category is laid out by createShapeReplaceList or
 * createBinaryShapeReplaceList. Both pack buttons into rows of six, pad the last row with disabled
 * buttons, and store each shape id as the button's view id, which onClick later reads.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.ArrayList;
import java.util.Locale;

public class DdShapeReplace extends RibbonDropDown implements View.OnClickListener {

    /**
     * Categories of shape lists. Each constant's ordinal indexes mShapeListResourceName, so the
     * order of this enum and the order of that array must stay aligned. The BINARY_ constants name
     * reduced id lists that borrow the icons of their base category.
     */
    private enum SHAPE_TYPE {
        RECTANGLE,              /** 직각선 **/
        BINARY_RECTANGLE,       /** 직각선 (Binary) **/
        BASIC_SHAPE,            /** 기본도형 **/
        BINARY_BASIC_SHAPE,     /** 기본도형 (Binary) **/
        BLOCK_ARROW,            /** 블럭화살표 **/
        EQUATION_SHAPE,         /** 수식 **/
        FLOW_CHART,             /** 순서도 **/
        STAR_AND_BANNER,        /** 별 및 현수막 **/
        BINARY_STAR_AND_BANNER, /** 별 및 현수막 (Binary) **/
        CALL_OUT,               /** 설명선 **/
        ACTION_BUTTON           /** 실행단추 **/
    }

    /**
     * Buttons per row: a new compound control starts at every multiple of six, and the last row is
     * padded with disabled buttons up to six.
     */
    private final int RIBBON_COMPOUND_CONTROLS_SIZE = 6;
    /**
     * Icon name patterns indexed by SHAPE_TYPE ordinal, where %02d takes the icon number:
     * "p7_rb_ico_shapearrow%02d" with 1 gives "p7_rb_ico_shapearrow01". Binary entries repeat
     * their base pattern, so a binary list finds the same drawables.
     */
    private final String[] mShapeListResourceName = { "p7_rb_ico_shapesquare%02d", "p7_rb_ico_shapesquare%02d", "p7_rb_ico_shapebasic%02d",
            "p7_rb_ico_shapebasic%02d", "p7_rb_ico_shapearrow%02d", "p7_rb_ico_shapeformula%02d", "p7_rb_ico_shapeflow%02d",
            "p7_rb_ico_shapestarbanner%02d", "p7_rb_ico_shapestarbanner%02d", "p7_rb_ico_shapedescript%02d", "p7_rb_ico_shapeaction%02d" };

    public DdShapeReplace() {
        super();
    }

    public DdShapeReplace(RibbonControlStyle style) {
        super(style);
    }

    /**
     * Lays out a binary category by walking the base category's id list and emitting a button only
     * where the next binary id matches. This way each icon number still comes from the shape's
     * position in the full list. The binary ids must appear in the same order within the base
     * list, and the loop stops when either list runs out. Non-binary types return without adding
     * anything.
     */
    private void createBinaryShapeReplaceList(RibbonPanelBox ribbonPanelBox, SHAPE_TYPE eShapeType) {

        ArrayList<RibbonCompoundControls> compoundControlsList = new ArrayList<RibbonCompoundControls>();
        int iShapeResNameOrder = 0;
        int controlIdx = 0;

        SHAPE_TYPE shapeTypeForImage;

        // Maps each binary type to the full list whose positions pick the icons.
        switch ( eShapeType )
        {
            case BINARY_RECTANGLE :
                shapeTypeForImage = SHAPE_TYPE.RECTANGLE;
            break;

            case BINARY_BASIC_SHAPE :
                shapeTypeForImage = SHAPE_TYPE.BASIC_SHAPE;
            break;

            case BINARY_STAR_AND_BANNER :
                shapeTypeForImage = SHAPE_TYPE.STAR_AND_BANNER;
            break;

            default :
                return;
        }

        int[] shapeIds = initializeShapeId( eShapeType );
        int[] shapeIdsForImage = initializeShapeId( shapeTypeForImage );

        iShapeResNameOrder = eShapeType.ordinal();
        int size = shapeIdsForImage.length;

        int d = 0;

        // Example with BINARY_BASIC_SHAPE: at idx 8 the base id 309 differs from shapeIds[8] = 310
        // and is skipped. At idx 9 the ids match, so the button gets id 310 and icon number 9 + 3
        // = 12, the same icon the full list gives 310.
        for ( int idx=0 ; idx<size && d<shapeIds.length ; idx++) {

            if( shapeIds[d] != shapeIdsForImage[idx] )
                continue;

            // Rows are counted by d, the number of buttons placed, not by idx, so skipped base ids
            // leave no gaps in the grid; controlIdx names the row just created.
            if (d % RIBBON_COMPOUND_CONTROLS_SIZE == 0) {
                RibbonCompoundControls ccShapeReplaceList = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
                ccShapeReplaceList.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
                compoundControlsList.add(ccShapeReplaceList);

                controlIdx = d/RIBBON_COMPOUND_CONTROLS_SIZE;
            }

            RibbonButton tbShapeReplaceList = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            tbShapeReplaceList.setOnClickListener(this);
            // The offset is added to idx, the position in the full list, so binary buttons reuse
            // the full list's icon numbering.
            if(eShapeType == SHAPE_TYPE.BINARY_BASIC_SHAPE) {
                //기본 도형 아이콘 번호는 3 부터 시작
                tbShapeReplaceList.setIconResource(mContext.getResources().getIdentifier(String.format(Locale.ROOT, mShapeListResourceName[iShapeResNameOrder], idx+3), "drawable", mContext.getPackageName()));
            } else {
                tbShapeReplaceList.setIconResource(mContext.getResources().getIdentifier(
                        String.format( Locale.ROOT, mShapeListResourceName[iShapeResNameOrder], idx+1 ),
                        "drawable",
                        mContext.getPackageName()));
            }
            // The button is attached to the current row's view, and its view id becomes the shape
            // id that onClick sends.
            tbShapeReplaceList.createRibbonControl(mContext, (ViewGroup) compoundControlsList.get(controlIdx).getView(), null);
            tbShapeReplaceList.getView().setId( shapeIds[d] );
            compoundControlsList.get(controlIdx).addRibbonControl(tbShapeReplaceList);

            d++;
        }

        // 마지막 compound control에서 남는 버튼
        int iRemainButtonCount = shapeIds.length % RIBBON_COMPOUND_CONTROLS_SIZE;
        // Padding uses the binary list length, which equals the number of buttons placed when
        // every id matched. BINARY_RECTANGLE has 2 ids, and 2 % 6 = 2, so 4 disabled buttons fill
        // the row; BINARY_BASIC_SHAPE has 30 ids, so it gets no padding.
        if (iRemainButtonCount != 0) {
            int remainCount = RIBBON_COMPOUND_CONTROLS_SIZE - iRemainButtonCount;
            for (int idx = 0; idx < remainCount; idx++) {
                RibbonButton remainButton = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
                // Filler buttons get no click listener and are disabled, so they only keep the
                // grid aligned; controlIdx places them in the last row.
                remainButton.createRibbonControl(mContext, (ViewGroup) compoundControlsList.get(controlIdx).getView(), null);
                remainButton.getView().setEnabled( false );
                compoundControlsList.get(controlIdx).addRibbonControl(remainButton);
            }
        }

        // Rows are added to the panel only after they are filled, in creation order.
        for (int idx = 0; idx < compoundControlsList.size(); idx++) {
            ribbonPanelBox.addRibbonControl(compoundControlsList.get(idx));
        }
    }

    public static DdShapeReplace createInstance(RibbonControlStyle style) {
        return new DdShapeReplace(style);
    }

    /**
     * Lays out a full category: button idx gets shapeIds[idx] as its view id and icon number idx +
     * 1, or idx + 3 for basic shapes, with a new row every six buttons. Example: BASIC_SHAPE has
     * 41 ids, giving seven rows. The last row holds 41 % 6 = 5 buttons plus one disabled filler,
     * and id 301 gets icon "p7_rb_ico_shapebasic03".
     */
    private void createShapeReplaceList(RibbonPanelBox ribbonPanelBox, SHAPE_TYPE eShapeType) {

        ArrayList<RibbonCompoundControls> compoundControlsList = new ArrayList<RibbonCompoundControls>();
        int iShapeResNameOrder = 0;
        int controlIdx = 0;

        int[] shapeIds = initializeShapeId( eShapeType );

        iShapeResNameOrder = eShapeType.ordinal();
        int size = shapeIds.length;

        for (int idx = 0; idx < size; idx++) {

            // controlIdx becomes idx / 6, the index of the row just appended, and stays there
            // until the next row starts.
            if (idx % RIBBON_COMPOUND_CONTROLS_SIZE == 0) {
                RibbonCompoundControls ccShapeReplaceList = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
                ccShapeReplaceList.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
                compoundControlsList.add(ccShapeReplaceList);

                controlIdx = idx/RIBBON_COMPOUND_CONTROLS_SIZE;
            }

            RibbonButton tbShapeReplaceList = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            tbShapeReplaceList.setOnClickListener(this);
            if(eShapeType == SHAPE_TYPE.BASIC_SHAPE) {
                //기본 도형 아이콘 번호는 3 부터 시작
                tbShapeReplaceList.setIconResource(mContext.getResources().getIdentifier(String.format(Locale.ROOT, mShapeListResourceName[iShapeResNameOrder], idx+3), "drawable", mContext.getPackageName()));
            } else {
                tbShapeReplaceList.setIconResource(mContext.getResources().getIdentifier(String.format( Locale.ROOT, mShapeListResourceName[iShapeResNameOrder], idx+1 ), "drawable", mContext.getPackageName()));
            }
            tbShapeReplaceList.createRibbonControl(mContext, (ViewGroup) compoundControlsList.get(controlIdx).getView(), null);
            tbShapeReplaceList.getView().setId( shapeIds[idx] );
            compoundControlsList.get(controlIdx).addRibbonControl(tbShapeReplaceList);
        }

        // 마지막 compound control에서 남는 버튼
        int iRemainButtonCount = size % RIBBON_COMPOUND_CONTROLS_SIZE;
        // BLOCK_ARROW's 28 ids leave 28 % 6 = 4 in the last row, so 2 fillers are added;
        // EQUATION_SHAPE's 6 ids fill one row exactly and add none.
        if (iRemainButtonCount != 0) {
            int remainCount = RIBBON_COMPOUND_CONTROLS_SIZE - iRemainButtonCount;
            for (int idx = 0; idx < remainCount; idx++) {
                RibbonButton remainButton = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
                remainButton.createRibbonControl(mContext, (ViewGroup) compoundControlsList.get(controlIdx).getView(), null);
                remainButton.getView().setEnabled( false );
                compoundControlsList.get(controlIdx).addRibbonControl(remainButton);
            }
        }

        for (int idx = 0; idx < compoundControlsList.size(); idx++) {
            ribbonPanelBox.addRibbonControl(compoundControlsList.get(idx));
        }
    }

    /**
     * Returns a new array of shape ids for a category, each base category using its own hundreds
     * range. Each binary list is an ordered subset of its base list, which
     * createBinaryShapeReplaceList depends on.
     */
    private int[] initializeShapeId(SHAPE_TYPE eShapeType)
    {
        switch ( eShapeType )
        {
            case RECTANGLE :
                return new int[]{ 201, 202, 203, 204, 205, 206, 207, 208, 209 };

            case BINARY_RECTANGLE :
                return new int[]{ 201, 202 };

            case BASIC_SHAPE :
                return new int[]{ 301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313, 314, 315, 316, 317, 318, 319, 320, 321, 322, 323, 324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 338, 339, 340, 341 };

            case BINARY_BASIC_SHAPE :
                return new int[]{ 301, 302, 303, 304, 305, 306, 307, 308, 310, 320, 321, 322, 323, 324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 335, 336, 337, 338, 339, 340, 341 };

            case BLOCK_ARROW :
                return new int[]{ 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413, 414, 415, 416, 417, 418, 419, 420, 421, 422, 423, 424, 425, 426, 427, 428 };

            case EQUATION_SHAPE :
                return new int[]{ 501, 502, 503, 504, 505, 506 };

            case FLOW_CHART :
                return new int[]{ 601, 602, 603, 604, 605, 606, 607, 608, 609, 610, 611, 612, 613, 614, 615, 616, 617, 618, 619, 620, 621, 622, 623, 624, 625, 626, 627, 628 };

            case STAR_AND_BANNER :
                return new int[]{ 701, 702, 703, 704, 705, 706, 707, 708, 709, 710, 711, 712, 713, 714, 715, 716, 717, 718, 719, 720 };

            case BINARY_STAR_AND_BANNER :
                return new int[]{ 701, 702, 703, 704, 707, 710, 711, 712, 713, 714, 715, 716, 717, 718, 719, 720 };

            case CALL_OUT :
                return new int[]{ 801, 802, 803, 804, 805, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815 };

            case ACTION_BUTTON :
                return new int[]{ 901, 902, 903, 904, 905, 906, 907, 908, 909, 910, 911, 912 };

            default:
                return null;
        }
    }

    @Override
    protected void doLayoutDropDown( RibbonPanelBox ribbonPanelBox ) {
        // Properties for this command decide the layout; without them the drop-down stays empty.
        Bundle properties = mListener.getProperties(mCommand);
        if (properties == null) {
            return;
        }

        //Shape replace의 경우 실행단추 사용 유무를 받아온다.
        boolean bActionButton = false;
        // Bundle.getInt returns 0 for a missing key, so absent values select the full lists and
        // leave out action buttons.
        int docType = properties.getInt("doc-type");
        int docExtType = properties.getInt("doc-ext-type");

        boolean bBinary = false;
        // Extension types 1, 3 and 5 switch the rectangle, basic-shape and star-and-banner
        // categories to their binary lists; the other categories always use full lists.
        if( docExtType == 1 ||
            docExtType == 3 ||
            docExtType == 5 ) {
            bBinary = true;
        }

        if( docType == 3 ) {
            bActionButton = true;
        }

        Resources res = mContext.getResources();

        // 직각선
        ribbonPanelBox.addSubtitle(res.getString(R.string.ribbon_shape_rectangle));
        if( bBinary ) {
            createBinaryShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.BINARY_RECTANGLE );
        } else {
            createShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.RECTANGLE);
        }

        // 기본 도형
        ribbonPanelBox.addSubtitle(res.getString(R.string.ribbon_shape_basic_shape));
        if( bBinary ) {
            createBinaryShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.BINARY_BASIC_SHAPE );
        } else {
            createShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.BASIC_SHAPE);
        }

        // 블럭화살표
        ribbonPanelBox.addSubtitle(res.getString(R.string.ribbon_shape_block_arrows));
        createShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.BLOCK_ARROW);

        // 수식 도형
        ribbonPanelBox.addSubtitle(res.getString(R.string.ribbon_shape_equation_shape));
        createShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.EQUATION_SHAPE);

        // 순서도
        ribbonPanelBox.addSubtitle(res.getString(R.string.ribbon_shape_flowchart));
        createShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.FLOW_CHART);

        // 별 및 현수막
        ribbonPanelBox.addSubtitle(res.getString(R.string.ribbon_shape_star_and_banner));
        if( bBinary ) {
            createBinaryShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.BINARY_STAR_AND_BANNER );
        } else
        {
            createShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.STAR_AND_BANNER);
        }

        // 설명선
        ribbonPanelBox.addSubtitle(res.getString(R.string.ribbon_shape_call_out));
        createShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.CALL_OUT);

        //Action Button 기능이 사용 가능일 경우에 표시 해준다.
        if( bActionButton ) {
            // Appended last, after call-outs, so the other categories keep the same order whatever
            // the doc-type.
            ribbonPanelBox.addSubtitle(res.getString(R.string.ribbon_shape_action_button));
            createShapeReplaceList(ribbonPanelBox, SHAPE_TYPE.ACTION_BUTTON);
        }
    }

    @Override
    protected String initCommand() {
        return CommandIds.SHAPE_REPLACE;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_shape_change;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Bar style inside the ribbon bar, panel style otherwise.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_shape_replace;
    }

    @Override
    public void onClick(View v) {
        // The shape id stored as the button's view id is sent as "type", and the drop-down is
        // dismissed after the command.
        Bundle actionParam = new Bundle();
        actionParam.putInt( "type", v.getId() );
        mListener.onCommand( mCommand, actionParam );
        dismissDropDown(initDropDownTag());
    }

    @Override
    protected void onPanelControlClick(View v) {
        // Both the panel and ribbon entry points open the same drop-down.
        createDropDown(v);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }
}
