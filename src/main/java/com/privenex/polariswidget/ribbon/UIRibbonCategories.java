/*
 * Builds a ribbon tab strip: a fixed document tab followed by category tabs that addCategory
 * inflates into a container and records by tab id in mNames. Selection is shown only through
 * setSelected, which drives the StateListDrawable and ColorStateList each tab gets, and
 * changeCategory, showContextualCategory and showModalCategory move that flag between the general,
 * contextual and modal trackers. Keys from any tab go through onKeyEvent: Alt toggles shortcut
 * badges, letters and digits narrow them through runShortcutKey, and a full match selects the tab
 * and notifies mTabChangeListener. A locale change reloads the tab captions from string resources.
 */
package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.polariswidget.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Each container child is a ConstraintLayout whose child 0 is the tab text view and child 1 is its
 * shortcut badge; moveCategory, runShortcutKey and revealShortcut read children by these positions
 * and cast them.
 */
public class UIRibbonCategories extends ConstraintLayout {

    private Context mContext;
    /**
     * Kept so onConfigurationChanged reloads captions only when the language tag really changes.
     */
    private Locale mLocale = Locale.getDefault();
    /**
     * The general tab that was last selected; changeCategory and the show methods clear its
     * selected state before selecting another tab.
     */
    private View mSelectedCategory;
    /**
     * Set only at the end of revealShortcut, so it reflects the last requested badge state.
     */
    private boolean mIsShortCutReveal = false;
    private LinearLayout mCategoriesContainer;
    private View mFileMenuShortcut;
    private Map<String, View> mNames;
    private View mDocumentTab;
    /**
     * At most one contextual tab is tracked; showing another hides the previous one.
     */
    private View mContextualCategory;
    private View mModalCategory;
    private final String DOCUMENT_TAB_TEXT_RESOURCE_NAME = "slide_ani_frame_document";

    /**
     * Invoked without a null check from clicks, shortcut matches and moveCategory, so it must be
     * set before the user can interact with the tabs.
     */
    private RibbonBar.OnTabChangeListener mTabChangeListener;

    public UIRibbonCategories(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor inflates the layout and creates mNames; with the one-argument
     * constructor the view fields stay null and findCategoryById returns null.
     */
    public UIRibbonCategories(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mNames = new HashMap<>();
        LayoutInflater.from(mContext).inflate(R.layout.ribbon_categories, this, true);

        mCategoriesContainer = findViewById(R.id.ribbonCategoryListContainer);
        mFileMenuShortcut = findViewById(R.id.shortcut);
        mDocumentTab = findViewById(R.id.documentTab);
        // Gives the document tab a tag of its own, since moveCategory compares the source view's
        // tag with the tab tags.
        mDocumentTab.setTag("F");
        mDocumentTab.setOnKeyListener((v, keyCode, event) -> onKeyEvent(v, keyCode, event));
        ((AppCompatTextView) mDocumentTab).setText(mContext.getResources().getIdentifier(DOCUMENT_TAB_TEXT_RESOURCE_NAME, "string",
                 mContext.getPackageName()));
    }

    private View findCategoryById(String id) {
        if (mNames == null) {
            return null;
        }

        return mNames.get(id);
    }

    /**
     * Scans the container for the entry whose tab tag equals the tag of v; a match that is visible
     * is selected and reported to the listener. Hidden tabs and an unmatched tag do nothing.
     */
    private void moveCategory(View v) {
        int categories = mCategoriesContainer.getChildCount();
        for (int i = 0; i < categories; i++) {
            View category = (AppCompatTextView)((ConstraintLayout) mCategoriesContainer.getChildAt(i)).getChildAt(0);
            if (v.getTag().equals(category.getTag())) {
                View nextCategory = (AppCompatTextView)((ConstraintLayout) mCategoriesContainer.getChildAt(i)).getChildAt(0);
                if (nextCategory.getVisibility() == View.VISIBLE) {
                    String tab = (String) nextCategory.getTag();
                    changeCategory(tab);
                    mTabChangeListener.onTabChanged(tab);
                }
                break;
            }
        }
    }

    /**
     * Returns true only for a left or right arrow released while badges are hidden; every other
     * path returns false so the event still reaches the framework's default handling.
     */
    private boolean onKeyEvent(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ALT_LEFT:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Ctrl+Alt is left alone so it does not toggle the badges.
                    if (event.isCtrlPressed()) {
                        return false;
                    }
                    revealShortcut(!isShortcutRevealed());
                }
            return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (isShortcutRevealed()) {
                        revealShortcut(false);
                    } else {
                        moveCategory(v);
                        return true;
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Up or down hides the badges on key-down, before focus moves.
                if (event.getAction() == KeyEvent.ACTION_DOWN && isShortcutRevealed()) {
                    revealShortcut(false);
                }
                return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && isShortcutRevealed() &&
                ((keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) ||
                        (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9))) {
            // keyCodeToString yields names such as "KEYCODE_H" or "KEYCODE_5"; the part after the
            // underscore ("H", "5") is compared with badge text. Badges are hidden here only when
            // runShortcutKey reports a tab was selected.
            if (runShortcutKey(KeyEvent.keyCodeToString(keyCode).split("_")[1])) {
                revealShortcut(false);
            }
        }
        return false;
    }

    /**
     * Contextual and modal tabs, identified by tab id prefix, use their own layer lists, and the
     * top border and background layers of the selected one are recoloured from theme attributes.
     */
    private void setBackgroundSelector(AppCompatTextView category, String tabId) {
        Resources res = mContext.getResources();

        StateListDrawable selector = new StateListDrawable();
        Drawable normalDrawable;
        Drawable activeDrawable;
        if (tabId.startsWith("contextual") || tabId.startsWith("modal")) {
            normalDrawable = res.getDrawable(R.drawable.ribbon_category_contextual_tab_layer_list);
            activeDrawable = res.getDrawable(R.drawable.ribbon_category_contextual_tab_selected_layer_list);
            TypedValue typedValue = new TypedValue();
            LayerDrawable activeLayer = ((LayerDrawable) activeDrawable);
            GradientDrawable borderDrawable = (GradientDrawable) activeLayer.findDrawableByLayerId(R.id.rbn_ctx_tab_top_border);
            mContext.getTheme().resolveAttribute(R.attr.ribbonCtxTbSelectedColor, typedValue, true);
            borderDrawable.setColor(res.getColor(typedValue.resourceId));

            GradientDrawable bgDrawable = (GradientDrawable) activeLayer.findDrawableByLayerId(R.id.rbn_ctx_tab_background);
            mContext.getTheme().resolveAttribute(R.attr.ribbonCtxBgSelectedColor, typedValue, true);
            bgDrawable.setColor(res.getColor(typedValue.resourceId));
        } else {
            normalDrawable = res.getDrawable(R.drawable.ribbon_category_normal_tab_layer_list);
            activeDrawable = res.getDrawable(R.drawable.ribbon_category_normal_tab_selected_layer_list);
        }

        // The copy is mutated so lowering its alpha does not also dim normalDrawable, which shares
        // the same constant state; 77 of 255 is about 30% opacity.
        Drawable pressedDrawable = normalDrawable.getConstantState().newDrawable().mutate();
        pressedDrawable.setAlpha(77);

        // StateListDrawable uses the first matching entry, so selected wins over pressed and the
        // empty set is the fallback.
        selector.addState(new int[] {android.R.attr.state_selected}, activeDrawable);
        selector.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[] {}, normalDrawable);
        category.setBackgroundDrawable(selector);
    }

    /**
     * Selected text colour comes from a theme attribute that differs for contextual or modal ids;
     * the states are matched in order selected, pressed, disabled, default.
     */
    private void setTextSelector(AppCompatTextView category, String tabId) {
        Resources res = mContext.getResources();
        int selectedTextColor;
        TypedValue typedValue = new TypedValue();

        if(tabId.startsWith("contextual") || tabId.startsWith("modal")) {
            mContext.getTheme().resolveAttribute(R.attr.ribbonCtxTextSelectedColor, typedValue, true);
        } else {
            mContext.getTheme().resolveAttribute(R.attr.ribbonControlTextSelectedColor, typedValue, true);
        }
        selectedTextColor = res.getColor(typedValue.resourceId);

        ColorStateList csl = new ColorStateList(
                new int[][] {
                        new int[] {android.R.attr.state_selected},
                        new int[] {android.R.attr.state_pressed},
                        new int[] {-android.R.attr.state_enabled},
                        new int[] {}
                },
                new int[] {
                        selectedTextColor,
                        res.getColor(R.color.ribbon_category_popover_default_item_text_color_disable_pressed),
                        res.getColor(R.color.ribbon_category_popover_default_item_text_color_disable_pressed),
                        res.getColor(R.color.ribbon_category_popover_default_item_text_color_normal)
                }
        );
        category.setTextColor(csl);
    }

    /**
     * tabId becomes the tag of both the tab and its badge and the key in mNames; title only picks
     * the caption resource and decides initial hiding; key is the first badge text, which
     * revealShortcut later replaces.
     */
    public void addCategory(String tabId, String title, String key, RibbonDefine.TabType tabType) {
        View tabLayoutView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_category_tab, mCategoriesContainer, false);

        AppCompatTextView category = tabLayoutView.findViewById(R.id.category);
        TextView shortcut = tabLayoutView.findViewById(R.id.shortcut);

        if (category == null) {
            return;
        }

        // getStringResourceId returns 0 for an unknown caption, and setText(0) throws
        // Resources.NotFoundException, so the caption then stays as inflated.
        try {
            category.setText(getStringResourceId(title));
        } catch (Exception e) {
        }
        category.setTag(tabId);
        shortcut.setTag(tabId);
        shortcut.setText(key);
        setTextSelector(category, tabId);
        setBackgroundSelector(category, tabId);
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShortcutRevealed()) {
                    revealShortcut(false);
                }
                changeCategory((String) v.getTag());
                mTabChangeListener.onTabChanged((String) v.getTag());
            }
        });
        category.setOnKeyListener((v, keyCode, event) -> onKeyEvent(v, keyCode, event));
        // Titles with these prefixes start GONE and appear only through changeCategory,
        // showContextualCategory or showModalCategory.
        if (title.startsWith("contextual") || title.startsWith("modal")) {
            category.setVisibility(View.GONE);
        }

        // A repeated tabId replaces the earlier map entry, yet both inflated tabs stay in the
        // container.
        mNames.put(tabId, category);
        mCategoriesContainer.addView(tabLayoutView);
    }

    /**
     * Inserts an underscore between a lowercase letter and the capitals after it and lowercases
     * the result: "pageLayoutView" becomes "page_layout_view", looked up as
     * "ribbon_category_tab_page_layout_view". Returns 0 when no such string exists.
     */
    public int getStringResourceId(String title) {
        String camelToSnakeCase = title.replaceAll("([a-z])([A-Z]+)", "$1_$2").toLowerCase();
        String resName = "ribbon_category_tab_" + camelToSnakeCase;
        return  mContext.getResources().getIdentifier(resName, "string", mContext.getPackageName());
    }

    public View getContextualCategory() {
        return mContextualCategory;
    }

    /**
     * Clears every selection tracker first, so exactly one tab ends selected when the id is found
     * and none when it is not. A found tab is also made visible, even a hidden contextual or modal
     * one.
     */
    public void changeCategory(String id) {
        if (mSelectedCategory != null) {
            mSelectedCategory.setSelected(false);
        }
        if (mModalCategory != null) {
            mModalCategory.setSelected(false);
        }
        if (mContextualCategory != null) {
            mContextualCategory.setSelected(false);
        }
        View category = findCategoryById(id);
        if (category != null) {
            category.setVisibility(View.VISIBLE);
            category.setSelected(true);
            mSelectedCategory = category;
        }
    }

    public boolean isVisibleContextual() {
        return mContextualCategory != null && mContextualCategory.getVisibility() == View.VISIBLE;
    }

    /**
     * Clearing the reference lets revealShortcut hide this tab's badge afterwards.
     */
    public void hideContextualCategory() {
        if (mContextualCategory != null) {
            mContextualCategory.setSelected(false);
            mContextualCategory.setVisibility(View.GONE);
            mContextualCategory = null;
        }
    }

    /**
     * Unknown ids change nothing, keeping the current selection.
     */
    public void showContextualCategory(String id) {
        View category = findCategoryById(id);
        if (category != null) {
            if (mSelectedCategory != null) {
                mSelectedCategory.setSelected(false);
            }
            if (mContextualCategory != null) {
                mContextualCategory.setVisibility(View.GONE);
                mContextualCategory.setSelected(false);
            }
            category.setVisibility(View.VISIBLE);
            category.setSelected(true);
            mContextualCategory = category;
        }
    }

    /**
     * Unlike showContextualCategory, an earlier modal tab keeps its visibility here; only the
     * reference moves to the new tab.
     */
    public void showModalCategory(String id) {
        View category = findCategoryById(id);
        if (category != null) {
            if (mSelectedCategory != null) {
                mSelectedCategory.setSelected(false);
            }
            category.setVisibility(View.VISIBLE);
            category.setSelected(true);
            mModalCategory = category;
        }
    }

    public void hideModalCategory() {
        if (mModalCategory != null) {
            mModalCategory.setSelected(false);
            mModalCategory.setVisibility(View.GONE);
            mModalCategory = null;
        }
    }

    public View getDocumentButton() {
        return findViewById(R.id.documentTab);
    }

    boolean isShortcutRevealed() {
        return mIsShortCutReveal;
    }

    /**
     * With badges "H", "PA" and "PL", key "P" trims the two-letter badges to "A" and "L" and hides
     * "H", keeping badges revealed; a following "L" selects that tab and returns true. A key
     * matching nothing hides all badges and returns false.
     */
    boolean runShortcutKey(String key) {
        // "F" opens the document tab only while its badge shows; any other key hides that badge at
        // the next step, so a later "F" is matched against tab badges instead.
        if (key.equals("F") && mFileMenuShortcut.getVisibility() == VISIBLE) {
            mDocumentTab.performClick();
            mDocumentTab.requestFocus();
            revealShortcut(false);
            return false;
        }
        mFileMenuShortcut.setVisibility(GONE);
        boolean isPartialMatch = false;
        int categories = mCategoriesContainer.getChildCount();
        for (int i = 0; i < categories; i++) {
            AppCompatTextView shortcutView = (AppCompatTextView)((ConstraintLayout) mCategoriesContainer.getChildAt(i)).getChildAt(1);
            if (shortcutView.getVisibility() == View.VISIBLE) {
                String tabId = (String) shortcutView.getTag();
                String shortcut = shortcutView.getText().toString();
                // Only one- and two-character badges are handled; any other length stays visible
                // and unchanged.
                if (shortcut.length() == 2) {
                    if (shortcut.substring(0, 1).equals(key)) {
                        shortcutView.setText(shortcut.substring(1, 2));
                        isPartialMatch = true;
                    } else {
                        shortcutView.setText("");
                        shortcutView.setVisibility(View.GONE);
                    }
                } else if (shortcut.length() == 1) {
                    if (key.equals(shortcut)) {
                        changeCategory(tabId);
                        mTabChangeListener.onTabChanged(tabId);
                        return true;
                    } else {
                        shortcutView.setText("");
                        shortcutView.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (!isPartialMatch) {
            revealShortcut(false);
        }
        return false;
    }

    /**
     * Badge text is reloaded from RibbonShortcutHelper on every call, undoing narrowing done by
     * runShortcutKey.
     */
    void revealShortcut(boolean flag) {
        int visibility = flag ? VISIBLE : GONE;
        mFileMenuShortcut.setVisibility(visibility);
        int categories = mCategoriesContainer.getChildCount();
        for (int i = 0; i < categories; i++) {
            AppCompatTextView shortcutView = (AppCompatTextView)((ConstraintLayout) mCategoriesContainer.getChildAt(i)).getChildAt(1);
            String tabId = (String) shortcutView.getTag();
            String shortcut = RibbonShortcutHelper.getRibbonCategoryShortcut(tabId);
            shortcutView.setText(shortcut);
            // A tab with an empty id never shows a badge, even when revealing.
            if (tabId.isEmpty()) {
                shortcutView.setVisibility(View.GONE);
                continue;
            }
            // Contextual and modal badges show only for the tab currently tracked as shown, so
            // hidden tabs get no reachable shortcut.
            if (tabId.startsWith("contextual")) {
                if (mContextualCategory == null || !mContextualCategory.getTag().equals(shortcutView.getTag())) {
                    shortcutView.setVisibility(View.GONE);
                    continue;
                }
            } else if (tabId.startsWith("modal")) {
                if (mModalCategory == null || !mModalCategory.getTag().equals(shortcutView.getTag())) {
                    shortcutView.setVisibility(View.GONE);
                    continue;
                }
            }
            shortcutView.setVisibility(visibility);
        }
        mIsShortCutReveal = flag;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!mLocale.toLanguageTag().equalsIgnoreCase(newConfig.locale.toLanguageTag())) {
            mLocale = newConfig.locale;
            if (mDocumentTab != null) {
                ((AppCompatTextView) mDocumentTab).setText(mContext.getResources().getIdentifier(DOCUMENT_TAB_TEXT_RESOURCE_NAME, "string",
                        mContext.getPackageName()));
            }
            if (mNames != null) {
                for (Map.Entry<String, View> entry : mNames.entrySet()) {
                    String tabId = entry.getKey();
                    try {
                        ((AppCompatTextView) entry.getValue()).setText(getStringResourceId(tabId));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void setTabChangeListener(RibbonBar.OnTabChangeListener tabChangeListener) {
        this.mTabChangeListener = tabChangeListener;
    }
}
