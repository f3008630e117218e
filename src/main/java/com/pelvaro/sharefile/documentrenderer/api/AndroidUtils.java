/*
 * Resolves a theme color attribute and formats it as a six-digit hex string.
 */
package com.pelvaro.sharefile.documentrenderer.api;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

/**
 * @suppress Documentation.
 */
public class AndroidUtils {

    public static String getThemeColorInHex(final Context context, String attr, int resid) {
        int color;
        TypedValue typedValue = new TypedValue();
        // From Lollipop the resource id is resolved directly; older versions look up the attribute
        // id by the name in attr within the app's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.getTheme().resolveAttribute(resid, typedValue, true);
        } else {
            int colorPrimary = context.getResources().getIdentifier(attr, "attr", context.getPackageName());
            context.getTheme().resolveAttribute(colorPrimary, typedValue, true);
        }
        color = typedValue.data;
        // Masking drops the alpha byte, so 0xFF3366CC becomes #3366CC.
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
