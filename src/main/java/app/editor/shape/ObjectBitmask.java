package app.editor.shape;

/**
 * Constants take ordinals in declaration order, so adding one anywhere but just before
 * eOBJECT_BITMASK_All shifts the ordinal of every constant after it.
 */
public enum ObjectBitmask {
    /**
     * Keeps ordinal 0.
     */
    eOBJECT_BITMASK_None,
    eOBJECT_BITMASK_Cell, // 셀 테두리 및 개체
    eOBJECT_BITMASK_CellMark, // 마킹 상태에서 셀 표시
    eOBJECT_BITMASK_LineMarking, // 한줄 마킹
    eOBJECT_BITMASK_Table, // Word 의 Table
    eOBJECT_BITMASK_Image,
    eOBJECT_BITMASK_Rectangle, // Object 테두리
    eOBJECT_BITMASK_TextRectangle, // 텍스트 영역(텍스트 상자 그림그리기)
    eOBJECT_BITMASK_Chart, // 차트
    eOBJECT_BITMASK_Line, // 선.
    eOBJECT_BITMASK_Group, // 그룹화
    eOBJECT_BITMASK_HeaderRow, // 문서의 헤더 열 (문서 좌측)
    eOBJECT_BITMASK_HeaderColumn, // 문서의 헤더 행 (문서 상단)
    eOBJECT_BITMASK_ChartImage, // Object 중 Chart Image Type의 테두리
    eOBJECT_BITMASK_OLEImage, // OLE 개체(markblock)
    eOBJECT_BITMASK_FreeForm, // Object 편집영역
    eOBJECT_BITMASK_VideoImage, // 동영상 삽입
    eOBJECT_BITMASK_BlankImage, // 문서 바탕화면 Image
    eOBJECT_BITMASK_BlankObject, // Background 객체 편집
    eOBJECT_BITMASK_InfraPenDraw,
    eOBJECT_BITMASK_TableDraw, // Sheet 의 Table 그림 그릴때
    eOBJECT_BITMASK_TableErase, // Sheet 의 Table 지울때
    eOBJECT_BITMASK_TableRedraw, // Sheet 의 Table 이동 ,사이즈 변경시
    eOBJECT_BITMASK_TableNewDraw, // Sheet 의 Table 새로 만들 때
    eOBJECT_BITMASK_FreeFormLine, // Object 자유선
    eOBJECT_BITMASK_PolyData, // Object 그리는 순간 마지막 중간 점선
    eOBJECT_BITMASK_SelectedClick, // Object Editting
    eOBJECT_BITMASK_AudioImage, // 오디오 삽입
    eOBJECT_BITMASK_HorizontalLine, // 문서 편집에서 표 내.외부 가로줄
    eOBJECT_BITMASK_DropCap, // 문서 편집에서 드롭 캡
    eOBJECT_BITMASK_CellResize, // 시트 편집에서 Cell 리사이즈시 표시
    eOBJECT_BITMASK_CellResizeStart, // 시트 편집에서 Cell 리사이즈시작 표시
    eOBJECT_BITMASK_SmartArt,
    eOBJECT_BITMASK_SmartArtChild,
    eOBJECT_BITMASK_SmartArtChildLine,
    eOBJECT_BITMASK_Equation,
    eOBJECT_BITMASK_ParagraphStrip,
    eOBJECT_BITMASK_PagePlaceHolder,
    /**
     * Stays last, so its ordinal (38) equals the number of other constants.
     */
    eOBJECT_BITMASK_All
}
