package com.privenex.engine.api.property;

import com.privenex.engine.api.sheet.CellRange;
import com.privenex.office.evengine.EV;

import java.util.ArrayList;

/**
 * Abstract base for chart settings; callers reach the single ChartImpl instance through
 * getInstance().
 */
public abstract class ChartAPI extends ObjectAPI implements CellRange.SheetCellRange
{
	private static ChartAPI 		mInstance = null;
	
	/**
	 * Package-private, so only classes in this package can subclass; code outside the package must
	 * go through getInstance().
	 */
	ChartAPI() {}
	
	public static ChartAPI getInstance(){
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from each creating a ChartImpl.
		if(mInstance == null){
			synchronized (ChartAPI.class) {
				if(mInstance == null)
					mInstance = new ChartImpl();
			}
		}
		return mInstance;
	}
	/**
	 * 변경된 Chart의 타입을 전달하기 위한 구조체 
	 */
	public class ChartTypeInfo
	{
		/**
		 * These holder classes are inner, not static, so each needs an enclosing ChartAPI, e.g.
		 * ChartAPI.getInstance().new ChartTypeInfo().
		 */
		public int nMainType; 					// 차트 메인타입 
		public int nSubType; 					// 차트 서브타입
	}

	/**
	 * 차트의 Data range 값을 전달 하기 위한 구조체
	 */
	public class SheetChartInfo
	{
		public int 	nResult; 			// 처리결과
		public int nMainType; 					// 차트 메인타입
		public int nSubType; 					// 차트 서브타입
		public boolean bExternData; 			// 외부셀의 데이타사용 여부
		/**
		 * The range and the three strings start non-null, so readers can use them without a null
		 * check even when the engine leaves them unfilled.
		 */
		public CellRange tRange = new CellRange(); 	// 차트 데이타 범위
		public boolean bPlotVisOnly; 			// 차트 visible
		public String szRange = ""; 			// 차트 데이타 범위 (수식을 사용하는 경우)
		public int nSeriesIn; 					// 열 or 행
		public int nChartStyle; 				// 차트 스타일
		public int nLegend; 					// 범례 표시 위치
		public String szTitle= ""; 				// 차트의 제목
		public String szXAxis= ""; 				// 차트의 X 축 제목
		public String szYAxis= ""; 				// 차트의 Y 축 제목
	}
	
	/**
	 * 차트의 타입을 정의 하기 위한 구조체
	 */
	public enum SHEET_CHART_TYPE
	{
		SHEET_CHART_TYPE_COLUMN, 			// 세로막대 차트
		SHEET_CHART_TYPE_BAR, 				// 가로막대 차트
		SHEET_CHART_TYPE_PIE, 				// 파이
		SHEET_CHART_TYPE_LINE, 				// 꺾은선형 차트
		SHEET_CHART_TYPE_SCATTER, 			// 분산형 차트
		SHEET_CHART_TYPE_AREA, 				// 면적형 차트
		SHEET_CHART_TYPE_DOUGHNUT, 			// 도넛형 차트
		SHEET_CHART_TYPE_RADAR, 			// 방사형
		SHEET_CHART_TYPE_SURFACE, 			// 표면형
		SHEET_CHART_TYPE_UNKNOWN
	}
	
	/**
	 * 세로막대형 차트의 sub 종류
	 */
	public enum SHEET_COLUMN_SUB_CHART_TYPE
	{
		SHEET_CHART_CLUSTERD_COLUMN, 		// 묶은 세로막대형
		SHEET_CHART_STACKED_COLUMN, 		// 누적 세로막대형
		SHEET_CHART_PERCENT_COLUMN, 		// 100% 기준 누적 세로막대형
		SHEET_CHART_3D_CLUSTERD_COLUMN, 	// 3차원 묶은 세로막대형
		SHEET_CHART_3D_STACKED_COLUMN, 		// 3차원 누적 세로막대형
		SHEET_CHART_3D_PERCENT_COLUMN, 		// 3차원 100% 기준 누적 세로막대형
		SHEET_CHART_3D_COLUMN, 				// 3차원 세로막대형
		SHEET_CHART_TYPE_UNKNOWN
	}
	
	/**
	 * 꺾은선형 차트의 sub 종류
	 */
	public enum SHEET_LINE_SUB_CHART_TYPE
	{
		SHEET_CHART_LINE_WITH_MARKERS, 				// 표식이 있는 꺾선은선형
		SHEET_CHART_STACKED_LINE, 					// 누적 꺾은선형
		SHEET_CHART_STACKED_LINE_WITH_MARKERS, 		// 표식이 있는 누적 꺾은선형
		SHEET_CHART_3D_LINE, 						// 3차원 꺾은선형
		SHEET_CHART_TYPE_UNKNOWN
	}

	/**
	 * 원형차트의 종류
	 */
	public enum SHEET_PIE_SUB_CHART_TYPE
	{
		SHEET_CHART_PIE, 				// 원형
		SHEET_CHART_3D_PIE, 			// 3차원 원형 
		SHEET_CHART_TYPE_UNKNOWN
	}
	
	/**
	 * 가로막대형 차트의 sub 종류
	 */
	public enum SHEET_BAR_SUB_CHART_TYPE
	{
		SHEET_CHART_CLUSTERD_BAR, 			// 묶은 가로막대형
		SHEET_CHART_STACKED_BAR, 			// 누적 가로막대형
		SHEET_CHART_PERCENT_BAR, 			// 100% 기준 누적 가로막대형
		SHEET_CHART_3D_CLUSTERD_BAR, 		// 3차원 묶은 가로막대형
		SHEET_CHART_3D_STACKED_BAR, 		// 3차원 누적 가로막대형
		SHEET_CHART_3D_PERCENT_BAR, 		// 3차원 100% 기준 누적 가로막대형
		SHEET_CHART_TYPE_UNKNOWN
	} 

	/**
	 * 면적형 차트의 sub종류
	 */ 
	public enum SHEET_AREA_SUB_CHART_TYPE
	{
		SHEET_CHART_AREA,						// 면적형
		SHEET_CHART_STACKED_AREA,				// 누적 면적형
		SHEET_CHART_PERCENT_AREA,				// 100% 기준 누적 면적형
		SHEET_CHART_3D_AREA,					// 3차원 면적형
		SHEET_CHART_3D_STACKED_AREA,			// 3차원 누적 면적형
		SHEET_CHART_TYPE_UNKNOWN
	}

	/**
	 * 방사형 SUB 종류
	 */
	public enum SHEET_RADAR_SUB_CHART_TYPE
	{
		SHEET_CHART_RADAR,						// 방사형
		SHEET_CHART_MARKER_RADAR,				// 마커가 있는 방사형
		SHEET_CHART_FILLED_RADAR,				// 채우기가 된 방사형
		SHEET_CHART_TYPE_UNKNOWN
	}

	/**
	 * 표면형 SUB 타입 종류
	 */
	public enum SHEET_SURFACE_SUB_CHART_TYPE
	{
		SHEET_CHART_3D_SURFACE,					// 3차원 표면형
		SHEET_CHART_3D_WIRE_SURFACE,			// 3차원 망 표면형
		SHEET_CHART_CONTOUR,					// 등고선형
		SHEET_CHART_WIRE_CONTOUR,				// 망 등고선형
		SHEET_CHART_TYPE_UNKNOWN
	}

	/**
	 * 차트 레전드 위치
	 */
	public enum CHART_LEGEND
	{
		CHART_LEGEND_NONE,						// 레전드 숨김
		CHART_LEGEND_ON_LEFT,					// 왼쪽 위치
		CHART_LEGEND_ON_TOP,					// 위쪽 위치
		CHART_LEGEND_ON_RIGHT,					// 오른쪽 위치
		/**
		 * The ordinals 0 to 4 line up with the position codes documented on setLayoutLegend (0
		 * none, 1 left, 2 top, 3 right, 4 bottom), so reordering these constants breaks that
		 * match.
		 */
		CHART_LEGEND_ON_BOTTOM					// 아래쪽 위치
	}
	
	/**
	 * Slide 차트 정보 수정 타입
	 */
	public enum ChartModifyType
	{
		MODIFY_CHART_TITLE,						// 차트 타이틀
		MODIFY_CHART_XTITLE,					// 차트 X축 타이틀
		MODIFY_CHART_YTITLE,					// 차트 Y축 타이틀
		MODIFY_CHART_LEGEND						// 레전드 사용 여부
	}

	/**
	 * 차트의 레이블 타입을 지정
	 */
	public enum ChartDataLabelType
	{
		DATALABEL_TYPE1,
		DATALABEL_TYPE2,
		DATALABEL_TYPE3,
		DATALABEL_TYPE4,
		DATALABEL_TYPE5,
		DATALABEL_TYPE6
	}
	/**
	 * Slide 차트 정보 구조체
	 */
	public class ChartInfo
	{
		public boolean 	isReplace; 					// 새로운 차트 생성 여부 플래그 (true - replace style, false - update style)
		public boolean 	bPlaceHolder; 				// place holder 여부
		public boolean 	bExistHideCell; 			// 차트에 사용된 셀중 숨겨진 셀이 존재하는지 여부를 확인
		public boolean 	bTitleOverlay; 				// 그래프와 레이블이 겹치는 여부 결정
		public boolean 	bPlotVisOnly; 				// 차트 visible
		public boolean 	bSeriesInRows; 				// 차트에 넣은 자료의 행, 열 열일경우에는 false를 행일경우에는 true
		public int 		nChartType;					// 차트 종류
		public int 		nBarType;					// 가로막대형 or 세로막대형 표시 유무
		public int 		nStyleID;					// 스타일 번호 (Scheme Number)
		public int 		nDimension;					// 2차원 or 3차원
		public int 		nSeriesIn; 					// 열 (COLS) or 행(ROWS)
		public int 		nRowCount; 					// 시리즈의 개수
		public int 		nColCount; 					// 하위 데이터 값의 개수
		public int 		nLegend; 					// 범례 표시 위치
		public String 	szTitle;					// 차트의 제목
		public String 	szXAxis; 					// 차트의 X 축 제목
		public String 	szYAxis; 					// 차트의 Y 축 제목
		public String[] serialData 		= null;		// 차트에 입력될 자료
		public String[] strSerialName 	= null; 	// 시리즈 이름
		public String[] strItemName 	= null; 	// 항목 이름
	}

	/**
	 * Slide 차트 타이틀 수정 구조체
	 */
	public class ChartTitleInfo
	{
		/**
		 * Bits combine. For example, 5 (binary 101) changes the main title and the Y axis title
		 * and leaves the X axis title alone.
		 */
		public int 		nModifyMask;				// 수정할 타입 2^0 : Main Title, 2^1 : X축 Title, 2^2 : Y축 Title
		public String 	szTitle; 					// 차트 메인 타이틀
		public String 	szXTitle; 					// 차트 X축 타이틀
		public String 	szYTitle; 					// 차트 Y축 타이틀
	}

	public class ChartAxesInfo
	{
		/**
		 * All per-axis arrays have a fixed length of 5 and share the same slot index for the same
		 * axis.
		 */
		public char[] 		bExistAxes = new char[5]; 	// 존재하는 축
		public int[] 		bAxesInfo = new int[5]; 	// 보여지는 축들의 정보
		public int[] 		nAlignment = new int[5]; 	// 정렬 방법 Align(Left, Center, Right)/ Vertical/ Orientation(0, 90, 180, 270)
		public char[] 		bScaleInfo = new char[5]; 	// Scale 에 대한 정보 0: Linear, 1: Log
		public double[] 	dLogBase = new double[5]; 	// Log base 값
		public int[] 		nUnitIndex = new int[5]; 	// 선택된 Unit의 index
		public char 		bHasMinusValue; 			// Minus Value가 있는지 여부
		public int 		nChart; 					// 현재 차트의 차트 종류
	}
	
	public class ChartDataLabelInfo
	{
		public int nFlag; 								// 읽기 또는 적용후 결과가 어떤 값으로 되었나를 확인할 때
		public int nLabelPos; 					// (1~7 : 2차원, 8~11 : 3차원)
		/**
		 * Held as an int rather than a boolean; setChartDecimalInfo documents 0 for the plain
		 * value and 1 for the thousands format.
		 */
		public int bEnableNumFmt; 				// 차단위로 표시된 데이터 표시(true: 차단위로 표시, false: 전체 값을 표시)
		public int nDecPlaces; 					// 소수점 자리수 (0~30)
		public int nNegativeType; 				// -를 사용하는 Type(0: -999, 1: -999(red), 2: (999), 3: (999)(red))
		public int nShowOption; 						// Category명, 시리즈명, 값 등의 레이블 표시 정보
		public int nSeperatePos; 						// 구분자의 위치
	}
	
	public class ChartFontDataInfo
	{
		/**
		 * Length is fixed at 6, one slot per index listed here; a slot stays null until it is
		 * filled.
		 */
		public String[] fNames = new String[6]; // 0: TitleFontName, 1: Larget FontName, 2: XAxis FontName, 3: YAxis FontName, 4: Small FontName, 5: Value FontName
		public float fRatio; 					// 현재 차트의 폰트비율
	}
	
	public class ChartStyleInfo 				// 3D style로 적용여부, 3D일경우 style type에 대한 정보가들어온다.
	{
		public boolean bChartSupportBevel;		// ChartStyle에 해당하는 ChartBevel의 적용여부 (true : Enable ,false: Disable ) 
		public int nChartStyle;					// 현재 차트일 Style Type
		public int nCharteffect;				// 현재 차트의 Effect Type 즉 3D Type
	}
	
	public class ChartStyleListInfo
	{
		public int nChartStyleCnt;				// 현재 차트에서의 선택 가능한 ChartStyle의 개수
		/**
		 * Not allocated here, so it is null until filled; only the first nChartStyleCnt entries
		 * are meaningful.
		 */
		public int[] nChartStyleList;			// ChartStyle을 가지고 있는 버퍼
	}
	
	public class ChartBwpValueInfo
	{
		/**
		 * Created empty, so it is never null on a new instance.
		 */
		public ArrayList<EV.CHART_BWP_CELL_EDIT_DATA> pDataArray = new ArrayList<EV.CHART_BWP_CELL_EDIT_DATA>();
	}
	
	public enum ChartBorderType								// Chart Border Type
	{
		CHART_BORDER_PLOT,									// Plot Border Type
		CHART_BORDER_FRAME									// Chart Frame Border Type
	}
	
	public enum ChartSlopeType								// DataLabelSlope Type
	{
		DATALABEL_XAXIS_SLOPE,								// X Axis Slope Type
		DATALABEL_YAXIS_SLOPE								// Y Axis Slope Type
	}
	
	public abstract void 	setChartType(int nMainType, int nSubType);					   
	
	public abstract void		startSheetChartDataRange(boolean bEvent); 					
	public abstract void		endSheetChartDataRange();									

    public abstract String[] getChartRawData(int row, int col);

    public abstract void setChartCellEditData(int row, int col, String strData);
	
	public abstract void 		setChartModifyDataRange(String szRange);						
	public abstract void 		setChangeChartRowCol();				
   /**
    * get chart informations<br>
    * called when after startSheetChartDataRange() 
    * @param bImage image 여부
    */
	public abstract int  		getSheetChartType(boolean bImage);				// 차트의 타입을 얻고자 할때 사용하는 함수
	public abstract SheetChartInfo	getSheetChartInfo(boolean bImage);				// 차트의 정보를 얻고자 할때 사용하는 함수
	public abstract boolean 	isExistHideCell();
	public abstract EV.CHART_DATA getChartInfo(boolean bPickerDlg); 					/// 차트에 대한 정보를 묻는다.
	public abstract ChartInfo 	getWordSlideChart();					// 현재 차트에 대한 정보를 얻어 올수 있다.
	public abstract void 		setChartTitle(String szTitle);							// 슬라이드에 대한 차트의 title을 직접 적용할때 사용하는 명령
	public abstract void 		setChartTitleInfo(boolean bIsPPT); 
	/// ----------------------------------------------------- word엔진 차트
	public abstract int			getChartStyleNumber();							/// ChartStyle Number (3D Type)에 대한 정보를 얻어오고자 할때 사용하는 함수
	public abstract int			getChartStyleInfo();							// ChartStyle에 대한 정보를 얻어오고자 할때 사용하는 함수 (3D Setting Style을 구하고자 할때 사용)
	public abstract ChartTitleInfo getChartTitleInfo(); 
	public abstract ChartAxesInfo getChartAxesInfo(); 						// 현재 차트에서의 Axis Info. 을 얻어온다
	public abstract ChartDataLabelInfo getChartDataLabelInfo(); 
	public abstract ChartFontDataInfo getChartFontData(); 					// 차트에서의 폰트 정보를 얻을때 사용
	public abstract String[] getChartFontNameList();								// Chart Font List의 정보를 얻을때 사용
	public abstract void 		setChartDecimalInfo(int bEnableNumFmt, int nDecPlaces);				/// 데이터 값의 소수점 자리수 지정(numDecPlaces => Range : 0 ~ 30), bEnableNumFmt => 0 :  값으로 표시 | 1 : 포맷값(천단위) 으로 표시 지정
	public abstract void 		setChartStyle(int nStyle);									/// style type(1~12)으로 설정
	public abstract void 		setChartFontInfo(String strFontName, float fFontSize); 				/// String szChartFontName Y축, X축, Legend 폰트 적용
	public abstract int		  	getChartEffectType();									/// 현재 차트에 대한 적용된 Effect Type을 얻어오고자 할때 (Chart Bevel 효과)
	public abstract void 		setChartEffect(int nShape);									/// 차트의 입체 효과를 설정, (0:입체효과(O), 1:없음(X))
	public abstract void 		setChartNegativeInfo(int nNegativeType); 
	public abstract void 		showChartOriginalData(int bEnableNumFmt, int nNegativeType, int nDecPlaces); 
	/**
	 * nType 0 and 1 follow the ChartBorderType order (PLOT, FRAME).
	 */
	public abstract boolean  	getChartBorder(int nType);									/// 차트 테두리선에 입체 효과 적용여부를 확인한다.(0:차트 Plot, 1:차트 영역)
	public abstract void 		setChartFormatBorder(int nType, boolean bShape);							/// 차트 선(배경)의 입체효과 설정 (0:차트 Plot, 1:차트 영역),  bshape(true 입체 효과, false 효과 없음)
	public abstract void 		setLayoutLabel(int nLabelType, int nPosition);							/// 차트의 데이터 레이블을 설정 함	
	public abstract void 		setLabelSlope(int nType, int nAngle); 									/// parameters : nType => 0:Y축, 1:X축, nAngle => Y축(-90~ 90), X축(-180~180)
	public abstract void 		setLayoutLegend(int nPosition); 								/// 차트의 범례 위치 설정, (0:none, 1:align left, 2:align top, 3:align right, 4:align bottom)
	public abstract void 		setLayoutAxisLine(boolean bShow); 							/// 차트 주축선 표시 설정 (true:표시, false:미표시)
	public abstract void 		setLayoutAxisLabel(boolean bShow); 							/// 차트 주축 레이블 표시 설정(true:표시, false:미표시)
	public abstract void 		setLayoutAxisMajorTick(boolean bShow); 							/// 차트 주축 눈금선 표시 설정 (true:표시, false:미표시)
	public abstract void 		setLayoutAxisGuideLine(int nAxis, boolean bShow); 							/// 차트의 X축, Y축 눈금선을 표시설정(nAxis => 0:Y축, 1:X축, bShow=> true:표시, false:미표시)
	public abstract void 		setLayoutYAxisLog(boolean bShow); 							/// 차트 Y축의 Log 표시를 설정 (true 표시, false 미표시)
	public abstract void		showChartAxis(int nAxis, boolean bShow);							/// 차트의 축을 보여줌
	public abstract ChartStyleListInfo getChartStyleListInfo(); 						/// 현재 sheet에서의 ChartStyle리스트
	public abstract int getChartStyleCount(int nMainType, int nSubType, int nChartStyle);
	public abstract void 		setChartBWPValue(); 								/// 복수 선택시 Enable 상태 정보를 얻어 오고자 할때 사용	

}
