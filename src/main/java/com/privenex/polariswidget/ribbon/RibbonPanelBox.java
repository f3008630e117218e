/*
 * Holds one ribbon category page: createPanelBox builds a vertical LinearLayout and the list of
 * controls, so it must run first. addRibbonControl, addSeparator, addSubtitle and addListView
 * append views in call order, and only addRibbonControl also records the control in the list. That
 * list drives state refresh, reset, drop-down dismissal and back handling, configuration
 * forwarding, and clicks or drop-downs by control name that return a Y offset the caller scrolls
 * to.
 */
package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonGrid;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RibbonPanelBox {
    // View
    private Context mContext;
    private LinearLayout mPanelBoxView;

    // data
    private String mName;
    private String mId;
    private RibbonDefine.TabType mType;
    private List<RibbonControl> mControls;
    /**
     * Passed to every added control and, when true, selects the tablet background color.
     */
    private Boolean mIsRibbonBar;

    /**
     * Added only as a view, so it is skipped by updateControls and the other loops over the
     * control list.
     */
    public void addListView(RecyclerView recyclerView) {
        mPanelBoxView.addView(recyclerView);
    }

    public void addRibbonControl(RibbonControl ribbonControl) {
        // The flag is set before the view is added, so the control already knows its bar mode when
        // it is attached.
        ribbonControl.setIsRibbonBar(mIsRibbonBar);
        mControls.add(ribbonControl);
        mPanelBoxView.addView(ribbonControl.getView());
    }

    /**
     * true gives a transparent separator and false gives the separator color. It is inflated
     * without attaching so the box's layout params apply, then added explicitly.
     */
    public View addSeparator(boolean bShow) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View separator = inflater.inflate(R.layout.ribbon_panel_box_separator, mPanelBoxView, false);
        if(bShow) {
            separator.setBackgroundResource(android.R.color.transparent);
        } else {
            separator.setBackgroundResource(R.color.ribbon_control_separator_color);
        }
        mPanelBoxView.addView(separator);
        return separator;
    }

    public View addSubtitle(String title) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View subTitle = inflater.inflate(R.layout.ribbon_subtitle, mPanelBoxView, false);
        TextView subTitle1 = (AppCompatTextView)subTitle.findViewById(R.id.ribbonSubTitleFirst);
        // A null or empty title sets the text to "".
        if(!TextUtils.isEmpty(title)) {
            subTitle1.setText(title);
        } else {
            subTitle1.setText("");
        }

        mPanelBoxView.addView(subTitle);
        return subTitle;
    }

    /**
     * Only the last control added is checked; compound, spin and palette controls get 16dp of
     * bottom padding (48px at density 3.0), and this also sets the other paddings to 0.
     */
    public void adjustLayoutMargin() {
        if (mControls.size() == 0) return;

        RibbonControl control = mControls.get(mControls.size() - 1);
        if (control instanceof RibbonCompoundControls || control instanceof RibbonSpin || control instanceof RibbonColorPalette) {
            mPanelBoxView.setPadding(0, 0, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics()));
        }
    }

    public void clear() {
        if(mControls != null) {
            mControls.clear();
        }
        if(mPanelBoxView != null) {
            mPanelBoxView.removeAllViews();
        }
    }

    /**
     * Inflates without attaching to root; the caller places the box view in the panel host.
     */
    public void createPanelBox(Context context, ViewGroup root, boolean isRibbonBar) {
        mContext = context;
        mControls = new ArrayList<>();
        mIsRibbonBar = isRibbonBar;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mPanelBoxView = (LinearLayout) inflater.inflate(R.layout.ribbon_panel_box, root, false);

        if (mIsRibbonBar) {
            mPanelBoxView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.ribbon_panel_box_tablet_color, null));
        }
    }


    public void dismissRibbonFragment() {
        // Closes every drop-down in the box; RibbonPanel calls this before swapping in another
        // box.
        for(RibbonControl control : mControls) {
            if(control instanceof RibbonDropDown) {
                ((RibbonDropDown) control).dismissAllDropDown();
            }
        }
    }

    public View getBoxView() {
        return mPanelBoxView;
    }

    public String getId() {
        return mId;
    }

    public RibbonDefine.TabType getPanelType() {
        return mType;
    }

    /**
     * Resets selection per control type; the first matching instanceof branch wins, and controls
     * of other types are left as they are.
     */
    public void initRibbonControls() {
        for (RibbonControl control : mControls) {
            if (control instanceof RibbonCompoundControls) {
                ((RibbonCompoundControls)control).initToggleButtonControlState();
            } else if (control instanceof RibbonToggleButton) {
                control.getView().setSelected(false);
            } else if (control instanceof RibbonColorPalette) {
                ((RibbonColorPalette) control).clearSelectedItem();
            } else if (control instanceof RibbonGrid) {
                ((RibbonGrid)control).clearSelectedItem();
            } else if (control instanceof RibbonGridRecyclerView) {
                ((RibbonGridRecyclerView)control).clearSelectedItem();
            }
        }
    }

    public boolean onBackPressedDropDown(boolean closeTopOnly) {
        for (RibbonControl control : mControls) {
            if (control instanceof RibbonDropDown) {
                // Stops at the first drop-down that consumes the back press, checked in the order
                // the controls were added.
                if (((RibbonDropDown) control).onBackPressed(closeTopOnly)) return true;
            }
        }
        return false;
    }

    public void onConfigurationChanged(Configuration configuration) {
        for (RibbonControl control : mControls) {
            control.onConfigurationChanged(configuration);
        }
    }

    public int performControlClick(String controlId) {
        int scrollPos = 0;
        for(RibbonControl ribbonControl : mControls) {
            // Matches the control's class simple name ignoring case, so "ribbonspin" matches a
            // RibbonSpin; only the first match is clicked, and 0 is returned when none matches.
            if(ribbonControl.getClass().getSimpleName().equalsIgnoreCase(controlId)) {
                View container = ribbonControl.getView();
                container.performClick();
                scrollPos = (int)container.getY();
                return scrollPos;
            }
        }
        return scrollPos;
    }

    public int performDropdown(String controlId) {
        int scrollPos = 0;
        for(RibbonControl ribbonControl : mControls) {
            // Only drop-down controls qualify; it returns the Y offset within the box, or 0 when
            // nothing matches.
            if(ribbonControl instanceof RibbonDropDown
                    && ribbonControl.getClass().getSimpleName().equalsIgnoreCase(controlId)) {
                View container = ribbonControl.getView();
                ((RibbonDropDown)ribbonControl).performDropDown(container);
                scrollPos = (int)container.getY();
                return scrollPos;
            }
        }
        return scrollPos;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Asks each listed control to refresh its state; views added through addListView are not
     * included.
     */
    public void updateControls() {
        for(RibbonControl ribbonControl : mControls) {
            ribbonControl.updateState();
        }
    }
}
