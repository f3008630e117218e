/*
 * Applies chart formatting by forwarding each setting to the engine interface inherited from
 * BaseEngineAPI. Data-label setters read the current label info from the ChartAPI singleton,
 * overwrite only their own fields, then send the whole record back through setChartDataLabelInfo,
 * so the other label fields keep their current values.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.BaseEngineAPI;

public class ChartFormatDelagate extends BaseEngineAPI
{
	public void setChartDecimalInfo(int bEnableNumFmt, int nDecPlaces)
	{
		ChartAPI.ChartDataLabelInfo tChartLabelInfo = ChartAPI.getInstance().getChartDataLabelInfo();
		tChartLabelInfo.bEnableNumFmt = bEnableNumFmt;
		tChartLabelInfo.nDecPlaces = nDecPlaces;
		setChartDataLabelInfo(tChartLabelInfo);
	}

	public void setChartEffect(int nShape)
	{
		// Document type 2 goes through IChartStyleInfo with a first argument of 0; every other
		// type uses the PPT effect call.
		if(getDocType() == 2)
			mEvInterface.IChartStyleInfo(0, nShape);
		else
			mEvInterface.ISetPPTChartEffect(nShape);
	}

	public void setChartFontInfo(String strFontName, float fFontSize)
	{
		mEvInterface.IChartFontModify(strFontName, fFontSize);
	}

	public void setChartFormatBorder(int nType, boolean bShape)
	{
		// The third argument is false only for document type 2 and true for all others.
		if( getDocType() == 2 )
			mEvInterface.ISetChartBorder(nType, bShape, false);
		else
			mEvInterface.ISetChartBorder(nType, bShape, true);
	}

	public void setChartNegativeInfo(int nNegativeType)
	{
		ChartAPI.ChartDataLabelInfo tInfo = ChartAPI.getInstance().getChartDataLabelInfo();
		tInfo.nNegativeType = nNegativeType;
		setChartDataLabelInfo(tInfo);
	}

	public void showChartOriginalData(int bEnableNumFmt, int nNegativeType, int nDecPlaces)
	{
		ChartAPI.ChartDataLabelInfo tInfo = ChartAPI.getInstance().getChartDataLabelInfo();
		tInfo.bEnableNumFmt = bEnableNumFmt;
		tInfo.nNegativeType = nNegativeType;
		tInfo.nDecPlaces = nDecPlaces;
		setChartDataLabelInfo(tInfo);
	}

	private ChartAPI.ChartBorderType getChartBorderType(int nType)
	{
		// Maps 0 to the plot border and 1 to the frame border; any other value returns null.
		switch(nType)
		{
		case 0:
			return ChartAPI.ChartBorderType.CHART_BORDER_PLOT;
		case 1:
			return ChartAPI.ChartBorderType.CHART_BORDER_FRAME;
		}
		return null;
	}
	
	private void setChartDataLabelInfo(ChartAPI.ChartDataLabelInfo tInfo)
	{
		// All seven fields are sent in one call, so nFlag, nLabelPos, nShowOption and nSeperatePos
		// go back unchanged from the read.
		mEvInterface.IChartDataLabelModify(	tInfo.nFlag, tInfo.nLabelPos, tInfo.bEnableNumFmt, tInfo.nDecPlaces,
												tInfo.nNegativeType, tInfo.nShowOption, tInfo.nSeperatePos);
	}
}
