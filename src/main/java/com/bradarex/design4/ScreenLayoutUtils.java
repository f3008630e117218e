/*
 * Static helpers that turn display metrics, configuration values and dimension resources into
 * pixel sizes, column counts and text sizes. Most of them read resources through DataManager's
 * application, while the Activity-taking ones measure the window's default display through
 * getDisplayMetrics. isLandscape decides which configuration dimension getScreenDp reports.
 * getScreenDp in turn drives the inclusive small-phone (420 dp) and narrow-screen (650 dp) tests.
 * The small-phone test changes the keyline, search and bottom-sheet widths.
 */
package com.bradarex.design4;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.itemlist.ItemListViewModel.ViewType;

/**
 * This is a utility class for making screen level layout decision
 */

public class ScreenLayoutUtils {

    public static DisplayMetrics getDisplayMetrics(Activity context)
    {

        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the newly created DisplayMetrics in place from the window's default display.
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);


        return metrics;
    }

    /**
     * Returns screen width minus the second keyline width.
     */
    public static int getContentWidth(Activity context)
    {
        DisplayMetrics metrics = getDisplayMetrics(context);

        int pad = getSecondKeylineWidth();

        // Example: a 1080 px screen with a 222 px keyline width gives 858. On a small phone the
        // keyline width is 0, so the full width comes back.
        return metrics.widthPixels - pad;
    }

    // Toolbar height for the current orientation.
    public static int getCurrentToolbarHeight()
    {
        Resources res = DataManager.getApplication().getResources();
        float ret = res.getDimension(isLandscape() ?R.dimen.d4_toolbar_height_land : R.dimen.d4_toolbar_height);
        // getDimension returns pixels as a float; the cast drops any fraction. getToolbarHeight
        // computes the same value.
        return (int)ret;
    }

    // Screen width in dp in portrait, screen height in dp in landscape
    public static int getScreenDp(){
        Resources res = DataManager.getApplication().getResources();
        android.content.res.Configuration config = res.getConfiguration();
        // isNarrowScreen and isSmallPhone both compare this single value, so in landscape they
        // test the height instead of the width.
        return isLandscape() ? config.screenHeightDp : config.screenWidthDp;
    }

    public static boolean isNarrowScreen(){
        // Inclusive: exactly 650 dp counts as narrow.
        return (getScreenDp() <= NARROW_SCREEN_THRESHOLD_DP);
    }

    public static boolean isLandscape() {
        // Only ORIENTATION_LANDSCAPE gives true; portrait and any other value give false.
        int ori = DataManager.getApplication().getResources().getConfiguration().orientation ;
        if (ori == Configuration.ORIENTATION_LANDSCAPE)
            return true;

        return false;

    }

    private static final int NARROW_SCREEN_THRESHOLD_DP = 650;


    public static int getSecondKeylineWidth()
    {
        Resources res = DataManager.getApplication().getResources();
        int secondKeyline = (int) res.getDimension(R.dimen.d4_second_keyline);
        // Small phones get no keyline offset at all, not even the stroke added below.
        if (isSmallPhone()) {
            return 0;
        }
        // Adds a 2 dp stroke converted to pixels. At density 3.0 that is 6 px, so a 216 px keyline
        // gives 222.
        int keylineStroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
        return secondKeyline + keylineStroke;
    }

    public static boolean isSmallPhone(){
        // Inclusive: exactly 420 dp counts as a small phone.
        return (getScreenDp() <= 420);
    }

    public static int getToolbarHeight(){
        Resources res = DataManager.getApplication().getResources();
        float retVal = res.getDimension(isLandscape() ? R.dimen.d4_toolbar_height_land:R.dimen.d4_toolbar_height);
        return (int)retVal;
    }

    public static int getSearchWidth(Activity context)
    {
        int res = getSecondKeylineWidth();
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Example: 1080 px width minus a 222 px keyline width gives 858. Subtracting a 144 px
        // speak width then leaves 714.
        res = metrics.widthPixels - res;
        float speakWidth = DataManager.getApplication().getResources().getDimension(R.dimen.d4_search_speak_width);
        res = res - (int)speakWidth;
        // On small phones the keyline width above was 0, so the bare second-keyline dimension is
        // subtracted here instead, without the 2 dp stroke.
        if (isSmallPhone())
            res -= (int)DataManager.getApplication().getResources().getDimension(R.dimen.d4_second_keyline);
        return res;
    }

    public static int getScreenHeight(Activity context)
    {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.heightPixels;

    }

    // Drawer width in pixels
    public static int getDrawerWidth() {
        Resources res = DataManager.getApplication().getResources();
        return (int)res.getDimension(R.dimen.d4_drawer_width);
    }

    public static int getColumnCount(Activity activity, ViewType viewType)
    {


        switch (viewType)
        {
            case COLUMN_VIEW:
                // Devices whose device_phone resource is true get one column; all other devices
                // get two.
                if (activity.getResources().getBoolean(R.bool.device_phone))
                    return 1;
                return 2;
            case GRID_VIEW:
            {
                Resources res =  DataManager.getApplication().getResources();
                float itemWidth = res.getDimension(R.dimen.dash_item_width);
                float maxItemWidth = res.getDimension(R.dimen.dash_item_max_width);
                int pad = res.getDimensionPixelSize(R.dimen.dash_padding);

                // Padding is removed from both sides. Example: 1080 px with 16 px padding leaves
                // 1048. With a 300 px item width, 1048 / 300 = 3.49 truncates to 3 columns.
                float contentWidth  = getDisplayMetrics(activity).widthPixels  - 2* pad;
                int numColImage = (int)(contentWidth / itemWidth);

                // Any fit below 3, even 0, still gives 2 columns.
                if(numColImage < 3)
                    return 2;

                // Portrait is capped at 3 columns whatever the fit; only landscape with at least 4
                // fitting items can go past 3.
                if(numColImage < 4 || !isLandscape())
                    return 3;

                // This compares the whole content width, not a single item width, against the max
                // item width: smaller gives 4, otherwise 5.
                return  (contentWidth < maxItemWidth)?4:5;
            }


        }

        // View types without a case get 0.
        return 0;
    }

    public static int getBottomSheetWidth()
    {
        if (isSmallPhone())
            return ViewGroup.LayoutParams.MATCH_PARENT;
        Resources res = DataManager.getApplication().getResources();
        return (int)res.getDimension(R.dimen.bottom_sheet_width);
    }

    public static  float getTextSizeForDensity()
    {
        int screenSize = AppUtils2.getScreenLayoutSize(DataManager.getApplication());
        switch (screenSize)
        {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return 10;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            {
                Resources res =  DataManager.getApplication().getResources();
                // Example: a large screen at 240 dpi, above the 160 dpi default, gives 11; at 160
                // dpi it gives 14.
                if (res.getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_DEFAULT)
                {
                    return 11;
                }

                return 14;
            }
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return 12;

            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return 15;

        }

        // Undefined or unlisted sizes fall back to 12, the same value as a normal screen.
        return 12;
    }

}
