/*
 * Enumerates the editor's interaction modes: normal and find, TTS, pen tools, PDF annotation
 * tools, and shape or sheet editing.
 */
package command;

public enum EditorMode {

	/** [기본] **/
	NORMAL, FIND,

	/** [TTS] **/
	TTS,

	/** [펜] **/
	PEN_DRAW, PEN_HIGHLIGHT, PEN_RULER, PEN_LASSO, PEN_ERASE, PEN_PANNING,

	EDIT_PANNING,

	/** [PDF 주석] **/
	PDF_STITY_NOTE, PDF_TEXT_ANNOT, PDF_SHAPE_ANNOT, PDF_FREE_LINE_ANNOT, PDF_LASSO, PDF_PANNING,
    
	/** [편집](도형/선/텍스트 편집) **/
	INSERT_FREEFORM_SHAPES, INSERT_DRAG_TEXTBOX, MULTI_SELECT, CROP, PAGE_MOVE,
	SHEET_CHART_DATA_RANGE, SHEET_RESIZE_TABLE, SHEET_CF_SCOPE_CHANGE,  
}
