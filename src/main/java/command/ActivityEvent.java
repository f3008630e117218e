/*
 * Names the events an ActivityEventListener receives through onActivityEvent, covering document
 * loading and closing, the save steps, blank-object insertion, redraw and recovery timer notices,
 * among others.
 */
package command;

/**
 * 
 * @brief   onActivityEvent로 전달되는 이벤트 값들
 *
 */
public enum ActivityEvent
{
    /**
     * The constants carry no values of their own, so only their names and declaration order
     * (ordinal) tell them apart; inserting one in the middle shifts the ordinal of every constant
     * after it.
     */
    ON_INITIALIZED,
    ON_LOAD_COMPLETE,
    ON_OPEN_COMPLETE,
    ON_TOTAL_LOAD_COMPLETE,
    ON_NEW_DOCUMENT,
    ON_CLOSE_DOC,
    ON_LOAD_FAIL,
    ON_TERMINATE,
    ON_PAGE_MOVE,
    ON_PASTE,
    ON_SAVE_BEFORE,
    ON_SAVE,
    ON_SAVE_BACK,
    ON_SAVEAS,
    ON_SAVE_AFTER,
    ON_SAVE_MULTIINSTANCE,
    ON_SAVEAS_RESULT_MULTIINSTANCE,
    ON_SAVE_BROADCAST,
    ON_INSERT_BLANK_IMAGE,
    ON_INSERT_BLANK_GALLERY,
    ON_INSERT_BLANK_MOVIE,
    ON_INSERT_BLANK_CAMERA,
    ON_INSERT_BLANK_VIDEO,
    ON_INSERT_BLANK_TABLE,
    ON_INSERT_BLANK_CHART,
    ON_SHEET_HIDE_KEYPAD,
    SHEET_CLEAR_MAIN_FUNCTION_EDIT,
    REQUEST_FOCUS_MAIN_FUNCTION_EDIT,
    eOnNeedToRedraw,
    eOnNeedToCursorDraw,
    eOnHyperLink,
    eOnInfraPenDrawing,
    eOnTemplateDocument,
    eOnNewDocument,
    eOnSetFontSizeEditPanel,
    eOnSetPAlignEditPanel,
    eOnHidePPTCheckEditPanel,
    ON_ACTIONBAR_TITLE_RENAME,
    ON_RECOVERY_RESET_TIMER,
    ON_RECOVERY_PAUSE_TIMER,
    ON_RECOVERY_RESUME_TIMER,
    ON_SURFACE_VIEW_BACKGROUND_CHANGED,
    ON_SURFACE_VIEW_BACKGROUND_NULL, 
    ON_DOORAY_EXIT, 
    ON_SAVE_ENCRYPTION,
    ON_BROKEN_FILE_READ_ONLY,
    ON_RESULT_SLIDE_VIDEO_PLAY,
    ON_UNDO_OR_REDO
}
