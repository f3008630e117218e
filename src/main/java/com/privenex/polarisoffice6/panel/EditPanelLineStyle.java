/*
 * Shows a grid of 24 line-style buttons for a shape's border: four colors, each with six dash and
 * width combinations. It keeps the highlighted button in step with the engine. onDoInflate tags
 * each button with its 1-based number, builds its icon states and applies row backgrounds. cmdUI
 * reads the current border through getStyle and reselects the matching button. A click selects the
 * tapped button, notifies the optional listener and sends the number on through setStyle.
 * mStyleNumber is the state these paths share: 0 means nothing is selected, and any other value
 * indexes mButtonId at mStyleNumber - 1.
 */
package com.privenex.polarisoffice6.panel;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.privenex.base.CMLog;
import com.privenex.common.LocaleChangeListener;
import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvShapeInterfaceUtil;
import com.privenex.polarisoffice6.R;

import java.util.Hashtable;

public class EditPanelLineStyle extends EditPanelContentBase implements LocaleChangeListener, E.EV_BORDER_STYLE {
    /**
     * Both cmdUI and the click listener deselect the button for the old value before overwriting
     * it, so at most one button stays selected.
     */
    private int mStyleNumber = STYLE_NONE;

    private static final int STYLE_NONE = 0;

    /**
     * Order here defines the style numbers: position i gets number i+1. It must line up with
     * mButtonResID and with the numbers getStyle returns, six per color in the order black, red,
     * blue, green.
     */
    private final int mButtonId[] = { R.id.line_style1, R.id.line_style2, R.id.line_style3, R.id.line_style4, R.id.line_style5, R.id.line_style6,
            R.id.line_style7, R.id.line_style8, R.id.line_style9, R.id.line_style10, R.id.line_style11, R.id.line_style12,
            R.id.line_style13, R.id.line_style14, R.id.line_style15, R.id.line_style16, R.id.line_style17, R.id.line_style18,
            R.id.line_style19, R.id.line_style20, R.id.line_style21, R.id.line_style22, R.id.line_style23, R.id.line_style24, };

    /**
     * Icons in the same order as mButtonId; for example index 15 is blue 04, which is button 16.
     */
    private final int mButtonResID[] = {
            R.drawable.panel_icon_style_line_black_01_n,
            R.drawable.panel_icon_style_line_black_02_n,
            R.drawable.panel_icon_style_line_black_03_n,
            R.drawable.panel_icon_style_line_black_04_n,
            R.drawable.panel_icon_style_line_black_05_n,
            R.drawable.panel_icon_style_line_black_06_n,
            R.drawable.panel_icon_style_line_red_01_n,
            R.drawable.panel_icon_style_line_red_02_n,
            R.drawable.panel_icon_style_line_red_03_n,
            R.drawable.panel_icon_style_line_red_04_n,
            R.drawable.panel_icon_style_line_red_05_n,
            R.drawable.panel_icon_style_line_red_06_n,
            R.drawable.panel_icon_style_line_blue_01_n,
            R.drawable.panel_icon_style_line_blue_02_n,
            R.drawable.panel_icon_style_line_blue_03_n,
            R.drawable.panel_icon_style_line_blue_04_n,
            R.drawable.panel_icon_style_line_blue_05_n,
            R.drawable.panel_icon_style_line_blue_06_n,
            R.drawable.panel_icon_style_line_green_01_n,
            R.drawable.panel_icon_style_line_green_02_n,
            R.drawable.panel_icon_style_line_green_03_n,
            R.drawable.panel_icon_style_line_green_04_n,
            R.drawable.panel_icon_style_line_green_05_n,
            R.drawable.panel_icon_style_line_green_06_n };

    /**
     * Same array reference as mButtonResID, so the pressed and focused states draw the same icon
     * as the normal state.
     */
    private final int mButtonPressedResID[] = mButtonResID;
    
    /**
     * ARGB values with full alpha, compared exactly against the engine's solid line color; any
     * other color makes getStyle return 0.
     */
    interface LINE_COLOR {
        int BLACK = 0xFF000000;
        int RED = 0xFFFF4D5A;
        int BLUE = 0xFF699AFF;
        int GREEN = 0xFF86C927;
    }

    /**
     * Dash codes compared against nDashType; only these three values map to buttons.
     */
    interface LINE_DASH_TYPE {
        int NORMAL = 1;
        int DOT = 2;
        int LONG_DOT = 4;
    }
    
    public EditPanelLineStyle(DocumentFragment fragment, EditPanelCommand command) {
        super(fragment, command, R.layout.panel_edit_line_style);
    }

    /**
     * Optional; when null, selection changes are still applied, just without notification.
     */
    EditPanelInsertShape.OnStyleChangeListener mOnStyleChangeListener = null;

    @Override
    public void cmdUI() {
        // Before inflation there are no buttons to update.
        if (!alreadyPostInflated) {
            return;
        }
        // Clears the old highlight first, so if getStyle then returns 0 no button is left
        // selected.
        if (mStyleNumber > 0) {
            ImageButton mPanelBtn = (ImageButton) inflatedLayout.findViewById(mButtonId[mStyleNumber - 1]);
            mPanelBtn.setSelected(false);
        }
        mStyleNumber = getStyle();
        if (mStyleNumber <= 0)
            return;
        if (mOnStyleChangeListener != null) {
            // The listener gets the button number offset by 72, for example button 3 is reported
            // as 75; the click path sends the same value.
            mOnStyleChangeListener.onLineStyleChange(mStyleNumber + 72);
        }
        ImageButton mPanelBtn = (ImageButton) inflatedLayout.findViewById(mButtonId[mStyleNumber - 1]);
        mPanelBtn.setSelected(true);
    }
    
    @Override
    protected void onDoInflate() {
        super.onDoInflate();
        for (int i = 0; i < mButtonId.length; i++) {
            final ImageButton btn = (ImageButton) inflatedLayout.findViewById(mButtonId[i]);
            // Tags are 1-based so a click can read its style number directly; i = 0 gets tag 1.
            btn.setTag(i+1);
            btn.setOnClickListener(mOnClickListener);
            StateListDrawable bg = new StateListDrawable();
            // Focus uses the button's own icon: i = 13 (blue 02) gives the blue 02 icon.
            bg.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable( mButtonPressedResID[i] ));
            bg.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable( mButtonPressedResID[i] ));
            // The empty state set is the fallback and is added last, because StateListDrawable
            // uses the first entry whose states match.
            bg.addState(new int[] {}, getResources().getDrawable( mButtonResID[i] ));
            btn.setImageDrawable(bg);
        }
        // Runs after the icons exist, using the mStyleType held by the base class.
        applyStyleType();
    }

    protected void applyStyleType() {
        for (int i = 0; i < mButtonId.length; i++) {
            ImageButton btn = (ImageButton) this.inflatedLayout.findViewById(mButtonId[i]);
            // Buttons form rows of six, so the position within a row picks the background. i = 0,
            // 6, 12 and 18 take the left-end background, and 5, 11, 17 and 23 the right-end one.
            // For example, i = 7 gives mod 1, which takes the center background.
            int mod = i % 6;
            if (mod == 0) {
                GUIStyleInfo.applyMultiLeftButtonBackground(btn, mStyleType);
            } else if (mod == 5) {
                GUIStyleInfo.applyMultiRightButtonBackground(btn, mStyleType);
            } else {
                GUIStyleInfo.applyMultiCenterButtonBackground(btn, mStyleType);
            }
        }
    }
    @Override
    protected void onPostInflate() {
        super.onPostInflate();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mStyleNumber > 0) {
                ImageButton mPanelBtn = (ImageButton) inflatedLayout.findViewById(mButtonId[mStyleNumber - 1]);
                mPanelBtn.setSelected(false);
            }
            // The tag was set in onDoInflate, so the value is 1 to 24 and the index lookup below
            // stays in range.
            mStyleNumber = (Integer) v.getTag();

            if (mOnStyleChangeListener != null) {
                mOnStyleChangeListener.onLineStyleChange(mStyleNumber + 72);
            }
            ImageButton mPanelBtn = (ImageButton) inflatedLayout.findViewById(mButtonId[mStyleNumber - 1]);
            mPanelBtn.setSelected(true);
            // Writes to the document only after the UI and listener are updated; cmdUI does not
            // call this, so re-reading the style never writes it back.
            setStyle(mStyleNumber);
        }
    };

    public void setStyle(int number) {
        CMLog.d("#####", "setStyle " + number);
        // Passes the button number unchanged, together with the fixed arguments 48 and 1.
        mCmd.SetStyle(48, number, 1);
    }

    public void setOnStyleChangeListener(EditPanelInsertShape.OnStyleChangeListener onStyleChangeListener) {
        mOnStyleChangeListener = onStyleChangeListener;
    }

    /**
     * Same as the two-argument constructor, plus registering the listener in one step.
     */
    public EditPanelLineStyle(DocumentFragment fragment, EditPanelCommand command,
            final EditPanelInsertShape.OnStyleChangeListener onStyleChangeListener) {
        this(fragment, command);
        mOnStyleChangeListener = onStyleChangeListener;
    }

    /*
     * Maps the current border color, dash type and width to a 1-based button index, or 0 if none matches.
     */
    public int getStyle() {
        int style = 0;

        // Takes the line color from key 4 and the line style from key 8 of the shape info table.
        Hashtable<Integer, Object> ht = EvShapeInterfaceUtil.getShapeInfo(12);
        EV.SHAPE_LINE_COLOR lineColor = (EV.SHAPE_LINE_COLOR) ht.get(4);
        EV.SHAPE_LINE_STYLE lineStyle = (EV.SHAPE_LINE_STYLE) ht.get(8);

        // The result is 6 per color group, plus 2 per dash type, plus 1 for width 40 over width
        // 20, plus 1. For example, blue with DOT at width 40 gives 12 + 2 + 1 + 1 = 16, which
        // highlights line_style16 with the blue 04 icon. Widths other than 20 or 40 leave style at
        // 0.
        if (lineColor.nSolidColor.nColor == LINE_COLOR.BLACK) {
            if (lineStyle.nDashType == LINE_DASH_TYPE.NORMAL) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 1;
                    break;
                case 40:
                    style = 2;
                    break;
                }
            }

            // The three dash checks are separate ifs but test distinct values, so at most one of
            // them assigns.
            if (lineStyle.nDashType == LINE_DASH_TYPE.DOT) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 3;
                    break;
                case 40:
                    style = 4;
                    break;
                }
            }

            if (lineStyle.nDashType == LINE_DASH_TYPE.LONG_DOT) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 5;
                    break;
                case 40:
                    style = 6;
                    break;
                }
            }
        } else if (lineColor.nSolidColor.nColor == LINE_COLOR.RED) {
            if (lineStyle.nDashType == LINE_DASH_TYPE.NORMAL) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 7;
                    break;
                case 40:
                    style = 8;
                    break;
                }
            }

            if (lineStyle.nDashType == LINE_DASH_TYPE.DOT) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 9;
                    break;
                case 40:
                    style = 10;
                    break;
                }
            }
            if (lineStyle.nDashType == LINE_DASH_TYPE.LONG_DOT) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 11;
                    break;
                case 40:
                    style = 12;
                    break;
                }
            }
        } else if (lineColor.nSolidColor.nColor == LINE_COLOR.BLUE) {
            if (lineStyle.nDashType == LINE_DASH_TYPE.NORMAL) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 13;
                    break;
                case 40:
                    style = 14;
                    break;
                }
            }

            if (lineStyle.nDashType == LINE_DASH_TYPE.DOT) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 15;
                    break;
                case 40:
                    style = 16;
                    break;
                }
            }
            if (lineStyle.nDashType == LINE_DASH_TYPE.LONG_DOT) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 17;
                    break;
                case 40:
                    style = 18;
                    break;
                }
            }
        } else if (lineColor.nSolidColor.nColor == LINE_COLOR.GREEN) {
            if (lineStyle.nDashType == LINE_DASH_TYPE.NORMAL) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 19;
                    break;
                case 40:
                    style = 20;
                    break;
                }
            }

            if (lineStyle.nDashType == LINE_DASH_TYPE.DOT) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 21;
                    break;
                case 40:
                    style = 22;
                    break;
                }
            }
            if (lineStyle.nDashType == LINE_DASH_TYPE.LONG_DOT) {
                switch (lineStyle.nWidth) {
                case 20:
                    style = 23;
                    break;
                case 40:
                    style = 24;
                    break;
                }
            }
        }
        return style;
    }

}
