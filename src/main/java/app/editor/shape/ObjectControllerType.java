package app.editor.shape;

/**
 * States are grouped per object kind: a base state, then its InlineText, TextCaret or TextSelect
 * variants. Ordinals follow declaration order, so a new state added before eObjCtrMax leaves every
 * earlier ordinal unchanged.
 */
public enum ObjectControllerType {
    /**
     * Keeps ordinal 0 for the no-selection state.
     */
    eObjCtrEmpty,                    // Object가 선택되지 않은 상태

    eObjCtrSheetCell,                // SheetCell 표시
    eObjCtrSheetColumn,              // SheetColumn 표시
    eObjCtrSheetRow,                 // SheetRow 표시

    eObjCtrTextCaret,
    eObjCtrTextSelect,               // TextSelect(Cell) 표시

    eObjCtrTable,                    // SheetTable 표시 Or writer.Table Border 선택 상태
    eObjCtrTableCell,                // TextSelect(TableCell) 표시
    eObjCtrTableTextCaret,
    eObjCtrTableTextSelect,

    eObjCtrTextBox,                  // TextBox 표시
    eObjCtrTextBoxInlineText,
    eObjCtrTextBoxTextCaret,
    eObjCtrTextBoxTextSelect,

    eObjCtrShape,                    // Shape 표시
    eObjCtrShapeInlineText,

    eObjCtrTemplate,                 // Template 표시
    eObjCtrTemplateInlineText,
    eObjCtrTemplateTextCaret,
    eObjCtrTemplateTextSelect,

    eObjCtrLine,                     // Line 표시
    eObjCtrLineInlineText,

    eObjCtrChart,                    // Chart 표시
    eObjCtrChartInlineText,
    eObjCtrChartTextCaret,
    eObjCtrChartTextSelect,

    eObjCtrImage,                    // Image 표시
    eObjCtrImageInlineText,

    eObjCtrVideo,                    // Video 표시

    eObjCtrAudio,                    // Audio 표시

    eObjCtrGroup,                    // Group 표시
    eObjCtrGroupInlineText,

    eObjCtrMultiObject,              // Multi 표시

    eObjCtrMemo,
    eObjCtrMemoTextCaret,
    eObjCtrMemoTextSelect,

    eObjCtrSheetProtect,

    eObjCtrGalroTor,
    eObjCtrSlideNoteCaret,
    eObjCtrSlideNoteSelect,

    eObjCtrDropCap,                  // DropCap 표시
    eObjCtrDropCapTextCaret,
    eObjCtrDropCapTextSelect,        // DropCap Text Select

    eObjCtrInfraPen,                 // InfraPen 표시
    eObjCtrInfraPenInlineText,

    eObjCtrFLine,                    // FreeLine 표시
    eObjCtrFLineInlineText,
    eObjCtrFLineTextCaret,
    eObjCtrFLineTextSelect,

    eObjCtrSmtArtGroup,
    eObjCtrSmtArtGroupInlineText,
    eObjCtrSmtArtChildShape,
    eObjCtrSmtArtChildLine,
    eObjCtrSmtArtChildTextCaret,
    eObjCtrSmtArtChildTextSelect,

    eObjCtrEquation,
    eObjCtrEquationInline,
    eObjCtrEquationTextCaret,
    eObjCtrEquationTextSelect,       // Equation Text Select

    eObjCtrHWPEquation,
    eObjCtrHWPEquationInline,
    eObjCtrHWPEquationTextCaret,
    eObjCtrHWPEquationTextSelect,    // HWPEquation Text Select

    eObjCtrTableHorizontalLine,      // table horizontal line
    eObjCtrTableMultiSelect,

    eObjCtrHWPChart,
    eObjCtrHWPChartInlineText,
    eObjCtrHWPTableSelect,

    eObjCtrHWPCaptionTextCaret,
    eObjCtrHWPCaptionTextSelect,     // Caption Text Select

    eObjCtrParagraphStrip,
    eObjCtrParagraphStripInline,

    eObjCtrGalroTorEmpty,
    eObjCtrSlidePlaceHolderPage,

    eObjCtrChartSheet,

    eObjCtrPivotTableCellEmpty,        //Cell EmptyState
    eObjCtrPivotTableCellInSelection,  //CellinSelection

    /**
     * Stays last, so its ordinal (77) equals the number of states above it and can serve as an
     * array size or loop bound.
     */
    eObjCtrMax
}
