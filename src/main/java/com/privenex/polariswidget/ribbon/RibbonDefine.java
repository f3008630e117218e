/*
 * Holds shared ribbon constants: tab kinds, id prefixes, category ids for the default, QAT, modal
 * and contextual groups, sentinel values and common settings. The QAT, modal and contextual ids
 * are compile-time concatenations of a prefix with a suffix, so changing a prefix renames its
 * whole group.
 */
package com.privenex.polariswidget.ribbon;

public class RibbonDefine
{
    public enum TabType
    {DEFAULT, CONTEXTUAL, MODAL}

    // PREFIX
    public static final String PREFIX_CONTEXTUAL = "contextual";
    /**
     * Prefixes joined to the suffixes below to form ids; PREFIX_UI_COMMAND begins with a dot,
     * unlike the others.
     */
    public static final String PREFIX_MODAL = "modal";
    public static final String PREFIX_QAT = "qat";
    public static final String PREFIX_UI_COMMAND = ".Ui";

    // DEFAULT
    public static final String ID_VIEW_MODE = "viewMode";
    /**
     * Default category ids are plain literals with no prefix.
     */
    public static final String ID_REVIEW = "review";
    public static final String ID_PEN = "pen";
    public static final String ID_ANIMATION = "animation";
    public static final String ID_HOME = "home";
    public static final String ID_ANNOTATION = "annotation";

    // QAT
    public static final String ID_QAT_VIEW_MODE = PREFIX_QAT + "ViewMode";
    /**
     * Each QAT id is the qat prefix plus a suffix, so ID_QAT_CARET is "qatCaret".
     */
    public static final String ID_QAT_CARET = PREFIX_QAT + "Caret";
    public static final String ID_QAT_PEN = PREFIX_QAT + "Pen";
    public static final String ID_QAT_TEXT_BOX = PREFIX_QAT + "TextBox";
    public static final String ID_QAT_SHAPE = PREFIX_QAT + "Shape";
    public static final String ID_QAT_IMAGE = PREFIX_QAT + "Image";
    public static final String ID_QAT_VIDEO = PREFIX_QAT + "Video";
    public static final String ID_QAT_AUDIO = PREFIX_QAT + "Audio";
    public static final String ID_QAT_CHART = PREFIX_QAT + "Chart";
    public static final String ID_QAT_ANNOTATION = PREFIX_QAT + "Annotation";
    public static final String ID_QAT_TABLE_TEXT_CARET = PREFIX_QAT + "TableTextCaret";
    public static final String ID_QAT_MULTIPLE = PREFIX_QAT + "Multiple";
    public static final String ID_QAT_GROUP = PREFIX_QAT + "Group";
    public static final String ID_QAT_NONE = PREFIX_QAT + "None";
    public static final String ID_QAT_TEXT_MARK = PREFIX_QAT + "TextMark";
    public static final String ID_QAT_MULTI_CELL = PREFIX_QAT + "MultiCell";
    public static final String ID_QAT_CELL = PREFIX_QAT + "Cell";
    public static final String ID_QAT_CELL_MARK = PREFIX_QAT + "CellMark";

    // MODAL
    public static final String ID_MODAL_HEADER_FOOTER = PREFIX_MODAL + "HeaderFooter";

    // CONTEXTUAL
    public static final String ID_CONTEXTUAL_TABLE = PREFIX_CONTEXTUAL + "Table";
    /**
     * Likewise ID_CONTEXTUAL_SHAPE is "contextualShape".
     */
    public static final String ID_CONTEXTUAL_SHAPE = PREFIX_CONTEXTUAL + "Shape";
    public static final String ID_CONTEXTUAL_IMAGE = PREFIX_CONTEXTUAL + "Image";
    public static final String ID_CONTEXTUAL_VIDEO = PREFIX_CONTEXTUAL + "Video";
    public static final String ID_CONTEXTUAL_AUDIO = PREFIX_CONTEXTUAL + "Audio";
    public static final String ID_CONTEXTUAL_CHART = PREFIX_CONTEXTUAL + "Chart";
    public static final String ID_CONTEXTUAL_GROUP = PREFIX_CONTEXTUAL + "Group";
    public static final String ID_CONTEXTUAL_MULTIPLE = PREFIX_CONTEXTUAL + "Multiple";

    // Value
    public static final int INTEGER_VALUE_NONE = -1;
    /**
     * Sentinels that mark an unset value; the double one is -1000, not -1 as for the int and
     * resource sentinels.
     */
    public static final double DOUBLE_VALUE_NONE = -1000;
    public static final int RESOURCE_NONE = -1;
    public static final int FONT_VALUE_DEFAULT = 10;
    public static final int COLOR_VALUE_NONE = 0x00000000;

    // Opacity
    public static final int OPACITY_30_PERCENT = 77;

    // Common
    public static final int RECENT_LIST_SIZE = 6;
    public static final String RECENT_COLOR_SET = "recent_color";
}
