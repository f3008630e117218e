/*
 * Collects constants in three nested interfaces: Size for dimensions and limits, StringReference
 * for keys and charset names, and Flag for integer codes. Interface members are implicitly public
 * and static, and interface fields are final. Code reads them qualified, as
 * TEConstant.Flag.FLAG_SAVE, or unqualified by implementing a nested interface, as CommandManager
 * does with Size.
 */
package com.privenex.document.text.manager;

//Constant class for interface

public interface TEConstant {

    interface Size {

        int SIZE_BLOCK = 3000; // Max block size
        int SIZE_DISPLAY_THRESHOLD = 800;
        int SIZE_FONTSIZE_8 = 8;
        int SIZE_FONTSIZE_9 = 9;
        int SIZE_FONTSIZE_10 = 10;
        int SIZE_FONTSIZE_11 = 11;
        int SIZE_FONTSIZE_12 = 12;
        int SIZE_FONTSIZE_16 = 16;
        int SIZE_FONTSIZE_20 = 20;
        int SIZE_FLING_RESTRICT_VELOCITY = 1000;
        int SIZE_AUTOSCROLL_GAP = 90;
        // for Find Edit box size
        int SIZE_FIND_EDIT_PORT_WIDTH = 221;
        /**
         * Landscape widths exceed portrait widths by 320 for both find (541 - 221) and replace
         * (553 - 233).
         */
        int SIZE_FIND_EDIT_LAND_WIDTH = 541;
        // for Replace Edit box size
        int SIZE_REPLACE_EDIT_PORT_WIDTH = 233;
        int SIZE_REPLACE_EDIT_LAND_WIDTH = 553;
        // for FontSize Edit box size
        int SIZE_FONT_PORT_WIDTH_SIDE = 89;
        int SIZE_FONT_PORT_WIDTH_CENTER = 88;
        int SIZE_FONT_LAND_WIDTH_SIDE = 154;
        int SIZE_FONT_LAND_WIDTH_CENTER = 152;
        // for EncodingConvert
        int SIZE_ENCODING_ROW_HEIGHT = 65;
        // for PrintDraw
        int SIZE_BUFFER_HALF = 3;
        int SIZE_PRINT_STANDARDWIDTH = 595;
        int SIZE_PRINT_STANDARDHEIGHT = 842;

        // for PrintDPI
        int SIZE_DEFAULT_ENGINE_DPI = 200;
        /**
         * A twip is a twentieth of a point and an inch is 72 points, so 1440 twips make one inch.
         */
        int SIZE_DEFAULT_TWIP_PER_INCH = 1440;

        /**
         * Each multiplier is the DPI in its name divided by 72, rounded to two places, e.g. 150 /
         * 72 = 2.083 gives 2.08.
         */
        float SIZE_DPI_MULTIPLIER_100 = 1.39F;
        float SIZE_DPI_MULTIPLIER_150 = 2.08F;
        float SIZE_DPI_MULTIPLIER_200 = 2.78F;
        float SIZE_DPI_MULTIPLIER_300 = 4.17F;
        float SIZE_DPI_MULTIPLIER_600 = 8.33F;

        // Custom Action Bar Size
        int SIZE_SELECTIONIMAGE_WIDTH = 32;
        int SIZE_SELECTIONIMAGE_HEIGHT = 55;
        int SIZE_TOUCH_SELECTION_IMAGE_SIZE = 42;
        int SIZE_TOUCH_SELECTION_MARGIN = 15;
        int SIZE_TOUCH_SELECTION_BAR_WIDTH = 3;
        int SIZE_TOUCH_OVERSCOPE_H = 60;
        int SIZE_TOUCH_OVERSCOPE_V = 40;
        int SIZE_TOASTPOPUP_BUTTON_WIDTH = 90;
        int SIZE_TOASTPOPUP_BUTTON_HEIGHT = 100;

        int SIZE_VELOCITY = 50;
        int SIZE_DISTANCE = 50;
        int SIZE_REPLACE_MAX_COUNT = 100;
        /**
         * CommandManager keeps at most this many undo groups and wraps its group numbers here, so
         * the numbers run from 1 to 10.
         */
        int SIZE_STACKCOUNT = 10;

        int SIZE_EDIT_LIMIT = 5;

    }

    /**
     * The charset values are standard names that java.nio.charset.Charset.forName accepts.
     */
    interface StringReference {
        // [text] preference constants
        String SR_DEFAULT_READ_CHARSET = "UTF-8";
        /**
         * UTF-16LE writes each UTF-16 code unit as two bytes, low byte first.
         */
        String SR_DEFAULT_EDIT_CHARSET = "UTF-16LE";
        // File Encoding Check Constants
        String SR_ISASCFILE = "UTF-8";
        // Intent Send Constants
        String SR_FONTSIZE = "FontSize";
        String SR_ENCODING = "Encoding";
        String SR_THEME = "Theme";
        String SR_ISCHANGED = "changed";
        String SR_SP_NOT_EXIST = "notexist";
        String SR_SP_TEXT_INFO = "textinfo";
    }

    /**
     * Values restart in each feature group, so FLAG_EDITMODE, FLAG_THEME_YELLOW and FLAG_SAVE all
     * equal 0 and are meaningful only within their own group.
     */
    interface Flag {

        /**
         * These two are negative, unlike every other flag here.
         */
        int FLAG_INVALID = -99;
        int FLAG_PRINT_FAILED = -1;
        // for Adapter Encoding
        int FLAG_ADAPTER_ENCODING = 0;
        // for EditMode or ViewerMode
        int FLAG_EDITMODE = 0;
        int FLAG_VIEWERMODE = 1;
        int FLAG_VIEWERINEDITMODE = 2;
        // for Animation
        int FLAG_ANIMATION_TOLEFT = 0;
        int FLAG_ANIMATION_TORIGHT = 1;
        // for Toast Popup
        int FLAG_TOASTPOPUP_LONG = 0;
        int FLAG_TOASTPOPUP_SHORT = 1;

        int FLAG_TOASTPOPUP_UP_LEFT = 0;
        int FLAG_TOASTPOPUP_UP_CENTER = 1;
        int FLAG_TOASTPOPUP_UP_RIGHT = 2;
        int FLAG_TOASTPOPUP_DOWN_LEFT = 3;
        int FLAG_TOASTPOPUP_DOWN_CENTER = 4;
        int FLAG_TOASTPOPUP_DOWN_RIGHT = 5;
        int FLAG_TOASTPOPUP_MORE = 6;
        // for PopupToast
        int FLAG_POPUPWINDOW_TOAST = 0;
        int FLAG_POPUPWINDOW_FINDREPLACE = 1;
        int FLAG_POPUPWINDOW_MOREPOPUP = 2;
        // for ThemeType
        int FLAG_THEME_YELLOW = 0;
        int FLAG_THEME_LIGHTGRAY = 1;
        int FLAG_THEME_BLACK = 2;
        // FoR DisplayInfo
        int FLAG_DISPLAYINFO_WIDTH = 0;
        int FLAG_DISPLAYINFO_HEIGHT = 1;
        int FLAG_DISPLAYINFO_HDPI = 0;
        int FLAG_DISPLAYINFO_XHDPI = 1;
        // for Print Base x DPI
        int FLAG_DPIINFO_A4_72 = 0;
        int FLAG_DPIINFO_A4_100 = 1;
        int FLAG_DPIINFO_A4_150 = 2;
        int FLAG_DPIINFO_A4_200 = 3;
        int FLAG_DPIINFO_A4_300 = 4;
        int FLAG_DPIINFO_A4_600 = 5;
        // for TTS Mode
        int FLAG_TTSMODE_DONE = 0;
        int FLAG_TTSMODE_WHOLE = 1;
        int FLAG_TTSMODE_SELECTED = 2;
        // for Search Option
        int FLAG_SEARCH_BY_GOOGLE = 0;
        int FLAG_SEARCH_BY_WIKI = 1;
        int FLAG_SEARCH_BY_DICTIONARY = 2;
        // for FlipperMode
        int FLAG_SHOW_TITLE_MODE = 1;
        int FLAG_SHOW_FIND_MODE = 2;
        int FLAG_SHOW_REPLACE_MODE = 3;
        int FLAG_SHOW_TTS_MODE = 4;
        int FLAG_SHOW_FULL_MODE = 5;

        int FLAG_FIND_NEXT_PROGRESS = 0;
        int FLAG_FIND_PREV_PROGRESS = 1;
        int FLAG_REPLACE_FIND_PROGRESS = 2;
        //for Save String Progress State
        int FLAG_SAVE = 0; // for save
        int FLAG_SAVE_N_FINISH = 1; //for save and exit
        int FLAG_SAVE_TEMP = 2; // for temp save
        int FLAG_SAVE_EMAIL = 3; // send email
        //for Save Preference State
        int FLAG_REQUEST_PREFERENCE = 1;
        // for TextUndoStack
        int FLAG_SP_UPDATE_DELETE = 1;
        int FLAG_SP_UPDATE_COPY = 2;
        int FLAG_SP_UPDATE_MOVE = 3;
        //for Save Temp State
        int FLAG_DEFAULT_FONT_SIZE = 0;
        //for ActionBar
        int FLAG_ACTIONBAR_POPUP_MENU = 0;
        int FLAG_ACTIONBAR_POPUP_FORMATICON = 1;
        int FLAG_ACTIONBAR_POPUP_FIND = 2;
        int FLAG_ACTIONBAR_POPUP_REPLACE = 3;
        int FLAG_ACTIONBAR_POPUP_USERMENU = 4;

        int FLAG_ACTIONBAR_NOT_INSTALLED = 5;
        int FLAG_ACTIONBAR_INSTALLED = 6;
        int FLAG_ACTIONBAR_INFO = 8;

        /**
         * Find and replace options interleave: match case is 9 and 10, whole word is 11 and 12,
         * and the option buttons are 13 and 14.
         */
        int FLAG_ACTIONBAR_FINDOPBTN = 13;
        int FLAG_ACTIONBAR_FINDOPMATCHCASE = 9;
        int FLAG_ACTIONBAR_FINDOPWHOLEWORD = 11;

        int FLAG_ACTIONBAR_REPLACEOPBTN = 14;
        int FLAG_ACTIONBAR_REPLACEOPMATCHCASE = 10;
        int FLAG_ACTIONBAR_REPLACEOPWHOLEWORD = 12;

        /**
         * 1 << 12 is 4096 and OR 0x20 makes 4128, so user option menu ids span 4096 to 4128.
         */
        int FLAG_ACTIONBAR_USER_OPTION_MENU_0 = 1 << 12;
        int FLAG_ACTIONBAR_USER_OPTION_MENU_MAX = 1 << 12 | 0x20;   //max value

        /**
         * 5 << 8 is 1280 and OR 0x10 makes 1296, a range that lies between the small ids 0 to 15
         * and the option menu range.
         */
        int FLAG_ACTIONBAR_USER_MORE_MENU_0 = 5 << 8;
        int FLAG_ACTIONBAR_USER_MORE_MENU_MAX = 5 << 8 | 0x10;   //max value

        int FLAG_ACTIONBAR_SHARE = 15;

        /**
         * Event codes 0 to 4 reuse the values of the popup ids, so they form a separate set.
         */
        int FLAG_ACTIONBAR_SAVE_EVENT = 0;
        int FLAG_ACTIONBAR_SAVEAS_EVENT = 1;
        int FLAG_ACTIONBAR_TTS_EVENT = 2;
        int FLAG_ACTIONBAR_PRINT_EVENT = 3;
        int FLAG_ACTIONBAR_SENDFILE = 4;

    }
}
