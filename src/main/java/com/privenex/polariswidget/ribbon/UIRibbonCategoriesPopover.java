/*
 * A ConstraintLayout that shows the current ribbon category name and, when tapped, opens a popup
 * listing one item per category. Category items are registered through addRibbonPanelName and kept
 * in mNames by id. Ids starting with "contextual" or "modal" start hidden until
 * showContextualCategory or showModalCategory reveals them. Tapping an item runs changeCategory,
 * tells the listener and dismisses the popup, so setPanelChangeListener must be called before any
 * item is clicked. The header text ribbonUiCategoryText follows whichever item was last selected,
 * and is relabelled when the locale changes.
 */
package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.polariswidget.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class UIRibbonCategoriesPopover extends ConstraintLayout implements View.OnClickListener {
    private View mCategoryContainerView;
    private PopupWindow mCategoryPopover;
    private PanelStateChangeListener mPanelStateChangeListener;
    /**
     * Maps each category id to its inflated item view. It is created in the two-argument
     * constructor, which the one-argument constructor also reaches.
     */
    private Map<String,View> mNames;
    /**
     * Up to three items can carry the selected state: the main selection from changeCategory, the
     * modal one from showModalCategory and the contextual one from showContextualCategory.
     */
    private View mSelectedCategory, mModalCategory , mContextualCategory;
    /**
     * Kept so onConfigurationChanged can look up the header label again in the new locale.
     */
    private String mSelectedCategoryId = null;
    private Locale mLocale = Locale.getDefault();
    private Context mContext;
    private View  findCategoryById(String id ){
        if(mNames == null) return null;
        return mNames.get(id);
    }

    /**
     * The prefix test runs on the string the caller passes, and addRibbonPanelName passes the id.
     * Contextual and modal items take their selected border and fill colours from theme
     * attributes. Normal items use the same layer list for both states, with only the unselected
     * copy recoloured.
     */
    private void setBackgroundSelector(AppCompatTextView view, String name){
        Resources resource = mContext.getResources();
        StateListDrawable background = new StateListDrawable();
        Drawable normal , selected;
        // 테두리 배경 색 변경
        if (name.startsWith("contextual") || name.startsWith("modal")){
            normal = resource.getDrawable(R.drawable.ribbon_category_popover_contextual_item_layer_list);
            Drawable temp = normal.getConstantState().newDrawable().mutate();
            selected = resource.getDrawable(R.drawable.ribbon_category_popover_contextual_item_selected_layer_list);

            TypedValue typedValue = new TypedValue();
            // resolveAttribute fills typedValue.resourceId, so these theme attributes must point
            // to colour resources for getColor to succeed.
            GradientDrawable startBorder = (GradientDrawable)((LayerDrawable)selected).findDrawableByLayerId(R.id.ribbon_popover_contextual_item_start_border);
            mContext.getTheme().resolveAttribute(R.attr.ribbonCtxTbSelectedColor, typedValue, true);
            startBorder.setColor(resource.getColor(typedValue.resourceId));

            GradientDrawable backgroundDrawable = (GradientDrawable)((LayerDrawable)selected).findDrawableByLayerId(R.id.ribbon_popover_contextual_item_background);
            mContext.getTheme().resolveAttribute(R.attr.ribbonCtxBgSelectedColor, typedValue, true);
            backgroundDrawable.setColor(resource.getColor(typedValue.resourceId));

        }else{
            normal = resource.getDrawable(R.drawable.ribbon_category_popover_normal_item_layer_list);
            // mutate() on a fresh copy keeps the recolour from reaching other drawables that share
            // the layer list's constant state.
            Drawable normalCopy = normal.getConstantState().newDrawable().mutate();

            ((GradientDrawable)((LayerDrawable)normalCopy).findDrawableByLayerId(R.id.ribbon_popover_normal_item_background)).setColor( mContext.getResources().getColor(R.color.ribbon_category_popover_item_background_normal));
            // Selected is a separate copy of the unmodified layer list, so it keeps the colours
            // defined in the drawable.
            selected = normal.getConstantState().newDrawable().mutate();
            normal = normalCopy;
        }

        // StateListDrawable uses the first state set that matches. The empty set matches
        // everything, so it must be added last or the selected look would never appear.
        background.addState(new int[] { android.R.attr.state_selected }, selected);
        background.addState(new int[] {  }, normal);
        view.setBackgroundDrawable( background );
    }

    /**
     * ColorStateList also takes the first matching row, so a selected item that is pressed still
     * shows selectedColor. Pressed and disabled share one colour, and the empty row is the
     * fallback.
     */
    private void setTextSelector(AppCompatTextView view ,String name){
        Resources resource = mContext.getResources();
        TypedValue typedValue = new TypedValue();
        if (name.startsWith("contextual") || name.startsWith("modal")){
            mContext.getTheme().resolveAttribute(R.attr.ribbonCtxTextSelectedColor, typedValue, true);
        }else{
            mContext.getTheme().resolveAttribute(R.attr.ribbonControlTextSelectedColor, typedValue, true);
        }
        int selectedColor = resource.getColor(typedValue.resourceId);
        int disabledColor = resource.getColor(R.color.ribbon_category_popover_default_item_text_color_disable_pressed);
        ColorStateList colorStateList = new ColorStateList(
            new int[][]{
                    new int[]{ android.R.attr.state_selected }, // selected
                    new int[]{ android.R.attr.state_pressed }, // pressed
                    new int[]{ -android.R.attr.state_enabled }, // disable
                    new int[]{ }, // normal
            },
            new int[] {
                    selectedColor,
                    disabledColor,
                    disabledColor,
                    resource.getColor(R.color.ribbon_category_popover_default_item_text_color_normal)
            }
        );
        view.setTextColor(colorStateList);
    }

    public void addRibbonPanelName(String id, String name, RibbonDefine.TabType type) {
        // The container is passed only to supply layout params, with attachToRoot false. The view
        // is then added to the container by hand once it is set up.
        AppCompatTextView view = (AppCompatTextView) LayoutInflater.from(mContext).inflate(
                R.layout.ribbon_category_popover_item,
            (ViewGroup) mCategoryContainerView.findViewById(R.id.ribbonCategoryPopoverListContainer),
            false
        );

        if(view == null) return;
        view.setText(getStringResourceId(name));
        // The id goes in the tag so the shared click handler can recover it. Adding an id a second
        // time replaces the map entry, but the earlier view stays in the container.
        view.setTag(id);
        setTextSelector(view, id);
        setBackgroundSelector(view, id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is local selection, then the listener, then dismissal.
                // mCategoryPopover is null once the popup has already been dismissed, which the
                // check allows for.
                UIRibbonCategoriesPopover.this.changeCategory((String)v.getTag());
                UIRibbonCategoriesPopover.this.mPanelStateChangeListener.onPanelBoxChanged((String)v.getTag());
                if (UIRibbonCategoriesPopover.this.mCategoryPopover!=null) UIRibbonCategoriesPopover.this.mCategoryPopover.dismiss();
            }
        });

        // Visibility is chosen by the name's prefix, while the selectors above were chosen by the
        // id's prefix.
        if(name.startsWith("contextual") || name.startsWith("modal")) view.setVisibility(GONE);
        mNames.put(id, view);
        ((ViewGroup) mCategoryContainerView.findViewById(R.id.ribbonCategoryPopoverListContainer)).addView(view);
    }
    /**
     * All three tracked items are deselected first, but only mSelectedCategory is reassigned. An
     * unknown id leaves nothing selected and the header unchanged.
     */
    public void changeCategory(String id){
        if(mSelectedCategory != null)   mSelectedCategory.setSelected(false);
        if(mModalCategory != null)      mModalCategory.setSelected(false);
        if(mContextualCategory != null) mContextualCategory.setSelected(false);
        View view = findCategoryById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setSelected(true);
            mSelectedCategory = view;
            mSelectedCategoryId = id;
            ((AppCompatTextView)findViewById(R.id.ribbonUiCategoryText)).setText(((AppCompatTextView)view).getText());
        }
    }

    public View getContextualCategory(){
        return mContextualCategory;
    }

    /**
     * The regex puts an underscore between a lowercase letter and the run of capitals after it,
     * then lowercases the result. For example "homeTab" becomes "home_tab" and the lookup is
     * "ribbon_category_tab_home_tab", while "pdfXMLView" becomes "pdf_xmlview". getIdentifier
     * returns 0 when no such string exists.
     */
    public int getStringResourceId(String name) {
        String resourceNameSuffix = name.replaceAll( "([a-z])([A-Z]+)", "$1_$2").toLowerCase();
        String resourcePrefix = "ribbon_category_tab_";
        return mContext.getResources().getIdentifier(resourcePrefix + resourceNameSuffix, "string", mContext.getPackageName());
    }

    /**
     * Clearing the reference stops later changeCategory calls from touching the hidden item. The
     * header text is left as it was.
     */
    public void hideContextualCategory(){
        if(mContextualCategory != null) {
            mContextualCategory.setSelected(false);
            mContextualCategory.setVisibility(View.GONE);
            mContextualCategory = null;
        }
    }

    public void hideModalCategory(){
        if(mModalCategory != null) {
            mModalCategory.setSelected(false);
            mModalCategory.setVisibility(View.GONE);
            mModalCategory = null;
        }
    }

    @Override
    public void onClick(View v) {
        // WRAP_CONTENT for both width and height; a new popup is built on every click.
        mCategoryPopover = new PopupWindow(this.mCategoryContainerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mCategoryPopover.setFocusable(true);
        this.mCategoryPopover.setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches to dismiss it. A transparent
        // one leaves the content's own look unchanged.
        this.mCategoryPopover.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // NO_GRAVITY makes x and y absolute screen coordinates: the popup opens just below the
        // anchor, shifted 4dp right (8px at density 2.0).
        this.mCategoryPopover.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, mContext.getResources().getDisplayMetrics())), location[1] + v.getMeasuredHeight());
        // Nulling the field on dismiss lets item clicks tell whether a popup is still showing.
        this.mCategoryPopover.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                UIRibbonCategoriesPopover.this.mCategoryPopover = null;
            }
        });
    }

    public void onContextualRbnPanel(){
    }
    public void onModalRbnPanel(){}
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Language tags are compared without regard to case. Only an actual change relabels each
        // item, looking up the string from its map key, which is the id, not the name used in
        // addRibbonPanelName.
        if ( !mLocale.toLanguageTag().equalsIgnoreCase(newConfig.locale.toLanguageTag())) { // toLanguageTag()로 얻어지는 결과를 사용하면 좋다. ex) ko-KR
            mLocale = newConfig.locale;
            Iterator<Map.Entry<String, View>> iterator=mNames.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, View>entry=iterator.next();
                String key = entry.getKey();
                View view = entry.getValue();
                ((AppCompatTextView)view).setText(getStringResourceId(key));
            }
            // The header is relabelled from mSelectedCategoryId, the last id passed to
            // changeCategory, even if a modal or contextual item was shown after it.
            AppCompatTextView textView =   (AppCompatTextView)findViewById(R.id.ribbonUiCategoryText);
            textView.setText(getStringResourceId(mSelectedCategoryId));
        }
    }

    public UIRibbonCategoriesPopover(Context context ) {
        this(context, null);
        mContext=context;

    }

    public void setPanelChangeListener(PanelStateChangeListener listener){
        mPanelStateChangeListener = listener;
    }
    /**
     * The header layout is inflated into this view, while the list container is inflated
     * unattached so onClick can use it as the popup content. This view acts as its own click
     * listener, so tapping the header opens the popup.
     */
    public UIRibbonCategoriesPopover(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        mNames = new HashMap<>();
        LayoutInflater.from(mContext).inflate(R.layout.ribbon_categories_popover_dropdow, this, true);
        this.mCategoryContainerView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_category_popover_view, null, false);
        this.setOnClickListener(this);
    }
    /**
     * Only the main selection is deselected. A previously shown modal item stays visible, but its
     * reference is replaced. mSelectedCategory is kept, so a later changeCategory still deselects
     * it. The header label comes from a resource lookup on the id.
     */
    public void showModalCategory(String id) {
        View view = findCategoryById(id);
        if(view != null) {
            if(mSelectedCategory != null)
            mSelectedCategory.setSelected(false);
            view.setVisibility(View.VISIBLE);
            view.setSelected(true);
            mModalCategory = view;
            ((AppCompatTextView)findViewById(R.id.ribbonUiCategoryText)).setText(getStringResourceId(id));
        }
    }

    /**
     * Unlike showModalCategory, this hides and deselects any earlier contextual item before the
     * new one takes its place. At most one contextual item is visible through this path.
     */
    public void showContextualCategory(String id) {
        View view = findCategoryById(id);
        if(view != null) {
            if(mSelectedCategory != null){mSelectedCategory.setSelected(false);}
            if(mContextualCategory != null) {
                mContextualCategory.setVisibility(View.GONE);
                mContextualCategory.setSelected(false);
            }
            view.setVisibility(View.VISIBLE);
            view.setSelected(true);
            mContextualCategory = view;
            ((AppCompatTextView)findViewById(R.id.ribbonUiCategoryText)).setText(((AppCompatTextView)view).getText());
        }
    }
}
