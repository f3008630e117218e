package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

// This file is an excerpt of the EvNative class. It declares a group of native
// methods for reading and writing shape, sheet, slide, table, text, theme, word, PDF
// and editing state. The other parts of the class hold the remaining members.
public class EvNative
{
    @Deprecated
    native String IGetSelectionAbsoluteRange(boolean bAbsolute);

    /**
     * None of these declarations has an access modifier, so only classes in
     * com.privenex.office.evengine can call them.
     */
    native String IGetSelectionRange();

    /**
     * Under the standard JNI naming, an underscore in a method name is written as "_1", so this
     * binds to Java_com_privenex_office_evengine_EvNative_IGetSeparateMarkString_1Editor.
     * Renaming the method, moving the class or changing a parameter type breaks the link to the
     * native library.
     */
    native String IGetSeparateMarkString_Editor();

    /**
     * The method returns void, so anything it reports can reach the caller only through
     * info3DFormat or through state outside the call. The same holds for every void getter below
     * that takes an EV object or a Rect.
     */
    native void IGetShape3DFormatInfo(EV.SHAPE_3D_FORMAT info3DFormat);

    native void IGetShape3DRotationInfo(EV.SHAPE_3D_ROTATION info3DRotation);

    native void IGetShapeArtisticEffectInfo(EV.SHAPE_ARTISTIC_EFFECT infoArtisticEffect);

    @Deprecated
    native void IGetShapeCroppingInfo(EV.SHAPE_CROPPING infoCropping);

    @Deprecated
    native void IGetShapeEditInfo(EV.SHAPE_EDIT infoEdit);

    @Deprecated
    native void IGetShapeEffect(EV.SHAPE_EFFECT infoEffect);

    native void IGetShapeFillInfo(EV.SHAPE_FILL infoFill);

    native void IGetShapeGlowInfo(EV.SHAPE_GLOW infoGlow);

    native void IGetShapeLineColorInfo(EV.SHAPE_LINE_COLOR infoLineColor);

    native void IGetShapeLineStyleInfo(EV.SHAPE_LINE_STYLE infoLineStyle);

    native void IGetShapeLocationInfo(int x, int y, EV.SHAPE_LOCATION infoLocation);

    native void IGetShapePictureColorInfo(EV.SHAPE_PICTURE_COLOR infoPictureColor);

    native void IGetShapePictureCorrectionInfo(EV.SHAPE_PICTURE_CORRECTION infoPictureCorrection);

    native void IGetShapeQuickStyleInfo(int nIndex, EV.SHAPE_QUICK_STYLE infoQuickStyle);

    native void IGetShapeReflectionInfo(EV.SHAPE_REFLECTION infoReflection);

    native void IGetShapeShadowInfo(EV.SHAPE_SHADOW infoShadow);

    native void IGetShapeSizeInfo(EV.SHAPE_SIZE infoSize);

    native void IGetShapeSoftEdgeInfo(EV.SHAPE_SOFTEDGE infoSoftedge);

    native int IGetShapeStyleNum();

    native void IGetShapeTextBoxInfo(EV.SHAPE_TEXTBOX infoTextBox);

    native String IGetSheetCellReadingString(String readingString);

    native int IGetSheetClipboardInfo(EV.SHEET_CLIPBOARD_INFO info);

    native int IGetSheetCount();

    native int IGetSheetCustomFormatCodeCount();

    native String[] IGetSheetCustomFormatCodeList();

    /**
     * The locale comes first here but second in IGetSheetDateFormatCodeList. Both arguments are
     * int, so swapping them compiles without any warning.
     */
    native int IGetSheetDateFormatCodeCount(int nLocaleType, int dwFormatFlag);

    /**
     * Both parameters are int and sit in the opposite order from IGetSheetDateFormatCodeCount.
     * Check argument positions against this signature, not the count call.
     */
    native String[] IGetSheetDateFormatCodeList(int unNumOfFormatCode, int unLocaleType);

    native int IGetSheetDefaultCustomFormatCodeCount();

    native EV.SHEET_TEXT_DELIMITER_STATE_LOCATION[] IGetSheetDelimiterLocation(EV.SHEET_TEXT_DELIMITER_STATE InfoState);

    native void IGetSheetEditCF(EV.SHEET_EDIT_CFS_INFO infoCFEdit);

    native Rect IGetSheetEditingCellRect();

    native Rect IGetSheetEditingChartElementRect();

    @Deprecated
    native int IGetSheetEditorMode();

    @Deprecated
    native int IGetSheetFormatCodeCount();

    @Deprecated
    native String[] IGetSheetFormatCodeList();

    @Deprecated
    native String[] IGetSheetHeaderCellText(int startCol, boolean isRow, boolean cleanHeader);

    native void IGetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR hLinkData);

    /**
     * The boolean result and the filled hLinkData are separate outputs. The boolean is the only
     * one the signature guarantees is set.
     */
    native boolean IGetSheetHyperLinkInfoAtPos(int screenX, int screenY, EV.HYPER_LINK_EDITOR hLinkData);

    native void IGetSheetInfo(EV.SHEET_INFO vSheetInfo, int ntype);

    native int IGetSheetModification(int nMode);

    native int IGetSheetMultiSelectionCount();

    native Rect[] IGetSheetMultiSelectionList();

    native String[] IGetSheetNameList(boolean isVisibleSheet, boolean isHorizontal);

    native String IGetSheetNextCellReadingString(boolean isNext);

    native void IGetSheetProtection(EV.SHEET_PROTECT_OPTION infoProtection);

    native void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR ScrollInfo);

    native String IGetSheetSheetRangeInputInitialValue(int shapeID);

    /**
     * Native code can write into viewInfo but cannot change its length, so the caller decides how
     * much room there is.
     */
    native int IGetSheetTextboxRectInfo(int[] viewInfo);

    native int IGetSheetTimeFormatCodeCount(int nLocaleType);

    native String[] IGetSheetTimeFormatCodeList(int unLocaleType);

    native void IGetSheetWorkbookProtection(EV.WORK_BOOK_PROTECTION pVal);

    native int IGetSlideAnimation(int nSlideNo, int nSelIndex, EV.ANIMATION_INFO pData);

    native int IGetSlideAnimationList_Count();

    /**
     * The return type is void, so any area this yields arrives through the Rect that is passed in.
     */
    native void IGetSlideAreaForSlideShow(Rect vSlideAreaRect);

    @Deprecated
    native int IGetSlideCustomShow(int nIndex, EV.SLIDE_CUSTOM_SHOW_INFO pInfo);

    @Deprecated
    native int IGetSlideCustomShowCount();

    @Deprecated
    native int IGetSlideDistinctFontCount();

    @Deprecated
    native String[] IGetSlideDistinctFontNames();

    @Deprecated
    native int IGetSlideFirstPageNum();

    native int IGetSlideFrameAnimation_Count();

    native int IGetSlideFrameAnimation_Index(int nIndex);

    @Deprecated
    native int IGetSlideLastViewMode();

    native int IGetSlideLayout(int nSlideNo);

    native String IGetSlideNoteString(int nSlideIndex);

    @Deprecated
    native String IGetSlideOutlineString(int nSlideNo);

    @Deprecated
    native int IGetSlideSection(int nIndex, EV.SLIDE_SECTION pData);

    native int IGetSlideSectionInfo(int index, EV.SLIDE_SECTION pSlideSection);

    native int IGetSlideSectionSize();

    native void IGetSlideShowEffect(int nSlideNo, EV.SLIDE_TRANSITION_INFO pSlideShowEffet);

    native int IGetSlideShowPlay(int nSlideNo, int nType);

    native void IGetSlideShowSetting(EV.SLIDE_SHOW_SETTING pSlideShowSetting);

    native String IGetSlideShowVideoInfo(int nSlideNo, int nVideoIndex, Rect vViewRect, EV.MEDIA_INFO pMediaInfo, boolean bGetOriginalDIB);

    native boolean IGetSlideTitle(int nSlideIndex, EV.SLIDE_CUSTOM_SHOW_INFO pInfo);

    native int IGetSlideVideoInfo(int nSlideNo, int nAudioIndex, boolean bGetOriginalDIB);

    native int IGetSortKeyInfoCount();

    native int IGetSortRange(EV.RANGE pData, int index);

    /**
     * The six leading parameters match IHIDAction in name and order. A change to one declaration
     * should be checked against the other.
     */
    native int IGetSpellPos(int pageno, int frameno, int startpos, int endpos, int selStyle, int cmdType);

    @Deprecated
    native void IGetSpuitColor(int screenX, int screenY, int bgColor);

    native int[] IGetStartPosOnScreenForReflow();

    @Deprecated
    native String IGetStrPrintAreaSelection();

    native int IGetStyleTypeIndex();

    native String IGetSuggestedChartsheetName();

    native void IGetSummaryData(EV.SUMMARY_DATA pSummaryData);

    native int IGetSystemFontCount();

    native EV.FONT_LIST[] IGetSystemFontNames();

    native boolean IGetTableAtt(EV.TABLE_ATT Att);

    native int IGetTableCntInSelection();

    native void IGetTableGuides(EV.TABLE_GUIDES tableGuide);

    native boolean IGetTableInfo(EV.TABLE_INFO Att);

    native void IGetTablePos(EV.WORD_TABLE_POS Info);

    native void IGetTableStyleInfo(EV.TABLE_STYLE_INFO tableStyle);

    native boolean IGetTempDocModified_Editor();

    native int IGetTempDocModified_PDF();

    @Deprecated
    native void IGetTextBorderLine(EV.TEXT_BORDER_LINE_INFO pBorderLine);

    native void IGetTextEffectInfo(int nShapePtr, EV.TEXT_EFFECT_DATA pEffectData);

    native boolean IGetTextFlowInfo(EV.TEXT_FLOW pInfo);

    native String IGetTextForSlideTTS(int nSlideNo);

    /**
     * The rectangle data is short, so each element holds only -32768 to 32767; a coordinate of
     * 40000 cannot be stored. The caller allocates rectData, and native code can fill it but
     * cannot resize it.
     */
    native int IGetTextMarkRectInfo(short[] rectData, int viewType);

    native void IGetTextToSpeachString(int ttsType);

    native boolean IGetTextWrapEvent(EV.TEXT_WRAP pTxWrap);

    native int IGetTextWrapType();

    @Deprecated
    native boolean IGetTextWrapTypeWithDistanceFromText(EV.TEXT_WRAP pTxWrap);

    @Deprecated
    native boolean IGetTextboxLinkState();

    @Deprecated
    native int IGetThemeBgStyleId();

    @Deprecated
    native boolean IGetThemeColorScheme(EV.THEMECOLOR_SCHEME ColorScheme);

    @Deprecated
    native void IGetThemeColorSet(EV.THEMECOLOR_SCHEME ColorScheme, int nIndex);

    native int[] IGetThemeColors();

    @Deprecated
    native int IGetThemeCount();

    @Deprecated
    native void IGetThemeData(EV.THEME_DATA pData);

    native int IGetThemeFormat();

    native int IGetThemePaletteIndexColor(int nIndex);

    native int IGetThreadedCommentCellCountInSheet(int nSheetNo);

    native boolean IGetThreadedCommentCellInfo(int nSheetNo, int nIndex, EV.THREADED_COMMENT_CELL pInfo);

    native boolean IGetThreadedCommentCellInfoByRC(int nSheetNo, int nRow, int nCol, EV.THREADED_COMMENT_CELL pInfo);

    native boolean IGetThreadedCommentInfo(int nSheet, int nRow, int nCol, int idIndex, EV.THREADED_COMMENT pInfo);

    native boolean IGetThreadedCommentInfoByID(int nSheet, int nRow, int nCol, EV.GUID guid, EV.THREADED_COMMENT pInfo);

    native int IGetTopRedoDataInfo();

    native int IGetTopUndoDataInfo();

    native int IGetTotalReviewerNameCount();

    @Deprecated
    native void IGetTouchInfo(EV.TOUCH_INFO infoTouch);

    @Deprecated
    native void IGetTouchInfoEX(EV.TOUCH_INFO infoTouch);

    native String IGetTouchString(int contentsNo, int pos);

    native int IGetTrackChangeInfoFromDoc();

    native void IGetTrackChangesModeInfo(EV.WORD_CHANGES_TRACK_MODE data);

    native int IGetTrackMarkupShowState(int viewOptionMode);

    native int IGetUseFontCount();

    native String[] IGetUseFontNames();

    native void IGetVideoFilePathAndFrame(int shapePtrID);

    native String IGetVideoPath(boolean bFullPath);

    /**
     * Any result comes back through sendRect, since the return type is void.
     */
    native void IGetVideoRect(Rect sendRect);

    native void IGetVideoThumbnailInCurrentPage(int offset, int width, int height);

    native int IGetViewOption();

    native int IGetViewTogetherMode();

    native boolean IGetWatermark(EV.WATERMARK info);

    native boolean IGetWordBorder(int type, EV.WORDBORDER pWBorder);

    native void IGetWordCellLinePreview(EV.WORD_CELL_LINE_PREVIEW pWCellLine);

    native boolean IGetWordCountStatistics(boolean isSelectionOnly, EV.WORD_COUNT_STATISTICS pStatistics);

    native boolean IGetWordDropCap(EV.DROPCAPINFO pInfo);

    native void IGetWordShadingInfo(int nType, EV.WORD_SHADING_INFO pWShadingInfo);

    native String IGetWrongSpell(int pageno, int startpos);

    /**
     * The point is given as int, while the box is given as float, so the box is not rounded on the
     * way in.
     */
    native void IGotoAnnotation(int nPageNum, int nAnnotType, int nX, int nY, float fLeft, float fTop, float fRight, float fBottom, boolean bSelect);

    /**
     * The bookmark ID is a long. Narrowing it to int drops the upper 32 bits: 0x100000001L becomes
     * 1, which is a different ID.
     */
    native void IGotoPDFBookmark(long nPDFBookmarkID);

    native void IGuiPPTSlideShowPracticeModeType(EV.PPTSLIDE_SHOW_PRACTICE_MODE_TYPE pptSlideShowPracticeMode);

    /**
     * This has the same six leading parameters as IGetSpellPos, plus bMainView at the end.
     */
    native void IHIDAction(int pageno, int frameno, int startpos, int endpos, int selStyle, int cmdType, boolean bMainView);

    native int IHWPTablePasteOption(int nTable, int nCell, String sPaste);

    native boolean IHasCopiedFormData();

    native boolean IHasCurSheetComments();

    native boolean IHasDocComments();

    native boolean IHasPDFAnnots();

    native boolean IHasPDFAnnotsForPage(int nPage);

    native boolean IHasPDFText();

    native boolean IHasWordFooterLabel();

    native boolean IHasWordHeaderLabel();

    @Deprecated
    native void IHyperLink(int eventType, int keyCode, int metaState);

    @Deprecated
    native void IHyperLinkEnd();

    /**
     * fgColor and bgColor are both int, and bFill and bLine are both boolean. Swapping either pair
     * compiles and goes unnoticed.
     */
    native void IImageInsert(String Path, Bitmap bitmap, int option, int shape, boolean bFill, boolean bLine, int fgColor, int bgColor, boolean saveBitmapInfo,
           String appData);

    @Deprecated
    native void IIncDecFontSize(int nFontSize);

    native void IIndentation(int indent);

    native void IInfraPenAllErase(int pageno, boolean redraw);

    /**
     * The result is a long and must stay in a long. The same upper-32-bit loss applies to every
     * long handle in this class, such as hItem, hParent, hAnnot and hWriteFile.
     */
    native long IInitInterfaceHandle();

    native boolean IInitLineFeedForLowVision();

    /**
     * All eight parameters are int, so the compiler cannot catch arguments given in the wrong
     * order, for example width and height swapped, or one handle passed in place of another.
     */
    native void IInitialize(int width, int height, int winHandle, int rsrcHandle, int eventHandle, int fontHandle, int dpi, int largeFont);

    native void IInputChar(int type);

    @Deprecated
    native void IInsertCaption(String sTable, String sImage, boolean sOLE, boolean sTag, int nOption);

    native int IInsertChartSheet(EV.SHEET_CHARTSHEET vChartSheet);

    native int IInsertMasterPlaceholder(int Type);

    native void IInsertShape(int shapeType, int shapePtrID);

    native void IInsertShapeStyle(int shapePtrIdx, int index, String hexValue, int flag);

    @Deprecated
    native void IInsertSmartArt(EV.SMARTART_INFO pSmartArt);

    @Deprecated
    native void IInsertSmartArtChild();

    native void IInsertString(String contents, int insertType, int position);

    native void IInsertTable(String tableName, boolean hasTitle, int row);

    native void IInsertTableRowCol(int cmdType, int data);

    native void IInsertTemplateMath(int firstArg, int secondArg);

    native void IInsertTextBox(boolean isVertical, boolean isLine);

    @Deprecated
    native void IInsertWordArt(int styleID, String contents);

    native boolean IIsActionButton();

    native boolean IIsAllCommentsDisplayed();

    native boolean IIsCanInsertDropCapAtCaretPos();

    native boolean IIsChartsheet();

    native boolean IIsCommentBoxDrawing();

    native boolean IIsComplexColumn();

    @Deprecated
    native boolean IIsContainSmartArt();

    native int IIsContinuePageView_Editor();

    native boolean IIsDrawingObjectMode();

    @Deprecated
    native boolean IIsEnableReGroup();

    @Deprecated
    native boolean IIsEnableResetPageBG();

    @Deprecated
    native boolean IIsEnableResetThemeBgStyle();

    native int IIsEnableScreenCapture();

    @Deprecated
    native boolean IIsExistAutoTOC();

    native boolean IIsExistComment();

    native boolean IIsExtractPDFEmbeddedFiles(String sPath);

    @Deprecated
    native boolean IIsHanEngConv();

    native int IIsInsertBookmark_Editor();

    native int IIsItalicAttr();

    native int IIsLastSlideShow(boolean reverse);

    native boolean IIsLockTrackChanges();

    native boolean IIsMasterLayoutPageModified(int nMaster, int nLayout);

    native boolean IIsNeedToEndEditAtChangeSheet();

    native boolean IIsNextEffect();

    native boolean IIsNoMarginView();

    native boolean IIsNoneEffect(int nStartPageNum, int nEndPageNum);

    native boolean IIsOutlineMode();

    native boolean IIsPDFAddnoteAble();

    @Deprecated
    native boolean IIsPDFCopyAble();

    native boolean IIsPDFPrintAble();

    native boolean IIsPDFSaveAble();

    native boolean IIsPPTMasterMode();

    native int IIsPenDataForFreeDraw();

    native int IIsPenDataForSlideShow(int nSlideNo);

    native boolean IIsPossibleSheetDeleteDuplicatedTableRow(int deleteOption);

    native boolean IIsPossibleToDeleteRow();

    native boolean IIsReadOnlyRecommendedDoc();

    native boolean IIsSheetBackgroundImage();

    native boolean IIsSheetEditingCell();

    native boolean IIsSheetEditingChartElement();

    native boolean IIsSheetEditingObject();

    native boolean IIsSheetHiddenCell(String pGotoCell);

    native boolean IIsSheetHidePivotFieldList();

    native boolean IIsSheetPivotDeferFieldEdit();

    native boolean IIsSheetPivotHasIntersectionWithSelection();

    native boolean IIsSheetRTLDirection();

    native boolean IIsSheetShowFormula();

    @Deprecated
    native boolean IIsSheetShowGrid();

    @Deprecated
    native boolean IIsSheetShowHeader();

    @Deprecated
    native boolean IIsShowEditSymbolState();

    native boolean IIsShowSlideGuide();

    native int IIsSlideAnimation(int nSlideNo);

    native boolean IIsSlidePageMoveNoAnimation();

    native boolean IIsSlideShow();

    native boolean IIsSlideShowing();

    native int IIsSlideVideo(int nPageIndex, int nType);

    native int IIsStartOfSentence_Editor();

    @Deprecated
    native boolean IIsSupportTextToSpeach(int type);

    native boolean IIsTextEditableSmartArt();

    @Deprecated
    native boolean IIsUsedLayoutPage(int nMaster, int nLayout);

    native boolean IIsWaiting();

    native boolean IIsWaitingStatus();

    native boolean IIsWholeSheetSelected();

    native boolean IIsWholeTextMarked();

    native boolean IIsWordHeaderFooterEditable();

    native boolean ILineFeedForLowVision(int pointerParam);

    @Deprecated
    native void ILoadCustomizeColorThumbnailPreview(EV.CUSTOM_THEME_COLOR_THUMBNAIL dwPtr);

    native void ILoadDicEngine(String sDicPath, String sLangPath, int nType);

    native void ILoadMFileData(String sDirPath);

    native int ILoadThumbnailPreview(EV.THUMBNAIL_DATA pThumbNail);

    native void ILowVisionDeleteEmptyLine(boolean direction);

    native String ILowVisionGetCaretString(int caretPointer);

    native String ILowVisionGetMarkString(int caretPointer);

    native boolean ILowVisionLastPositionOperate(int caretPointer);

    native int ILowVisionMoveCaret(int nDirection, boolean bShift, int nUnit);

    native int ILowVisionMoveCaretToIndex(int nFrame, int nType, int index);

    native int ILowVisionMoveFrame(int index);

    native void ILowVisionMoveFrameToIndex(int pageIndex);

    native void IMakeDisplayInfoCommand();

    native int IMasterLayoutBGHide(boolean is_hide);

    /**
     * leftToRight and topToBottom are separated by sExt, and width and height are both int.
     * Positional mistakes here are not caught by the compiler.
     */
    native void IMediaInsert(String sPath, Bitmap bitmap, int width, int height, boolean leftToRight, String sExt, boolean topToBottom, boolean updateLayout);

    native boolean IMemoCommand(int tempPagenum, EV.MEMO_CMD_DATA pMemoCmd);

    native int IMergeTable();

    native void IModifyPDFAnnotation(EV.PDF_ANNOT_ITEM annot);

    /**
     * len is passed apart from pText, so nothing in the signature ties it to pText.length().
     */
    native void IModifyPDFTextWidgetAnnotation(String pText, int len);

    native void IMovePage(int startPageIndex, int endPageIndex);

    native void IMoveToClientLocation(String sAddress);

    @Deprecated
    native void INewBullet(int bullet, int numId, EV.FONT_ATT pFontAtt);

    native void INewDocument(EV.NEW_DOC pNewDoc);

    @Deprecated
    native void INewImageBullet(String sPath, Bitmap bitmap, int numId);

    @Deprecated
    native void INewMultiNumbering(EV.MULTILEVEL_INFO pMultiLevelInfo);

    @Deprecated
    native void INewNumbering(int bullet, int fontid, EV.FONT_ATT pFontAtt);

    @Deprecated
    native void INewPhotoAlbum(String sTitle, String sDestination, EV.PHOTO_ALBUM_PICTURE[] pPhoto, int column, int nTextfieldType);

    native void INoMarginView();

    native void INumberingSetValue(boolean bEnabled, boolean bOverrided, boolean bNew, int nValue);

    native void IOpen(EV.OPEN pOpenInfo);

    native void IOpenEx(EV.OPEN_EX pOpenInfo);

    /**
     * The returned value is a long; it is of the same type that IReadMFile and ISeekMFile take as
     * hWriteFile.
     */
    native long IOpenMFile(String sDirPath, String sCurDecPass);

    native void IPDFApplySlideAnnot();

    /**
     * hItem and hParent are long handles, and the result is a long, so all three keep their full
     * 64 bits only in long variables.
     */
    native long IPDFBmkCmd(int command, long hItem, EV.PDF_BOOKMARK_LIST_ITEM item, long hParent);

    native boolean IPDFGetExtBitmap(EV.TOUCH_INFO pTouch);

    /**
     * arrRect is allocated by the caller, and its fixed length bounds what can be written back.
     * The four corners are int, while the angle is a separate int that follows them.
     */
    native void IPDFMapRectToView(int pageno, int x1, int y1, int x2, int y2, int start_angle, int[] arrRect);

    native void IPDFMapRectToViewEX(long hAnnot, int[] arrRect);

    native void IPDFSaveAnnot();

    native void IPDFUpdateScreen();

    native boolean IPDFUpdated();

    native boolean IPageModified(int pageno);

    native void IParagraphAlign(int nAlignment);

    native void IPivotScreen(int pivotType, int x, int y);

    native void IPopupOffset(int nType, int nX, int nY, int nHeight, int width);

    /**
     * nActionType is short. An int variable needs an explicit (short) cast, and that cast wraps
     * values above 32767; for example, 32768 becomes -32768.
     */
    native void IRangeInputStart(short nActionType);

    /**
     * This takes the same short action type as IRangeInputStart, with the same wrap on casting.
     */
    native void IRangeInputStartSetRange(short nActionType, String sRange);

    native void IRangeInputStop();

    native void IReDraw();

    /**
     * hWriteFile is a long, and pData is allocated by the caller, so the caller fixes its length.
     */
    native int IReadMFile(long hWriteFile, byte[] pData);

    native void IRedoUndo(int undovalue);

    native void IReleaseLowVisionColorMode();

    native void IReleaseMFileManager();

    native void IRemoveAllAnnotation();

    @Deprecated
    native void IRemoveAllBookMark();

    native void IRemoveAllPDFAnnotation();

    native void IRemoveAllPDFAnnotationForSlide(int nSlideNo);

    @Deprecated
    native void IRemoveBookMark(String pMark);

    native int IRemoveGuideLine();

    native void IRemoveMFile(String sDirPath);

    native void IRemovePDFA();

    native void IRemovePDFAnnotation(long handle);

    /**
     * The count is passed apart from the array, so nothing in the signature ties nAnnot to
     * arrHandles.length.
     */
    native void IRemovePDFAnnotations(long[] arrHandles, int nAnnot);

    @Deprecated
    native void IRemovePgnumField();

    native void IRepeatEvent();

    native boolean IReplaceDRMfile(String proc, String src, String dest, String arg);

    native void IReplaceString(String contents);

    native void IReplaceWrongSpell(String mispelt, String fixed);

    native void IRequestRecievedCollaborationCallback(int nType);

    native boolean IRequestSheetPivotRCFilterInfo(boolean isRow, int nViewID);

    @Deprecated
    native boolean IResetPageBg();

    @Deprecated
    native void IResetThemeBgStyle();

    native void IResizeTable(int direction, String sType);

    native void IRotateFrame(int pageno);

    @Deprecated
    native void IRotatePage(int startpt, int endpt);

    @Deprecated
    native void ISPLRelForceLock();

    native void ISPLSetForceLock();

    @Deprecated
    native void ISaveAsImageFile(int saveDegree, int saveShape, int threadNum, String sFilePath, String sFileName);

    native void ISaveBookMark();

    native void ISaveDocument(EV.SAVE_EVENT pSaveEvent);

    native void ISaveMFile(String sDirPath, boolean bAutoEdit);

    @Deprecated
    native void ISaveThumbnailAt(int nCanvasSourcePtr, int nCanvasSource, int pageno, int width, int height, String contents, int length);

    native void IScroll(int startx, int starty, int endx, int endy, int nIsExtend);

    native void IScrollAndFitToWidth(int pageno, int nPercent, int nAlignment);

    /**
     * pRectInfo, option1 and option2 are plain ints, and the five booleans share one type. Their
     * order is the only thing that tells them apart.
     */
    native void ISearchStart(String sFull, boolean bUseRegExp, boolean bWrap, boolean bBackward, boolean bMatchCase, boolean bWholeWord, int pRectInfo, int option1,
            int option2);

    native void ISearchStop();

    /**
     * The name must stay as written, because it is part of the native binding;
     * ISeeetSetFitUserScale below keeps the same spelling.
     */
    @Deprecated
    native int ISeeetSetFitPageScale(int file, int name);

    native void ISeeetSetFitUserScale(int nZoomScale);

    native int ISeekMFile(long hWriteFile, int base, int offset);

    /**
     * The four margins and the page size are ten positional ints in a row, so their order must
     * follow this signature exactly.
     */
    native void ISeekStart(int nType, int startpos, int endpos, String path, int marginLeft, int marginTop, int marginRight, int marginBottom, int pageW, int pageH);

    native void ISelectAll();

    native void ISelectAnimationMode(boolean select);

    native void ISendCollaborationCmd(String sCommand);

    native int ISeparateTable();

    @Deprecated
    native void ISetAltText(String sAlt, String sTitle);

    native int ISetAnimationDelete(int nSlideNo);

    native int ISetAnimationMode(boolean mode);

    native int ISetAnimationMove(int sIndex, int dIndex);

    native void ISetAppInfo(Context context, boolean isExternalAccess, int applicationType, int viewType);

    @Deprecated
    native boolean ISetAutoCorrection(EV.AUTO_CORRECTION_OPTION paramAutoCorrection);

    @Deprecated
    native void ISetAutoText(EV.AUTO_TEXT_INFO[] pAutoText);

}
