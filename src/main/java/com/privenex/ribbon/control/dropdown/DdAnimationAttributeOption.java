/*
 * Builds a ribbon drop-down that edits the options of the current slide animation effect, which it
 * reads from the shared EffectAnimationManager singleton. doLayoutDropDown maps the manager's
 * effect category to ANIMATION_EFFECT_OPTION_TYPE by ordinal. It then fills one or two icon grids
 * from typed-array resources, or shows a color palette plus a more-colors panel for the COLOR
 * category. Later refreshes through updateDropDownState clear the panel and rebuild it. Grid taps
 * pass through setSelectOptionsByType, which keeps the first and second option keys consistent,
 * and palette taps set mColor. The apply button's onClick either sends the color to the listener
 * or passes the chosen OptionIcon pair to the manager, then requests a slide page update.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.res.ResourcesCompat;

import app.animation.internal.EffectAnimationManager;
import app.animation.internal.EffectAnimationManager.EffectInfo;
import app.animation.internal.EffectAnimationManager.OptionIcon;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;

import java.util.ArrayList;

public class DdAnimationAttributeOption extends DdRecentColorDropDown implements
        RibbonGridRecyclerViewAdapter.ItemClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener, DropDownPopBackStackListener {
    /**
     * Stays false until the first updateDropDownState call. That call leaves the panel as built
     * and only sets the flag, and every later call clears and rebuilds the panel.
     */
    private boolean mDoLayoutDropDown = false;
    /**
     * The process-wide manager obtained through getInstance in both constructors; effect category,
     * current effect, selected options and applyOption all go through it.
     */
    private EffectAnimationManager mAnimationMgr;
    private RibbonPanelBox mPanelBox;
    /**
     * Current effect taken from the manager at layout and refresh time; its color seeds mColor,
     * and onPopBackStackRibbonDropDown writes the more-colors result into it.
     */
    private EffectInfo mAniInfo;

    /**
     * Ordinal order must match the manager's effect category numbers, because the category is
     * turned into a type with values()[category]. Reordering or inserting constants would map
     * categories to the wrong grids. The three *_SUB constants never come from a category
     * directly; they only select the second grid's icons and title.
     */
    enum ANIMATION_EFFECT_OPTION_TYPE {
        NONE, FLY, FLOAT, BREAKS, WIPE, ROTATE, GROW_SHRINK, SHAPE, WHEEL, RANDOM_BARS, ZOOM, TRANSPARENCY, COLOR,
        ROTATE_SUB, GROW_SHRINK_SUB, SHAPE_SUB
    }

    private ANIMATION_EFFECT_OPTION_TYPE mOptionType = ANIMATION_EFFECT_OPTION_TYPE.NONE;

    private RibbonGridRecyclerView mFirstEffectOption;
    /**
     * OptionIcon constant name of the selected first-grid item, or null when nothing is chosen;
     * onClick returns early while it is null for grid-type effects.
     */
    private String mFirstOption = null;
    private RibbonGridRecyclerView mSecondEffectOption;
    /**
     * OptionIcon constant name for the second grid, used only by ROTATE, GROW_SHRINK and SHAPE;
     * null means no second value is passed to applyOption.
     */
    private String mSecondOption = null;

    private RibbonColorPalette mCpFontColorPalette;
    private DdMoreColors mDdMoreColor;
    /**
     * Palette colors arrive as int and are kept here widened to long; they are narrowed back with
     * (int) for the palette and sent as a long in the apply bundle.
     */
    private long mColor = 0;

    /**
     * Names and drawables are filled from the same typed array with the same skip rule, so index i
     * of the property list always describes the drawable at index i.
     */
    private ArrayList<String> mFirstOptionPropertyList = new ArrayList<>();
    private ArrayList<Drawable> mFirstOptionResourceList = new ArrayList<>();

    private ArrayList<String> mSecondOptionPropertyList = new ArrayList<>();
    private ArrayList<Drawable> mSecondOptionResourceList = new ArrayList<>();

    /**
     * Only ROTATE, GROW_SHRINK and SHAPE have a second grid; every other type yields NONE, which
     * later produces empty second-grid lists.
     */
    private ANIMATION_EFFECT_OPTION_TYPE getSecondOption(ANIMATION_EFFECT_OPTION_TYPE compareType) {
        ANIMATION_EFFECT_OPTION_TYPE secondOptionType = ANIMATION_EFFECT_OPTION_TYPE.NONE;

        switch (compareType) {
            case ROTATE:
                secondOptionType = ANIMATION_EFFECT_OPTION_TYPE.ROTATE_SUB;
                break;
            case GROW_SHRINK:
                secondOptionType = ANIMATION_EFFECT_OPTION_TYPE.GROW_SHRINK_SUB;
                break;
            case SHAPE:
                secondOptionType = ANIMATION_EFFECT_OPTION_TYPE.SHAPE_SUB;
                break;
            default:
                break;
        }

        return secondOptionType;
    }

    /**
     * Picks the subtitle string for a grid section. Direction-style effects get the sort-direction
     * title, amount-style ones get the amount title, and SHAPE_SUB gets the shape tab title. Any
     * other type, including ROTATE, GROW_SHRINK and SHAPE themselves, falls back to the direction
     * title.
     */
    private int getSectionTitleResourceId(ANIMATION_EFFECT_OPTION_TYPE compareType) {
        int titleResourceId;

        switch (compareType) {
            case FLY:
            case FLOAT:
            case BREAKS:
            case WIPE:
            case WHEEL:
            case RANDOM_BARS:
            case ZOOM:
                titleResourceId = R.string.dm_sort_direction;
                break;
            case ROTATE_SUB:
            case GROW_SHRINK_SUB:
            case TRANSPARENCY:
                titleResourceId = R.string.slide_ani_option_amount;
                break;
            case SHAPE_SUB:
                titleResourceId = R.string.ribbon_category_tab_contextual_shape;
                break;
            default:
                titleResourceId = R.string.dm_sort_direction;
                break;
        }

        return titleResourceId;
    }

    /**
     * Returns -1 only for NONE and COLOR, the two types with no icon array; both resource loaders
     * treat -1 as "no items" and return empty lists.
     */
    private int initializeAnimationOptionId(ANIMATION_EFFECT_OPTION_TYPE type) {
        int optionId = -1;

        switch (type) {
            case FLY:
                optionId = R.array.animation_option_fly;
                break;
            case FLOAT:
                optionId = R.array.animation_option_float;
                break;
            case ROTATE_SUB:
                optionId = R.array.animation_option_rotate_sub;
                break;
            case GROW_SHRINK_SUB:
                optionId = R.array.animation_option_shrink_sub;
                break;
            case SHAPE_SUB:
                optionId = R.array.animation_option_shape_sub;
                break;
            case BREAKS:
                optionId = R.array.animation_option_breaks;
                break;
            case WIPE:
                optionId = R.array.animation_option_wipe;
                break;
            case ROTATE:
                optionId = R.array.animation_option_rotate;
                break;
            case GROW_SHRINK:
                optionId = R.array.animation_option_shrink;
                break;
            case SHAPE:
                optionId = R.array.animation_option_shape;
                break;
            case WHEEL:
                optionId = R.array.animation_option_wheel;
                break;
            case RANDOM_BARS:
                optionId = R.array.animation_option_random_bars;
                break;
            case ZOOM:
                optionId = R.array.animation_option_zoom;
                break;
            case TRANSPARENCY:
                optionId = R.array.animation_option_transparency;
                break;
            default:
                break;
        }

        return optionId;
    }

    /**
     * Produces the grid keys. Each array entry's resource entry name becomes a key, and these keys
     * are later parsed with OptionIcon.valueOf, so the drawable names in these arrays must match
     * OptionIcon constant names or valueOf throws IllegalArgumentException.
     */
    private ArrayList<String> initializeAnimationOptionProperties(ANIMATION_EFFECT_OPTION_TYPE type) {
        ArrayList<String> optionPropertyList = new ArrayList<>();
        Resources r = mContext.getResources();

        int animationEffectArrayResource = initializeAnimationOptionId(type);

        if (animationEffectArrayResource != -1) {
            TypedArray iconArray = r.obtainTypedArray(animationEffectArrayResource);

            for (int index = 0; index < iconArray.length(); index++) {
                // Entries that are not resource references come back as -1 and are skipped, as are
                // zero ids, so a malformed entry shortens the list instead of failing.
                int keyResourceId = iconArray.getResourceId(index, -1);

                if (keyResourceId > 0) {
                    optionPropertyList.add(r.getResourceEntryName(keyResourceId));
                }
            }

            // TypedArray must be recycled after use; the same happens in the drawable loader
            // below.
            iconArray.recycle();
        }

        return optionPropertyList;
    }

    private ArrayList<Drawable> initializeAnimationOptionResources(ANIMATION_EFFECT_OPTION_TYPE type) {
        ArrayList<Drawable> optionResourceList = new ArrayList<>();
        Resources r = mContext.getResources();

        int animationEffectArrayResource = initializeAnimationOptionId(type);

        if (animationEffectArrayResource != -1) {
            TypedArray iconArray = r.obtainTypedArray(animationEffectArrayResource);

            for (int index = 0; index < iconArray.length(); index++) {
                int resourceId = iconArray.getResourceId(index, -1);

                if (resourceId > 0) {
                    // Loads the drawable against the current theme so the icons pick up themed
                    // attributes.
                    optionResourceList.add(ResourcesCompat.getDrawable(r, resourceId, mContext.getTheme()));
                }
            }

            iconArray.recycle();
        }

        return optionResourceList;
    }

    /**
     * Re-marks the selection from the manager's state without refreshing grid data. Color-type and
     * NONE effects take the effect's color into mColor and the palette. All other types read
     * "first-option" and "second-option" from the manager's bundle and mark them in the grids, and
     * a missing key leaves that grid cleared.
     */
    private void setSelectOptions() {
        switch (mOptionType) {
            case COLOR:
            case NONE:
                mColor = mAniInfo.color;
                mCpFontColorPalette.setSelectedColor((int) mColor);
                break;
            default:
                Bundle selectedOptionBundle = mAnimationMgr.buildOptionBundle();

                mFirstOption = selectedOptionBundle.getString("first-option", null);
                mSecondOption = selectedOptionBundle.getString("second-option", null);

                mFirstEffectOption.clearSelectedItem();
                if (mFirstOption != null) {
                    mFirstEffectOption.setSelectedItem(mFirstOption);
                }

                if (mSecondEffectOption != null) {
                    mSecondEffectOption.clearSelectedItem();
                    if (mSecondOption != null) {
                        mSecondEffectOption.setSelectedItem(mSecondOption);
                    }
                }

                break;
        }
    }

    /**
     * Updates the two option keys after a grid tap and redraws both grids. For ROTATE, GROW_SHRINK
     * and SHAPE, a first-grid key replaces mFirstOption and fills a default second key if none is
     * set, while a second-grid key replaces only mSecondOption. Example in the ROTATE category:
     * tapping clockwise with no amount chosen sets the amount to the 90 icon, and tapping 180
     * afterwards keeps clockwise and changes only the amount. Every other category stores the key
     * as the first option and clears the second.
     */
    private void setSelectOptionsByType(String selectedKey) {
        int effectCategory = mAnimationMgr.getEffectCategory();

        // Categories follow the ANIMATION_EFFECT_OPTION_TYPE ordinals: 5 ROTATE, 6 GROW_SHRINK, 7 SHAPE
        switch (effectCategory) {
            case 5:
                // OptionIcon.valueOf throws if the tapped key is not an OptionIcon constant name.
                switch (OptionIcon.valueOf(selectedKey)) {
                    case p7_rb_ico_anioptionswivel01clock:
                    case p7_rb_ico_anioptionswivel02counterclock:
                        mFirstOption = selectedKey;
                        if (mSecondOption == null) {
                            mSecondOption = OptionIcon.p7_rb_ico_anioptionswivel0390.toString();
                        }
                        break;

                    case p7_rb_ico_anioptionswivel0390:
                    case p7_rb_ico_anioptionswivel04180:
                    case p7_rb_ico_anioptionswivel05360:
                    case p7_rb_ico_anioptionswivel06twice:
                        mSecondOption = selectedKey;
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                switch (OptionIcon.valueOf(selectedKey)) {
                    case p7_rb_ico_anioptiongrow01hori:
                    case p7_rb_ico_anioptiongrow02vert:
                    case p7_rb_ico_anioptiongrow03both:
                        mFirstOption = selectedKey;
                        if (mSecondOption == null) {
                            mSecondOption = OptionIcon.p7_rb_ico_anioptiongrow04verysmall.toString();
                        }
                        break;

                    case p7_rb_ico_anioptiongrow04verysmall:
                    case p7_rb_ico_anioptiongrow05small:
                    case p7_rb_ico_anioptiongrow06big:
                    case p7_rb_ico_anioptiongrow07verybig:
                        mSecondOption = selectedKey;
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                switch (OptionIcon.valueOf(selectedKey)) {
                    case p7_rb_ico_anioptionshape01in:
                    case p7_rb_ico_anioptionshape02out:
                        mFirstOption = selectedKey;
                        if (mSecondOption == null) {
                            mSecondOption = OptionIcon.p7_rb_ico_anioptionshape03circle.toString();
                        }
                        break;
                    case p7_rb_ico_anioptionshape03circle:
                    case p7_rb_ico_anioptionshape04box:
                    case p7_rb_ico_anioptionshape05diamond:
                    case p7_rb_ico_anioptionshape06plus:
                        mSecondOption = selectedKey;
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Single-grid effects never carry a second option, so it is reset to null and
                // onClick then passes null as the second key.
                mFirstOption = selectedKey;
                mSecondOption = null;
                break;
        }

        mFirstEffectOption.clearSelectedItem();
        if (mFirstOption != null) {
            mFirstEffectOption.setSelectedItem(mFirstOption);
        }

        // Unlike setSelectOptions, this path notifies the grids so the new highlight is drawn
        // immediately after the tap.
        mFirstEffectOption.notifyGridListDataSetChanged();

        if (mSecondEffectOption != null) {
            mSecondEffectOption.clearSelectedItem();
            if (mSecondOption != null) {
                mSecondEffectOption.setSelectedItem(mSecondOption);
            }

            mSecondEffectOption.notifyGridListDataSetChanged();
        }
    }

    /**
     * Factory used by the ribbon; it is equivalent to the style constructor.
     */
    public static DdAnimationAttributeOption createInstance(RibbonControlStyle style) {
        return new DdAnimationAttributeOption(style);
    }

    public DdAnimationAttributeOption() {
        mAnimationMgr = EffectAnimationManager.getInstance();
    }

    public DdAnimationAttributeOption(RibbonControlStyle style) {
        super(style);
        mAnimationMgr = EffectAnimationManager.getInstance();
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_animation_attirbute_option;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_ani_option;
    }

    @Override
    protected String initCommand() {
        return CommandIds.ANIMATION_ATTRIBUTE_OPTION;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // mIsRibbonBar comes from the superclass and selects bar or panel styling.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected int initDropDownWidth() {
        return 300;
    }

    @Override
    protected View.OnClickListener initApplyButtonClickListener() {
        // Returning this routes the drop-down's apply button to onClick below.
        return this;
    }

    /**
     * Builds every control once per drop-down, including grids and color controls that the current
     * type does not show, so that updateDropDownState can re-add them later. values()[category]
     * throws ArrayIndexOutOfBoundsException if the manager reports a category outside the enum's
     * ordinal range.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {
        mPanelBox = panelBox;
        mAniInfo = mAnimationMgr.getCurrentEffect();

        mOptionType = ANIMATION_EFFECT_OPTION_TYPE.values()[mAnimationMgr.getEffectCategory()];
        mFirstOptionPropertyList = initializeAnimationOptionProperties(mOptionType);
        mFirstOptionResourceList = initializeAnimationOptionResources(mOptionType);

        int titleResourceId = getSectionTitleResourceId(mOptionType);
        // COLOR gets no subtitle; its section is the palette and more-colors panel alone.
        if (mOptionType != ANIMATION_EFFECT_OPTION_TYPE.COLOR) {
            mPanelBox.addSubtitle(titleResourceId == 0 ? null : mContext.getResources().getString(titleResourceId));
        }

        mFirstEffectOption = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mFirstEffectOption.setItemClickListener(this);
        mFirstEffectOption.setGridPropertyList(mFirstOptionPropertyList);
        mFirstEffectOption.setGridResourceList(mFirstOptionResourceList);
        mFirstEffectOption.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        // For types without a second grid this is NONE, so the second grid below is created with
        // empty lists and never added to the panel.
        ANIMATION_EFFECT_OPTION_TYPE subOptionType = getSecondOption(mOptionType);
        mSecondOptionPropertyList = initializeAnimationOptionProperties(subOptionType);
        mSecondOptionResourceList = initializeAnimationOptionResources(subOptionType);

        // titleResourceId is reused for the second section's subtitle. For example, ROTATE first
        // uses the direction title for its first grid, and the title then switches to the amount
        // title for the ROTATE_SUB grid.
        switch (subOptionType) {
            case ROTATE_SUB:
            case SHAPE_SUB:
            case GROW_SHRINK_SUB:
                titleResourceId = getSectionTitleResourceId(subOptionType);
                break;
            default:
                break;
        }

        mSecondEffectOption = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mSecondEffectOption.setItemClickListener(this);
        mSecondEffectOption.setGridPropertyList(mSecondOptionPropertyList);
        mSecondEffectOption.setGridResourceList(mSecondOptionResourceList);
        mSecondEffectOption.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        final int[] colors = mContext.getResources().getIntArray(R.array.palette_color);
        mCpFontColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mCpFontColorPalette.setColorSet(colors);
        mCpFontColorPalette.setOnItemClickListener(this);
        mCpFontColorPalette.createRibbonControl(mContext, (ViewGroup) mPanelBox.getBoxView(), null);

        // The more-colors panel is attached to this drop-down's tag and reports back through
        // onPopBackStackRibbonDropDown when it is closed.
        mDdMoreColor = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
        mDdMoreColor.setContainerDialogFragment(initDropDownTag());
        mDdMoreColor.setCommand(mCommand);
        mDdMoreColor.setPanelStateChangeListener(mPanelStateChangeListener);
        mDdMoreColor.setDropDownPopBackStackListener(this);

        mDdMoreColor.createRibbonControl(mContext, (ViewGroup) mPanelBox.getBoxView(), mListener);

        // Decides which of the prebuilt controls are shown: palette and more-colors for COLOR, two
        // titled grids for the three types with sub-options, and one grid otherwise. NONE takes
        // the default branch with an empty first grid.
        switch (mOptionType) {
            case COLOR:
                panelBox.addRibbonControl(mCpFontColorPalette);
                panelBox.addRibbonControl(mDdMoreColor);
                break;
            case ROTATE:
            case SHAPE:
            case GROW_SHRINK:
                panelBox.addRibbonControl(mFirstEffectOption);
                panelBox.addSubtitle(titleResourceId == 0 ? null : mContext.getResources().getString(titleResourceId));
                panelBox.addRibbonControl(mSecondEffectOption);
                break;
            default:
                panelBox.addRibbonControl(mFirstEffectOption);
                break;
        }
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    public void updateState() {
        super.updateState();
    }

    @Override
    protected void updateDropDownState() {
        // On a rebuild the category is read again, so the panel follows the effect that is current
        // now rather than the one captured at layout.
        if (mDoLayoutDropDown) {
            mPanelBox.clear();

            mAniInfo = mAnimationMgr.getCurrentEffect();

            mOptionType = ANIMATION_EFFECT_OPTION_TYPE.values()[mAnimationMgr.getEffectCategory()];
            int titleResourceId;
            switch (mOptionType) {
                case COLOR:
                    mPanelBox.addRibbonControl(mCpFontColorPalette);
                    mPanelBox.addRibbonControl(mDdMoreColor);

                    mCpFontColorPalette.notifyRecentColorPalette(getRecentColorList());
                    break;
                case NONE:
                    // NONE shows nothing; the lists are emptied so the grids that share these list
                    // objects hold no stale icons.
                    mFirstOptionPropertyList.clear();
                    mFirstOptionResourceList.clear();
                    mSecondOptionPropertyList.clear();
                    mSecondOptionResourceList.clear();
                    break;
                default:
                    mFirstOptionPropertyList = initializeAnimationOptionProperties(mOptionType);
                    mFirstOptionResourceList = initializeAnimationOptionResources(mOptionType);

                    titleResourceId = getSectionTitleResourceId(mOptionType);
                    mPanelBox.addSubtitle(titleResourceId == 0 ? null : mContext.getResources().getString(
                            titleResourceId));

                    mFirstEffectOption.setGridPropertyList(mFirstOptionPropertyList);
                    mFirstEffectOption.setGridResourceList(mFirstOptionResourceList);
                    // The existing first grid is rebound to fresh lists and re-created on the box
                    // view, while the second grid below is replaced with a new instance.
                    mFirstEffectOption.createRibbonControl(mContext, (ViewGroup) mPanelBox.getBoxView(), null);
                    mFirstEffectOption.notifyGridListDataSetChanged();
                    mPanelBox.addRibbonControl(mFirstEffectOption);

                    ANIMATION_EFFECT_OPTION_TYPE calculateType = getSecondOption(mOptionType);
                    switch (calculateType) {
                        case ROTATE_SUB:
                        case SHAPE_SUB:
                        case GROW_SHRINK_SUB:
                            titleResourceId = getSectionTitleResourceId(calculateType);
                            mPanelBox.addSubtitle(titleResourceId == 0 ? null : mContext.getResources().getString(
                                    titleResourceId));
                            mSecondOptionPropertyList = initializeAnimationOptionProperties(calculateType);
                            mSecondOptionResourceList = initializeAnimationOptionResources(calculateType);

                            mSecondEffectOption = RibbonGridRecyclerView
                                    .createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
                            mSecondEffectOption.setItemClickListener(this);
                            mSecondEffectOption.setGridPropertyList(mSecondOptionPropertyList);
                            mSecondEffectOption.setGridResourceList(mSecondOptionResourceList);
                            mSecondEffectOption.createRibbonControl(mContext, (ViewGroup) mPanelBox.getBoxView(),
                                    null);
                            mPanelBox.addRibbonControl(mSecondEffectOption);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        } else
            mDoLayoutDropDown = true;

        // Runs on every call, including the first, so the selection always reflects the manager's
        // current effect after a refresh.
        setSelectOptions();
    }

    @Override
    public void onClick(View v) {
        // The drop-down is closed before anything else, so the early return below still closes it
        // without sending any command.
        dismissDropDown(initDropDownTag());

        // The slide page id is read before the command is sent and is then echoed back in
        // SLIDE_PAGE_UPDATE.
        int slidePageId = mListener.getProperties(mCommand).getInt("slide-page");
        Bundle result = new Bundle();

        switch (mOptionType) {
            case COLOR:
            case NONE:
                // NONE is handled like COLOR here, so applying with no effect category sends a
                // color command carrying mColor.
                result.putString("type", "animation-option-color");
                result.putLong("color", mColor);
                break;
            default:
                if (null == mFirstOption) {
                    return;
                }

                OptionIcon firstKey = (null != mFirstOption) ? OptionIcon.valueOf(mFirstOption) : null;
                OptionIcon secondKey = (null != mSecondOption) ? OptionIcon.valueOf(mSecondOption) : null;

                // Grid-type options are applied to the manager directly; the listener only
                // receives the "animation-option" type without the keys.
                mAnimationMgr.applyOption(firstKey, secondKey);

                result.putString("type", "animation-option");
                break;
        }

        mListener.onCommand(mCommand, result);

        Bundle bundle = new Bundle();
        bundle.putInt("slide-page", slidePageId);
        mListener.onCommand(CommandIds.SLIDE_PAGE_UPDATE, bundle);
    }

    @Override
    public void onItemClicked(String selValue) {
        setSelectOptionsByType(selValue);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The palette adapter's items are Integer colors; a non-Integer item would throw
        // ClassCastException here.
        mColor = (Integer) parent.getAdapter().getItem(index);
        mCpFontColorPalette.setSelectedColor((int) mColor);
    }

    @Override
    protected void updateSelected(Bundle bundle) {
        // A null bundle is ignored. Only the COLOR category re-marks the palette, using 0 when no
        // effect has been loaded yet. The null checks cover calls made before doLayoutDropDown has
        // built the palette.
        if (bundle == null) {
            return;
        }

        int ctgType = mAnimationMgr.getEffectCategory();

        switch (ctgType) {
            // 12 is the COLOR category
            case 12:
                long c = mAniInfo != null ? mAniInfo.color : 0;
                if (mCpFontColorPalette != null)
                    mCpFontColorPalette.setSelectedColor((int) c);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPopBackStackRibbonDropDown() {
        // The more-colors result is stored in the current effect first, so the following rebuild's
        // setSelectOptions copies it into mColor and the palette for COLOR effects.
        mAniInfo.color = mDdMoreColor.getSelectedColor();
        updateDropDownState();
    }
}
