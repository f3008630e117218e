/*
 * Gives typed access to the views of the main_sheet layout. inflate builds R.layout.main_sheet
 * without attaching it, adds the root to the parent only on request, and hands that root to bind.
 * bind looks up each required ID under the root in a fixed order and wraps three included layouts
 * (column outline buttons, toolbar, row outline buttons) in their own binding classes. It then
 * passes everything to the private constructor. The first ID not found stops the sequence and is
 * reported in a NullPointerException, so a returned instance has every field set.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.office.baseframe.MainLinearLayout;
import com.privenex.office.docview.ColOutLineView;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.RowOutLineView;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.SheetExEditText;
import com.privenex.sdk.UserWaterMarkImageView;

/**
 * Every field is final and assigned once by the constructor, so an instance describes one inflated
 * tree; a newly inflated tree needs a new binding from bind.
 */
public final class MainSheetBinding implements ViewBinding {
    /**
     * Backs getRoot; bind passes the same cast root object that it also stores in the public
     * rootView field, so both fields always refer to one view.
     */
    @NonNull
    private final OfficeRootFrameLayout rootView_;

    /**
     * The field shares its name with its type; Java tells them apart by context, so EvBaseView
     * used as an expression means this field and used as a declared type means the class.
     */
    @NonNull
    public final EvBaseView EvBaseView;

    @NonNull
    public final ImageView EvBaseViewDummyImgview;

    @NonNull
    public final LinearLayout calculatorLayout;

    /**
     * Holds the nested binding built from the included view with ID colbuttonlayout, not that View
     * itself; the view is reached through the nested binding's getRoot().
     */
    @NonNull
    public final SheetOutlineColBtnsBinding colbuttonlayout;

    @NonNull
    public final ColOutLineView coloutlineview;

    @NonNull
    public final RelativeLayout docViewLayout;

    @NonNull
    public final RelativeLayout docViewLayoutLeft;

    @NonNull
    public final LinearLayout docViewLayoutParent;

    @NonNull
    public final RelativeLayout docViewLayoutTop;

    @NonNull
    public final ImageButton fxToolBarBtn;

    @NonNull
    public final CoordinatorLayout infoTag;

    @NonNull
    public final DrawerLayout mainDrawer;

    @NonNull
    public final MainLinearLayout mainLayout;

    @NonNull
    public final NavigationView mainNavigationView;

    @NonNull
    public final LinearLayout mainRibbonBarLayout;

    @NonNull
    public final LinearLayout mainRibbonPanelLayout;

    /**
     * Nested binding for the included toolbar view, built the same way as colbuttonlayout.
     */
    @NonNull
    public final DocumentToolbarBinding mainToolbarLayout;

    @NonNull
    public final TextView quickFunctionAverage;

    @NonNull
    public final TextView quickFunctionMaxvalue;

    @NonNull
    public final TextView quickFunctionMinvalue;

    @NonNull
    public final TextView quickFunctionNumber;

    @NonNull
    public final TextView quickFunctionNumberCount;

    @NonNull
    public final TextView quickFunctionSum;

    /**
     * Same object that getRoot() returns, exposed as a field alongside the child views.
     */
    @NonNull
    public final OfficeRootFrameLayout rootView;

    /**
     * Nested binding for the included view with ID rowbuttonlayout, built the same way as
     * colbuttonlayout.
     */
    @NonNull
    public final SheetOutlineRowBtnsBinding rowbuttonlayout;

    @NonNull
    public final RowOutLineView rowoutlineview;

    @NonNull
    public final AppCompatImageButton sheetFunctionAutoSumButton;

    @NonNull
    public final AppCompatImageButton sheetFunctionButton;

    @NonNull
    public final SheetExEditText sheetFunctionEditDef;

    @NonNull
    public final LinearLayout sheetFunctionMenu;

    @NonNull
    public final AppCompatImageButton sheetFunctionSaveButton;

    @NonNull
    public final AppCompatImageButton sheetFunctionSaveOkButton;

    @NonNull
    public final LinearLayout sheetFunctionSeparatorFirst;

    @NonNull
    public final LinearLayout sheetFunctionSeparatorSecond;

    @NonNull
    public final HorizontalScrollView sheetQuickFuctionScroll;

    @NonNull
    public final LinearLayout sheetTab;

    @NonNull
    public final ImageView sheetTabHideButton;

    @NonNull
    public final HorizontalScrollView sheetTabScroll;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final UserWaterMarkImageView userWaterMarkImageView;

    /**
     * Only bind calls this. Arguments are positional and many share a type (nine LinearLayout, six
     * TextView), so swapping two of the same type still compiles but binds the wrong view; the
     * parameter order must match the call in bind.
     */
    private MainSheetBinding(@NonNull OfficeRootFrameLayout rootView_, @NonNull EvBaseView EvBaseView,
            @NonNull ImageView EvBaseViewDummyImgview, @NonNull LinearLayout calculatorLayout,
            @NonNull SheetOutlineColBtnsBinding colbuttonlayout, @NonNull ColOutLineView coloutlineview,
            @NonNull RelativeLayout docViewLayout, @NonNull RelativeLayout docViewLayoutLeft,
            @NonNull LinearLayout docViewLayoutParent, @NonNull RelativeLayout docViewLayoutTop,
            @NonNull ImageButton fxToolBarBtn, @NonNull CoordinatorLayout infoTag,
            @NonNull DrawerLayout mainDrawer, @NonNull MainLinearLayout mainLayout,
            @NonNull NavigationView mainNavigationView, @NonNull LinearLayout mainRibbonBarLayout,
            @NonNull LinearLayout mainRibbonPanelLayout, @NonNull DocumentToolbarBinding mainToolbarLayout,
            @NonNull TextView quickFunctionAverage, @NonNull TextView quickFunctionMaxvalue,
            @NonNull TextView quickFunctionMinvalue, @NonNull TextView quickFunctionNumber,
            @NonNull TextView quickFunctionNumberCount, @NonNull TextView quickFunctionSum,
            @NonNull OfficeRootFrameLayout rootView, @NonNull SheetOutlineRowBtnsBinding rowbuttonlayout,
            @NonNull RowOutLineView rowoutlineview, @NonNull AppCompatImageButton sheetFunctionAutoSumButton,
            @NonNull AppCompatImageButton sheetFunctionButton, @NonNull SheetExEditText sheetFunctionEditDef,
            @NonNull LinearLayout sheetFunctionMenu, @NonNull AppCompatImageButton sheetFunctionSaveButton,
            @NonNull AppCompatImageButton sheetFunctionSaveOkButton,
            @NonNull LinearLayout sheetFunctionSeparatorFirst,
            @NonNull LinearLayout sheetFunctionSeparatorSecond,
            @NonNull HorizontalScrollView sheetQuickFuctionScroll, @NonNull LinearLayout sheetTab,
            @NonNull ImageView sheetTabHideButton, @NonNull HorizontalScrollView sheetTabScroll,
            @NonNull LinearLayout tabLayout, @NonNull UserWaterMarkImageView userWaterMarkImageView) {
        // Plain assignments with no checks; non-null values are guaranteed only by the lookups in
        // bind, not here.
        this.rootView_ = rootView_;
        this.EvBaseView = EvBaseView;
        this.EvBaseViewDummyImgview = EvBaseViewDummyImgview;
        this.calculatorLayout = calculatorLayout;
        this.colbuttonlayout = colbuttonlayout;
        this.coloutlineview = coloutlineview;
        this.docViewLayout = docViewLayout;
        this.docViewLayoutLeft = docViewLayoutLeft;
        this.docViewLayoutParent = docViewLayoutParent;
        this.docViewLayoutTop = docViewLayoutTop;
        this.fxToolBarBtn = fxToolBarBtn;
        this.infoTag = infoTag;
        this.mainDrawer = mainDrawer;
        this.mainLayout = mainLayout;
        this.mainNavigationView = mainNavigationView;
        this.mainRibbonBarLayout = mainRibbonBarLayout;
        this.mainRibbonPanelLayout = mainRibbonPanelLayout;
        this.mainToolbarLayout = mainToolbarLayout;
        this.quickFunctionAverage = quickFunctionAverage;
        this.quickFunctionMaxvalue = quickFunctionMaxvalue;
        this.quickFunctionMinvalue = quickFunctionMinvalue;
        this.quickFunctionNumber = quickFunctionNumber;
        this.quickFunctionNumberCount = quickFunctionNumberCount;
        this.quickFunctionSum = quickFunctionSum;
        this.rootView = rootView;
        this.rowbuttonlayout = rowbuttonlayout;
        this.rowoutlineview = rowoutlineview;
        this.sheetFunctionAutoSumButton = sheetFunctionAutoSumButton;
        this.sheetFunctionButton = sheetFunctionButton;
        this.sheetFunctionEditDef = sheetFunctionEditDef;
        this.sheetFunctionMenu = sheetFunctionMenu;
        this.sheetFunctionSaveButton = sheetFunctionSaveButton;
        this.sheetFunctionSaveOkButton = sheetFunctionSaveOkButton;
        this.sheetFunctionSeparatorFirst = sheetFunctionSeparatorFirst;
        this.sheetFunctionSeparatorSecond = sheetFunctionSeparatorSecond;
        this.sheetQuickFuctionScroll = sheetQuickFuctionScroll;
        this.sheetTab = sheetTab;
        this.sheetTabHideButton = sheetTabHideButton;
        this.sheetTabScroll = sheetTabScroll;
        this.tabLayout = tabLayout;
        this.userWaterMarkImageView = userWaterMarkImageView;
    }

    /**
     * Narrows the ViewBinding return type to OfficeRootFrameLayout so callers need no cast; this
     * holds because bind casts the root before constructing.
     */
    @Override
    @NonNull
    public OfficeRootFrameLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static MainSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent false, so the null parent is never dereferenced and the
        // result stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the layout's own root rather than
        // the parent, which is what bind needs; parent is still passed so LayoutParams for the
        // root can be generated from it.
        View root = inflater.inflate(R.layout.main_sheet, parent, false);
        // With attachToParent true the parent must be non-null; a null parent makes addView throw
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose descendants carry all the required IDs with the expected classes, and
     * whose root is an OfficeRootFrameLayout. A missing ID throws NullPointerException; a view of
     * the wrong class throws ClassCastException at the assignment from findChildViewById's generic
     * result.
     */
    @NonNull
    public static MainSheetBinding bind(@NonNull View rootView) {
        // Always holds the ID of the lookup in progress, so after a break the error message names
        // the exact view that was missing.
        int id;
        // Labeled block used as a jump target: each failed lookup breaks out past the return
        // straight to the throw below, while the success path returns from inside the block.
        missingId: {
            id = R.id.EvBaseView;
            // findChildViewById searches the root's children and their subtrees. Its result type
            // is inferred from this assignment, so a view with this ID but another class fails
            // here with ClassCastException.
            EvBaseView EvBaseView = ViewBindings.findChildViewById(rootView, id);
            if (EvBaseView == null) {
                break missingId;
            }

            // Every step below follows the same pattern: set id, look up, break on null; they
            // differ only in ID and expected class.
            id = R.id.EvBaseView_dummy_imgview;
            ImageView EvBaseViewDummyImgview = ViewBindings.findChildViewById(rootView, id);
            if (EvBaseViewDummyImgview == null) {
                break missingId;
            }

            id = R.id.calculator_layout;
            LinearLayout calculatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (calculatorLayout == null) {
                break missingId;
            }

            // The included layout is fetched as a plain View because only its outer ID is looked
            // up here; it is then handed to SheetOutlineColBtnsBinding.bind, whose result is what
            // the field stores.
            id = R.id.colbuttonlayout;
            View colbuttonlayout = ViewBindings.findChildViewById(rootView, id);
            if (colbuttonlayout == null) {
                break missingId;
            }
            SheetOutlineColBtnsBinding binding_colbuttonlayout = SheetOutlineColBtnsBinding.bind(colbuttonlayout);

            id = R.id.coloutlineview;
            ColOutLineView coloutlineview = ViewBindings.findChildViewById(rootView, id);
            if (coloutlineview == null) {
                break missingId;
            }

            id = R.id.docViewLayout;
            RelativeLayout docViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (docViewLayout == null) {
                break missingId;
            }

            id = R.id.docViewLayoutLeft;
            RelativeLayout docViewLayoutLeft = ViewBindings.findChildViewById(rootView, id);
            if (docViewLayoutLeft == null) {
                break missingId;
            }

            id = R.id.docViewLayoutParent;
            LinearLayout docViewLayoutParent = ViewBindings.findChildViewById(rootView, id);
            if (docViewLayoutParent == null) {
                break missingId;
            }

            id = R.id.docViewLayoutTop;
            RelativeLayout docViewLayoutTop = ViewBindings.findChildViewById(rootView, id);
            if (docViewLayoutTop == null) {
                break missingId;
            }

            id = R.id.fx_tool_bar_btn;
            ImageButton fxToolBarBtn = ViewBindings.findChildViewById(rootView, id);
            if (fxToolBarBtn == null) {
                break missingId;
            }

            id = R.id.info_tag;
            CoordinatorLayout infoTag = ViewBindings.findChildViewById(rootView, id);
            if (infoTag == null) {
                break missingId;
            }

            id = R.id.main_drawer;
            DrawerLayout mainDrawer = ViewBindings.findChildViewById(rootView, id);
            if (mainDrawer == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            MainLinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.main_navigation_view;
            NavigationView mainNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (mainNavigationView == null) {
                break missingId;
            }

            id = R.id.main_ribbon_bar_layout;
            LinearLayout mainRibbonBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainRibbonBarLayout == null) {
                break missingId;
            }

            id = R.id.main_ribbon_panel_layout;
            LinearLayout mainRibbonPanelLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainRibbonPanelLayout == null) {
                break missingId;
            }

            // Same pattern as colbuttonlayout: the toolbar include is found as a View and wrapped
            // by DocumentToolbarBinding.bind.
            id = R.id.main_toolbar_layout;
            View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbarLayout == null) {
                break missingId;
            }
            DocumentToolbarBinding binding_mainToolbarLayout = DocumentToolbarBinding.bind(mainToolbarLayout);

            id = R.id.quick_function_average;
            TextView quickFunctionAverage = ViewBindings.findChildViewById(rootView, id);
            if (quickFunctionAverage == null) {
                break missingId;
            }

            id = R.id.quick_function_maxvalue;
            TextView quickFunctionMaxvalue = ViewBindings.findChildViewById(rootView, id);
            if (quickFunctionMaxvalue == null) {
                break missingId;
            }

            id = R.id.quick_function_minvalue;
            TextView quickFunctionMinvalue = ViewBindings.findChildViewById(rootView, id);
            if (quickFunctionMinvalue == null) {
                break missingId;
            }

            id = R.id.quick_function_number;
            TextView quickFunctionNumber = ViewBindings.findChildViewById(rootView, id);
            if (quickFunctionNumber == null) {
                break missingId;
            }

            id = R.id.quick_function_number_count;
            TextView quickFunctionNumberCount = ViewBindings.findChildViewById(rootView, id);
            if (quickFunctionNumberCount == null) {
                break missingId;
            }

            id = R.id.quick_function_sum;
            TextView quickFunctionSum = ViewBindings.findChildViewById(rootView, id);
            if (quickFunctionSum == null) {
                break missingId;
            }

            // The root cast sits between lookups. If the root is not an OfficeRootFrameLayout, a
            // ClassCastException is thrown here, but only after every earlier ID was found; a
            // missing earlier ID reports NullPointerException first. rootView2 and the
            // constructor's first argument are the same object.
            OfficeRootFrameLayout rootView2 = (OfficeRootFrameLayout) rootView;
            id = R.id.rowbuttonlayout;
            View rowbuttonlayout = ViewBindings.findChildViewById(rootView, id);
            if (rowbuttonlayout == null) {
                break missingId;
            }
            // Like the other nested bindings, this is created before the later lookups run, so it
            // is built even when a later ID turns out missing and the whole bind throws.
            SheetOutlineRowBtnsBinding binding_rowbuttonlayout = SheetOutlineRowBtnsBinding.bind(rowbuttonlayout);

            id = R.id.rowoutlineview;
            RowOutLineView rowoutlineview = ViewBindings.findChildViewById(rootView, id);
            if (rowoutlineview == null) {
                break missingId;
            }

            id = R.id.sheet_function_auto_sum_button;
            AppCompatImageButton sheetFunctionAutoSumButton = ViewBindings.findChildViewById(rootView, id);
            if (sheetFunctionAutoSumButton == null) {
                break missingId;
            }

            id = R.id.sheet_function_button;
            AppCompatImageButton sheetFunctionButton = ViewBindings.findChildViewById(rootView, id);
            if (sheetFunctionButton == null) {
                break missingId;
            }

            id = R.id.sheet_function_edit_def;
            SheetExEditText sheetFunctionEditDef = ViewBindings.findChildViewById(rootView, id);
            if (sheetFunctionEditDef == null) {
                break missingId;
            }

            id = R.id.sheet_function_menu;
            LinearLayout sheetFunctionMenu = ViewBindings.findChildViewById(rootView, id);
            if (sheetFunctionMenu == null) {
                break missingId;
            }

            id = R.id.sheet_function_save_button;
            AppCompatImageButton sheetFunctionSaveButton = ViewBindings.findChildViewById(rootView, id);
            if (sheetFunctionSaveButton == null) {
                break missingId;
            }

            id = R.id.sheet_function_save_ok_button;
            AppCompatImageButton sheetFunctionSaveOkButton = ViewBindings.findChildViewById(rootView, id);
            if (sheetFunctionSaveOkButton == null) {
                break missingId;
            }

            id = R.id.sheet_function_separator_first;
            LinearLayout sheetFunctionSeparatorFirst = ViewBindings.findChildViewById(rootView, id);
            if (sheetFunctionSeparatorFirst == null) {
                break missingId;
            }

            id = R.id.sheet_function_separator_second;
            LinearLayout sheetFunctionSeparatorSecond = ViewBindings.findChildViewById(rootView, id);
            if (sheetFunctionSeparatorSecond == null) {
                break missingId;
            }

            id = R.id.sheet_quick_fuction_scroll;
            HorizontalScrollView sheetQuickFuctionScroll = ViewBindings.findChildViewById(rootView, id);
            if (sheetQuickFuctionScroll == null) {
                break missingId;
            }

            id = R.id.sheet_tab;
            LinearLayout sheetTab = ViewBindings.findChildViewById(rootView, id);
            if (sheetTab == null) {
                break missingId;
            }

            id = R.id.sheet_tab_hide_button;
            ImageView sheetTabHideButton = ViewBindings.findChildViewById(rootView, id);
            if (sheetTabHideButton == null) {
                break missingId;
            }

            id = R.id.sheet_tab_scroll;
            HorizontalScrollView sheetTabScroll = ViewBindings.findChildViewById(rootView, id);
            if (sheetTabScroll == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Last lookup; reaching the return means no break ran, so every constructor argument
            // is non-null as its @NonNull mark requires.
            id = R.id.userWaterMarkImageView;
            UserWaterMarkImageView userWaterMarkImageView = ViewBindings.findChildViewById(rootView, id);
            if (userWaterMarkImageView == null) {
                break missingId;
            }

            // Argument order mirrors the constructor's parameter list. The nested bindings, not
            // the raw included views, are passed for colbuttonlayout, mainToolbarLayout and
            // rowbuttonlayout.
            return new MainSheetBinding((OfficeRootFrameLayout) rootView, EvBaseView, EvBaseViewDummyImgview,
                    calculatorLayout, binding_colbuttonlayout, coloutlineview, docViewLayout, docViewLayoutLeft,
                    docViewLayoutParent, docViewLayoutTop, fxToolBarBtn, infoTag, mainDrawer, mainLayout,
                    mainNavigationView, mainRibbonBarLayout, mainRibbonPanelLayout, binding_mainToolbarLayout,
                    quickFunctionAverage, quickFunctionMaxvalue, quickFunctionMinvalue, quickFunctionNumber,
                    quickFunctionNumberCount, quickFunctionSum, rootView2, binding_rowbuttonlayout,
                    rowoutlineview, sheetFunctionAutoSumButton, sheetFunctionButton, sheetFunctionEditDef,
                    sheetFunctionMenu, sheetFunctionSaveButton, sheetFunctionSaveOkButton,
                    sheetFunctionSeparatorFirst, sheetFunctionSeparatorSecond, sheetQuickFuctionScroll,
                    sheetTab, sheetTabHideButton, sheetTabScroll, tabLayout, userWaterMarkImageView);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name; for example, a missing R.id.sheet_tab gives a name ending in
        // id/sheet_tab.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying the resource name, so callers
        // that want to handle a layout mismatch must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
