package com.privenex.office.evengine;

import java.nio.ByteBuffer;

import com.privenex.office.evengine.EV.*;

/*
 * Native entry points of the office engine.
 */
public class EvNative {

							 /**
							  * Every method here is a native instance method with no access
							  * modifier, so only code in com.privenex.office.evengine can call
							  * it, and always on an EvNative object. JNI binds each method by this
							  * class's full name, the method name and the exact parameter and
							  * return types. Renaming a method, moving the class or changing any
							  * parameter type compiles cleanly but fails at run time. Calling any
							  * method before the engine's native library is loaded into the
							  * process throws UnsatisfiedLinkError.
							  */
							 native void ISetAutofilterButtonConfiguration(String sName, String sConfig);
							 /**
							  * The C-style declarator makes this the same as String[], with the
							  * JNI descriptor [Ljava/lang/String;. Moving the brackets to the type
							  * does not change the binding.
							  */
							 native void ISetAutofilterButtonConfigurationEx(String sFilterConfigList[]);
	@Deprecated
							 native int  ISetBlockByParaIndex(int nOption, int nStartPara, int nEndPara, int nModeSet);
	@Deprecated
							 native int  ISetBookClip(BOOK_CLIP sBookClip);
                    /**
                     * The annotation shares the line with the method and still marks it
                     * deprecated. Call sites get a javac warning, but the native binding is
                     * unchanged.
                     */
                    @Deprecated         native void ISetBookmarkLabel( BOOKMARK_LABEL nLabel, int nColorIndex );
							 /**
							  * Structure arguments are nested classes of EV, reached through the
							  * wildcard import. Their JNI descriptor carries the nesting, for
							  * example Lcom/privenex/office/evengine/EV$GUI_BORDER_EVENT;.
							  * Renaming a nested class or moving it out of EV changes this
							  * signature.
							  */
							 native void ISetBorder(GUI_BORDER_EVENT sBorder);
	@Deprecated
							 native void ISetBwpDefaultFont(String sBwdFont);
	@Deprecated
							 native void ISetCellFormatProtect(boolean bFormatProtect, boolean bPageBreak);
							 native void ISetCellProperty(CELL_PROPERTY_EX cellProperty);
	@Deprecated
							 native void ISetChartCategoryFilter(int nMode, int nIndex[]);
	@Deprecated
							 native int  ISetChartColorChange(int nOption, int nKeepRGBValues);
	/**
	 * nCtgry is a short, so an int argument must be cast. Values outside -32768..32767 wrap
	 * instead of failing.
	 */
	@Deprecated
							 native void ISetChartElementSelection(short nCtgry, int x, int y);
                    @Deprecated
							 native void ISetChartErrorBar(int type, int direction);
	@Deprecated
							 native void ISetChartErrorBarInfo(CHART_ERRORBAR_DETAIL_INFO sErrorBar, boolean bSelection);
	                @Deprecated
							 native void ISetChartLayout( int layoutType );
	@Deprecated
							 native void ISetChartLineType(int nLineType);
	@Deprecated
							 native void ISetChartResetStyle();
	@Deprecated
							 native void ISetChartSeriesFilter( int nMode, boolean bSet, int nIndex );
							 native void ISetClearAllPen();
							 native void ISetCollaborationCoworkersInfoList(COLLABORATION_COWORKER[] sCoworkerInfo);
							 native void ISetCollaborationMode(int nRealTime, String strMode, String strFailPages, String strFailDataPages, int nHostPage, int nControllerNumber);
							 native void ISetColors(int r, int g, int b);
							 /**
							  * Arrays cross as references to the caller's own array objects.
							  * Anything the native side writes into nCenterY or nTopY is visible
							  * to the caller after the call returns.
							  */
							 native void ISetColumn(int nOPtion, int nCol, boolean bFrameBreak, boolean bReflow, int nCenterY[], int nTopY[]);
							 /**
							  * nDraw is a boolean despite its prefix. The native side receives a
							  * jboolean, which is 0 or 1.
							  */
							 native void ISetCommentBoxDrawing(boolean nDraw);
							 /**
							  * nDraw is a boolean here too. Its prefix does not make it an
							  * integer.
							  */
							 native void ISetCommentDrawing(boolean nDraw);
							 native void ISetCommentDrawingMode(int option);
							 native void ISetCommentPos(int position);
							 /**
							  * nHandle and nParam are longs among int parameters. The order and
							  * width of each argument are part of the binding, so turning one into
							  * an int, or the reverse, changes the signature.
							  */
							 native void ISetCompBackColor(int nType, int nRect, int nBackColor, int nOption, long nHandle, long nParam,int nCWPerChange, int nClrPercent, int nClrLighting);
	@Deprecated
							 native void ISetCreateLinkMode();
							 native int  ISetCroppingByShape( int shapeId, boolean start );
							 native void ISetCroppingMode( int hx, int hy, boolean start );
							 native int  ISetDataValidation(SHEET_DATAVALIDATION_INFO pDataValidationInfo);
                             native boolean ISetDocAuthor(String sAuthor);
                             native void ISetDocumentOpenMode( int nMode);
							 /**
							  * The passwords cross as byte arrays, so whoever builds the arrays
							  * chooses their character encoding. The String passwords in
							  * ISetPDFPassWord and ISetZipPassword leave that conversion to the
							  * native side.
							  */
							 native void ISetDocumentPassword(byte[] pPassword, byte[] pOldPassword, boolean bChecked);
							 native void ISetDrawCellLineProperty(int nCol, int nRow, int inLeftProperty, int inRightProperty, boolean nTwoCell);
                    @Deprecated
                             native void ISetEditProhibit( boolean bProhibit);
	@Deprecated
							 native void ISetEncloseCharInfo(ENCLOSE_CHAR_INFO nOption);
							 native void ISetEnvText(int id, int nOffset, int nLength, int nHighLightThickness);
							 native int  ISetExportPdfResolution(int nOption);
                    @Deprecated
                             native void ISetFieldNumpage(int nOption, int page);
                    @Deprecated
                             native void ISetFieldTime(int nOption, boolean bFixed, int time);
							 native void ISetFillColor(int nOption);
							 native void ISetFindModeChange(int nOption);
	@Deprecated
							 native void ISetFitText(FIT_TEXT_DATA sFitText);
							 native void ISetFontAttribute(FONT_INFO font_info, boolean sameAttr);
							 native int  ISetFontPreview(FONT_INFO font_info);
							 native void ISetFontStyle(int nType, boolean bSet, boolean bSameState);
							 native void ISetForceDocumentModified(boolean bFlag);
							 native void ISetFormCopyPaste(int nOriginID, int nTargetID);
                    @Deprecated         native void ISetFrameBwMode(int nMode);
							 native void ISetFrameDetectionArea(FRAME_DETECTION_AREA area);
							 native void ISetFrameGroup(int nFrameId);
							 native void ISetGestureEvent(GESTURE_EVENT gestureEvent);
                    @Deprecated         native void ISetGrayMode(int mode);
						 	 native void ISetGridGuides(boolean bInPageRelative, boolean bGridShow, int iGridGab);
							 native int  ISetGuideLineColor(int lineColorIndex);
							 native void ISetGuides( GUIDES_INFO guideSize );
                    @Deprecated         native void ISetHanEngConv();
	@Deprecated
							 native void ISetHeaderFooter(HEADER_FOOTER nHdrFtr);
							 native void ISetHeaderFooterEdit(HEADER_FOOTER_EDIT headerFooterEdit);
							 native void ISetHeaderFooterNavigation(HEADER_FOOTER_NAVIGATION headerFooterNavigation);
							 native void ISetHeaderFooterOption(HEADER_FOOTER_OPTION headerFooterOption);
							 native void ISetHeaderFooterPosition(HEADER_FOOTER_POSITION headerFooterPosition);
							 native void ISetHeaderFooterTemplate(HEADER_FOOTER_TEMPLATE headerFooterTemplate, HEADER_FOOTER_EDIT headerFooter);
							 native void ISetHeapSize(int nHeapSize);
							 native void ISetHyperLinkInfo(HYPER_LINK_EDITOR urlInfo);
							 /**
							  * Six int arguments and a flag, all positional. Exchanging x and y
							  * values still compiles and binds.
							  */
							 native void ISetImageEffect(int chartId, int nLevel1, int x1, int y1, int x2, int y2, boolean isUndo);
					 		 native void ISetInfraPenDrawMode(int mode);
							 native void ISetInfraPenShow(int nMode, int nColor);
							 native void ISetInsertPlaceHolderType(int shapeId, int width, int height, int is2007, int type);
							 /**
							  * The handle is a 64-bit long. Any value meant for it must stay in a
							  * long all the way here, because storing it in an int on the way
							  * drops the high 32 bits with no error.
							  */
							 native boolean ISetInterfaceHandle(long nDocHandle);
                    @Deprecated         native void ISetLineNumber(int nOption, int nRestart, int nCount, int nDist, int nScale);
							 native void ISetLineShape(int idx, int x1, int y1, int x2);
							 native void ISetLineSpace(int nSpace);
							 /**
							  * id is a long while the two indexes are ints. Passing an int id
							  * widens without loss, but a narrowing cast anywhere before this call
							  * truncates it.
							  */
							 native int  ISetListWidgetIdx( long id, int index1, int index2 );
							 native void ISetLocale(int localType);
							 native int  ISetLowVisionBookMark(EV.LOWVISIONBOOKMARK_INFO lowvisionBookmarkInfo);
							 native void ISetLowVisionColorMode(int mode, int focusColor);
							 native void ISetMarginForMarkingIndicator(int id, int ratio);
							 native void ISetMarkingByPen(int modeId, int x, int y, int dimension, boolean bShow);
							 native void ISetMasterLayoutFunc(int id, int direction, String newName, boolean bHCaption, boolean bSameSource);
							 native void ISetMasterLayoutMode();
							 native int  ISetMasterPaperLayout(int nPaperSize);
                    @Deprecated         native int  ISetMasterPreserve( int nMasterId, boolean bPresrve );
							 native void ISetMediaInfo(MEDIA_INFO mediaInfo);
							 native void ISetMemoIconSize(int nSize);
							 native void ISetMemoView( int nIsShow, int nOption, int nScreenType );
							 native void ISetMemoViewMode( int nType );
							 native void ISetMobileViewMode();
                    @Deprecated         native void ISetModeStatus(int nMode);
                    @Deprecated         native int  ISetMouseHoveringPosition(int x, int y, int i, boolean b);
                    @Deprecated         native void ISetMouseInfo(int nStatus, int nType);
							 native void ISetMultiObjectAlign(int separate, int keepShape);
							 native void ISetMultiSelect(int operation);
							 native void ISetNightModeInPdf(boolean is_night_mode);
							 native void ISetObjDelete();
							 native void ISetObjPos(int op);
							 native void ISetObjResize(int x, int y, boolean bImageFit);
							 native void ISetObjTextEdit();
							 /**
							  * Ten int parameters plus a flag, all positional. A call with two
							  * ints exchanged compiles and binds without any warning.
							  */
							 native void ISetObjectAttribute(int nShapeId,int nSizeX, int nSizeP, int nEnhPNum, int nPosX, int nPosY, int nRotatedX, int nRotatedY, int nFlipX, int nFlipY, boolean bRange);
                    @Deprecated         native void ISetObjectSelectionMode();
                    @Deprecated         native void ISetObjectShowHide(OBJECT_SHOWHIDE nOption);
                    @Deprecated         native void ISetOultineLayoutInfo(int nIndex, int nLevel, int layout_lvl, int outline_type, int numberFormat);
							 native void ISetPDFAnnotationMoveable(boolean bAnnotationMoveable);
							 native void ISetPDFAnnotationPenMode(int nPenMode);
							 native boolean ISetPDFAuthor(String author);
							 native boolean ISetPDFBgColor(int backgroundColor);
							 native int  ISetPDFListWidgetAnnotation(long id, int index);
	@Deprecated
							 native void ISetPDFOnlyViewMode(int nViewMode);
							 native int  ISetPDFPassWord(String path, String password, int startPage, int endPage, int maxPage);
							 native int  ISetPDFRotate(int rotate);
							 native void ISetPDFSelectionRange(int keyModifiers, int start, int end);
							 native boolean ISetPDFTitle(String title);
							 native void ISetPDFWidgetOnOff(boolean bSet);
                    @Deprecated         native void ISetPPTChartEffect(int nEffect);
                    @Deprecated         native void ISetPPTChartShowHideData(boolean isCurrentSlide);
	                @Deprecated         native void ISetPPTFooter(SLIDE_FOOTER nOption);
                    @Deprecated         native void ISetPPTHandout(int nOutlineView, int nHandoutLevel);
							 native int  ISetPPTNoteEvent(int newNotePosType, boolean isUpdateNoteText, String notedata);
                    @Deprecated         native void ISetPPTPaperInfo(int slideWidth, int slideHeight, int notesWidth, int notesHeight, int scaleType);
							 native void ISetPPTSlideGLSync(boolean mode);
							 native void ISetPageBreakEvent(int nEvent);
							 native void ISetPageColor(SHAPE_FILL sFill, SHAPE_PICTURE_CORRECTION sPicCorr, boolean bPicFill);
                    @Deprecated         native void ISetPageMap(int nStartPage, int nStartOffset, int nStartChar, int nEndPage, int nEndOffset, int nEndChar);
							 native void ISetPageMode(int nPageMode);
							 native void ISetPaperInfo(int idx, PAPER_INFO paperInfo);
                    @Deprecated         native void ISetParaAsianInfo(PARAASIAN_INFO info);
							 native void ISetParaAttribute(PARAATT_INFO info);
                    @Deprecated         native void ISetParaTab(PARATAB_INFO paraTabInfo);
							 native void ISetPathAnimationHide(boolean isFirst, int nShapeId);
							 native void ISetPenColor(int r, int g, int b);
							 native void ISetPenMode(int eventMode, boolean bPenBoldLine);
							 /**
							  * The four coordinate arrays and nNum cross together. Each array is
							  * passed by reference, not copied into a new Java array.
							  */
							 native void ISetPenPosition(int[] pX, int[] pY, int[] pWidth, int[] pHeigth, int nNum);
							 native void ISetPenSize(int Size);
							 native void ISetPenTransparency(int mode);
	@Deprecated
							 native int  ISetPgnumFormat(PGNUM_FORMAT_INFO sPgnumFormat);
							 /**
							  * length is a short, so it holds at most 32767. An int needs an
							  * explicit cast, which keeps only the low 16 bits: 40000 arrives as
							  * -25536.
							  */
							 native void ISetPictureRestore(short length, boolean canRestore);
                    @Deprecated         native int  ISetPptTextBoxColumn(PPTTEXT_BOX_COLUMN ptTextBoxColumn);
							 /**
							  * pStrngBuf crosses as a ByteBuffer object. If native code reaches
							  * its memory directly, only a buffer from ByteBuffer.allocateDirect
							  * has an address to reach; JNI reports none for a heap buffer.
							  */
							 native void ISetPreview(int x, int y, int nScale, String pDstPath, int nImgSize, boolean bPrint, ByteBuffer pStrngBuf, boolean storyMode, String password);
							 native void ISetPreviewTimerCB();
                    @Deprecated         native void ISetPrint(int type, int reverse, int grap, String name, int resolution);
							 native void ISetPrintCellComments( int nOption, int nPosition );
							 native void ISetPrintEx(PRINT_INFO printInfo);
							 native void ISetPrintMode();
							 native void ISetPrintWaterMarkForView(boolean isSet, String waterMark);
                                        native void ISetProperties(PROPERTIES sProperties);
							 native void ISetReadingHighlight(SEEK_LIST seekList);
                                        /**
                                         * isDoc is a short, not a boolean or an int. A call with
                                         * an int literal or variable needs a cast, and that cast
                                         * wraps values past 16 bits.
                                         */
                                        native void ISetRefNote(int nOption, int page, int nb, int poff, short isDoc);
							 /**
							  * Seven of these nine positional arguments are ints, and two are
							  * Strings. Swapping two int arguments, or pRep with pSrh, still
							  * compiles and still binds, so only the order written here keeps each
							  * value in its slot.
							  */
							 native void ISetReplace(String pRep, int nWhile, int nCs, int nRc, String pSrh, int nAct, int nNum, int isCs, int isRc);
							 native int  ISetResetUndoData();
							 /**
							  * pReviewerInfo crosses as a reference to the caller's int array. The
							  * boolean result arrives as a jboolean mapped back to true or false.
							  */
							 native boolean ISetReviewerShowState(int[] pReviewerInfo, int nOption);
							 native void ISetRevisionState(int rev, int color);
                    @Deprecated         native int  ISetRulerFlag( boolean bRuler );
							 native void ISetScreenMode(int nType);
						     native boolean ISetSelectedIndexAnimation(PPTSELECTED_INDEX selectedIndex);
							 native void ISetShadowStyle(int style, boolean bSetShadowOn);
                    @Deprecated         native void ISetShapeEffect(int nShapeId, int effect, int color, int dist, int off, int width, int style, int skew, int dist2, int off2, boolean bChart);
							 native void ISetShapeProperty(int shapeId, boolean bGroup, SHAPE_PROPERTY property);
									 native void ISetShapeStyle(int option, boolean enhanced);
                                        native void ISetShapeStyleNum(int index, boolean bWord);
							 native void ISetSheetAllCommentDisplay();
                                        native void ISetSheetAutoFilterButtonRelease();
                                        native int  ISetSheetClipBoardClear();
                                        native void ISetSheetCommentDisplay();
                                         /**
                                          * EV.SHEET_EDIT_CFS_INFO names the same nested type the
                                          * wildcard import already exposes. The qualifier is only
                                          * spelling and leaves the native signature unchanged.
                                          */
                                         native void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO sCfInfo);
											native void ISetSheetFunctionManagerEnabled(boolean enabled);
							 native void ISetSheetHeaderResizeSelectRange(int nType, int nStart, int nEndIndex, int nDimension);
							 native void ISetSheetHidePivotFieldList(boolean bHidden);
							 native void ISetSheetHyperLinkInfo(HYPER_LINK_EDITOR urlInfo);
                                        native void ISetSheetIndicatorDraw(boolean bDraw);
							 native int ISetSheetOutlineGroup(int nInfo, int nOrder);
							 native void ISetSheetPrintAlignment(boolean isCenterHor, boolean isCenterVer);
							 native void ISetSheetPrintGridLine(boolean bPrintGridline);
							 native void ISetSheetPrintHeadings(boolean bPrintHeader);
							 native void ISetSheetProtection(SHEET_PROTECT_OPTION sProtectionOption);
							 native void ISetSheetRowColInterAction(boolean bRight );
							 native void ISetSheetScreenFirstSelection();
							 native void ISetSheetWorkbookProtection(WORK_BOOK_PROTECTION sProtectionOption);
							 native void ISetShowEditSymbolState(boolean showParaMark, EV.SHOW_EDIT_SYMBOL_INFO info);
							 native int  ISetShowSlideGuide( boolean bShowGrid, boolean bShowGuide );
							 native void ISetSlideAnimation(ANIMATION_INFO sAnimationInfo);
							 native void ISetSlideAnimationAdd(ANIMATION_INFO sAnimationInfo);
							 native void ISetSlideAnimationFrameSelect(int nShapeId, boolean isMarkObject, boolean isGroup);
							 native int  ISetSlideAnimationPreview(ANIMATION_INFO sAnimationInfo);
	@Deprecated
							 native int  ISetSlideCustomShow(SLIDE_CUSTOM_SHOW_INFO sCustomShowInfo);
                    @Deprecated         native void ISetSlideFirstPageNum( int nNum );
							 native void ISetSlideHide(int index, boolean bHide);
                    @Deprecated         native void ISetSlideLayoutReset(int nSlideLayout);
                    @Deprecated         native void ISetSlideOutlineMode( boolean outline );
                                        native void ISetSlidePageMoveNoAnimation(boolean noAni);
                    @Deprecated         native void ISetSlideSectionAdd(int option, int index);
							 native int  ISetSlideSectionChange(int sectionInfo, int index, int option);
                    @Deprecated         native void ISetSlideSectionDelete(int index);
                    @Deprecated         native void ISetSlideSectionDeleteAll();
                    @Deprecated         native void ISetSlideSectionDeleteAllSlide( int index );
	                @Deprecated         native void ISetSlideSectionMove(int selectId);
                    @Deprecated         native void ISetSlideSectionName(int index, String name);
                    @Deprecated         native void ISetSlideSectionNext();
	                @Deprecated         native void ISetSlideSectionPrev();
							 native void ISetSlideShowEffect( int nType, SLIDE_TRANSITION_INFO sTransition );
		                     native void ISetSlideShowSetting( SLIDE_SHOW_SETTING sSetting );
							 native void ISetSortRange(RANGE sRange);
                    @Deprecated         native void ISetSpuitMode(boolean bOn, int color);
							 native boolean ISetStartPosOnScreenForReflow(int mrsStartLineY , int nRefresh);
							 /**
							  * nEmpty is a boolean despite its prefix. Only sizeStruct is an int
							  * among the leading arguments.
							  */
							 native void ISetSummaryData(int sizeStruct, String strTitle, String strAuthor, String strKey, boolean nEmpty);
							 native boolean ISetTableAtt(TABLE_ATT table_att);
							 native int ISetTableCellHeight( int nSplit );
							 native int ISetTableCellWidth( int nSplit );
							 native int ISetTableDrawCopy();
							 native int ISetTableDrawErase();
							 native int ISetTableDrawOff();
							 native int ISetTableDrawStart();
							 native int ISetTableGrid( int tableGrid );
							 native int ISetTableHeader();
							 native void ISetTableInfo(int option, String string, int nStart, int nEnd);
                    @Deprecated         native void ISetTableOfContents(int nOption, int nHdr1, boolean bPage);
							 native int ISetTablePenColor( int nPenColor );
							 native int ISetTablePenType( int nPenType );
							 native int ISetTablePenWidth( int nPenWidth );
							 native void ISetTablePos(WORD_TABLE_POS pos);
							 native void ISetTableProperty(CELL_PROPERTY_EX cellProperty);
							 native void ISetTableSelection(int nPara, int nTable);
							 native void ISetTableStyleInfo(int nStartCol, int nStartRow, int nColCount);
							 native void ISetTdeskFlag(boolean fAID, boolean fBarVisible, boolean fBarEnable, boolean fReflowMode, boolean fIsCanvasEvent);
							 native void ISetTemplateShape(int shapeId, int shapeType);
                    @Deprecated         native void ISetTextBorderLine(int nShapeId, int nPos, int nModeSet, long nColor);
							 native int  ISetTextEditMode();
                    @Deprecated         native void ISetTextEffectInfo(int textIndex, TEXT_EFFECT_DATA data, boolean bEnable);
							 native void ISetTextFlow(int nVertical, int nRotate, int nAnchorType);
							 native void ISetTextWrapEvent(TEXT_WRAP textWrap);
							 native void ISetTextWrapType(int wrapType);
                    @Deprecated         native void ISetTextWrapTypeWithDistanceFromText(TEXT_WRAP textWrap);
                    @Deprecated         native void ISetTextboxLayoutProperties( SET_TEXTBOX_LAYOUT sTextboxLayoutInfo );
                    @Deprecated         native void ISetThemeBgStyle(int bgStyleId);
                    @Deprecated         native boolean ISetThemeColorScheme(THEMECOLOR_SCHEME pThemeColorscheme);
                    @Deprecated         native void ISetThemeData( THEME_DATA sTheme );
	                @Deprecated         native void ISetThemeFormat(int formatId);
							 native boolean ISetTrackChangesLockPassword(String encPassword);
							 native void ISetTrackChangesMode(boolean bTrackChange, int bAcceptAll);
							 native void ISetTrackMarkupShowState(boolean bShowTrack, int nOption);
							 native void ISetTransitionSettingMode(boolean bOn);
                    @Deprecated         native void ISetTrasparentColorMode(boolean on);
							 native int ISetURLDownloadUpdate(URL_IMAGE sDownloadInfo);
							 /**
							  * The result is a plain int. What each value means is defined only by
							  * the native side.
							  */
							 native int ISetUndoContinue(boolean flag);
                                         native void ISetUriPath(String newName,String oldName);
							 native void ISetViewMode(int type);
							 native void ISetViewTogether(int mode, int orient);
							 native boolean ISetWatermark(WATERMARK watermark);
							 native void ISetWebMode();
							 native boolean ISetWordBorder(WORDBORDER wordBorder);
							 native void ISetWordHeaderFooterEditable(boolean editable);
							 native void ISetWordHeaderFooterLabel(WORD_HDR_FTR_LABEL oddPageLabel,  WORD_HDR_FTR_LABEL evenPageLabel);
							 native void ISetWordShadingInfo(WORD_SHADING_INFO sWdShading);
							 native void ISetZipPassword(String path, String password);
							 native void ISetZoom(int action, EV.SET_ZOOM srcZoom);
							 /**
							  * Six int coordinates follow the shape argument, all positional.
							  * Exchanging a cell index with an offset compiles and binds without
							  * complaint.
							  */
							 native void IShapeInsertEx(int nShape, int leftCell, int topCell, int rightCell, int bottomCell, int leftOffset, int topOffset);
							 native boolean ISheetAppendUpperCellText();
                    @Deprecated         native void ISheetApplyDefinedName(SHEET_APPLY_DEFINED_NAME point);
                    @Deprecated         native void ISheetAutoFilterEnable(int nOption);
							 /**
							  * nType is a String despite its prefix. An int argument does not
							  * compile.
							  */
							 native int  ISheetBackground(String nType, boolean bProperty);
							 native void ISheetBorder(SHEET_FORMAT_INFO sBorder, boolean bRange);
                    @Deprecated         native void ISheetBorderDirectDraw(short nType);
                    /**
                     * nCtrl is a boolean despite its prefix, and nType is a short that an int
                     * constant must be cast to.
                     */
                    @Deprecated         native void ISheetBorderPreset(short nType, int nWeight, int nStyle, int nColorIndex, boolean nCtrl);
							 native void ISheetCalculateNow(boolean isMulti);
							 native void ISheetCaretMove(int nCol, int nRow, boolean bPara);
							 native int  ISheetCellFocus(boolean bSplit);
							 native void ISheetChangeSelectionRangeById(int index, int mode);
							 native int  ISheetCheckSheetDeleteDuplicatedRowRange();
                                         native void ISheetClear(int nOption);
                    @Deprecated         native void ISheetConfirmToApplyMoveCell( boolean bApply );
							 /**
							  * nConID is a boolean despite its prefix. Passing an ID number here
							  * does not compile.
							  */
							 native void ISheetConnectionRemoveConnectionInfo(String sConnection, boolean nConID);
							 native void ISheetConvertStringToNumber();
							 native int ISheetCreatePivotTable(PIVOT_TABLE_CREATE pivotTableInfo);
                    @Deprecated         native void ISheetCreatePivotTableDatas(SHEET_PIVOTTABLE_INFO pivotTableDatas);
							 /**
							  * nType is a short, so an int constant needs a cast, and out-of-range
							  * values wrap silently.
							  */
							 native void ISheetDataValidationAnswerError(short nType);
							 native void ISheetDataValidationDropDownInput(String sInput);
							 native void ISheetDataValidationSetPaint(boolean bPaint);
							 native void ISheetDecimalPlace(boolean bAdd);
							 native void ISheetDeleteCommentText();
                    @Deprecated         native void ISheetDeleteDefinedName(SHEET_DELETE_DEFINED_NAME point);
							 native int  ISheetDeleteDuplicatedRow(int nRange[]);
                    @Deprecated         native int  ISheetDeleteFormatCode(int nCodeIndex);
                    @Deprecated         native void ISheetDeletePivotTableInterfaceHandle(int nInterfaceHandle);
							 native void ISheetDeleteThreadedCommentReply(DELETE_THREADED_COMMENT_REPLY sReply);
							 native void ISheetDrawFormulaRange(boolean bShow, boolean bColor);
							 native void ISheetEdit(SHEET_EDIT sEditInfo);
                    /**
                     * The parameters prefixed n are all Strings, and all five share one type.
                     * Exchanging any two still compiles and binds.
                     */
                    @Deprecated         native void ISheetEditDefinedName(String nReplaceName, String nNewName, String nRanges,
                            String nComment, String nOldName);
                    @Deprecated         native void ISheetEditSparkLine(SHEET_SPARKLINE_INFO sSparkLineInfo);
							 native void ISheetEditSparkLineColor(SHEET_SPARKLINE_COLOR_INFO sSparkLineColorInfo);
							 native void ISheetEditThreadedComment(EDIT_THREADED_COMMENT sComment);
							 native void ISheetErrorCheck(boolean bMulti, boolean bAdd);
                    @Deprecated         native void ISheetErrorCheckIgnoreError();
                    @Deprecated         native void ISheetErrorCheckResume( int pos1, int pos2 );
                    @Deprecated         native void ISheetFillCell(SHEET_FILLCELL_INFO sFillCell);
							 native void ISheetFilter();
							 native void ISheetFilterCommand(int mask, int nOffset, boolean nSetCols, String[] ppTxt, int nOption);
							 native void ISheetFilterCommandStruct(SHEET_FILTER filterInfo);
							 native boolean ISheetFilterIsRunning();
							 native boolean ISheetFilterStateIsChangedByCommand();
							 native void ISheetFindReplace(String pStrSearch, String pStrReplace, SHEET_FORMAT_INFO sfRangeInfo, SHEET_REPLACE_FORMAT_INFO sStrSearchInfo, int nAct);
							 native void ISheetFixFrame(int nSplit);
							 native void ISheetFocus();
							 native void ISheetFormat(SHEET_FORMAT sFormat);
							 native int  ISheetFormatPaste(boolean bCol, int op, String text);
                                        native void ISheetFunction(int nType);
							 /**
							  * filterInfo crosses as an object reference. Fields the native side
							  * writes into it are visible to the caller after the call.
							  */
							 native int ISheetGetAdvancedFilterContextRange(int txid, SHEET_ADVACNED_FILTER_CONTEXT filterInfo);
							 /**
							  * border crosses as an object reference. Values the native side
							  * stores in its fields stay on the caller's object.
							  */
							 native void ISheetGetBorder(SHEET_BORDER_INFO_EVENT border);
                    /**
                     * nColor crosses as an object reference, so fields set on the native side
                     * remain visible on the caller's COLOR_INFO.
                     */
                    @Deprecated         native void ISheetGetBorderDirectDrawColor(COLOR_INFO nColor);
                    /**
                     * The return type is long, 64 bits. Storing the result in an int keeps only
                     * the low 32 bits.
                     */
                    @Deprecated         native long ISheetGetBorderDirectDrawStyle();
                    @Deprecated         native int  ISheetGetBorderDirectDrawType();
                    /**
                     * sCalculationMode crosses as an object reference. The caller keeps whatever
                     * the native side stores in it.
                     */
                    @Deprecated         native void ISheetGetCalculationMode( SHEET_CALCULATION_MODE sCalculationMode );
                    @Deprecated         native int  ISheetGetCellMultiFormatCount();

}
