/*
 * Keeps one static map from category name to shortcut key, shared by every caller in the package.
 * A later put for the same name replaces the earlier key, and looking up an unknown name gives
 * "??".
 */
package com.privenex.polariswidget.ribbon;

import java.util.HashMap;

class RibbonShortcutHelper {
    private static HashMap<String, String> mCategoryShortcutMap = new HashMap<>();

    static void addRibbonCategoryShortcut(String categoryName, String shortcutKey) {
        mCategoryShortcutMap.put(categoryName, shortcutKey);
    }

    static void clearShortcutMap() {
        mCategoryShortcutMap.clear();
    }

    static String getRibbonCategoryShortcut(String categoryName) {
        String shortcut = mCategoryShortcutMap.get(categoryName);
        if (shortcut == null) {
            shortcut = "??";
        }
        return shortcut;
    }
}
