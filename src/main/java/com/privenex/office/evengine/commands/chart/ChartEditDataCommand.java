/*
 * Moves the cell values behind an embedded chart sheet between the engine and the caller. fetch
 * loads the embedded sheet and reads the raw data size and region. It then asks the engine for
 * each row's tab-separated cell text and turns each token into a ChartData holding its row and
 * column. fire does the reverse, packing a ChartData list into one cell-edit array sent in a
 * single IChartBWPSetValueEx call.
 */
package com.privenex.office.evengine.commands.chart;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.data.ChartData;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ChartEditDataCommand extends EvCommand {
	private final int MAX_COLUMN_RAW_DATA_SIZE = 256;
	private final String EMPTY_CELL = "#PoEmpty!Cell";
	private EvInterface evInterface;

	public ChartEditDataCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	// Raw data of each row is read in chunks of up to MAX_COLUMN_RAW_DATA_SIZE columns.
	@Override
	public ActionResult fetch(Bundle args) {

		// Read the embedded sheet before querying the data region.
		if(!evInterface.IChartReadEmbededSheet())
			return ActionResult.empty();

		// 차트 Raw 데이터의 사이즈 값을 얻어온다.
		EV.CHART_RAW_DATA_SIZE rawDataSize = evInterface.IGetChartRawDataSize();
		if(rawDataSize == null)
			return ActionResult.empty();

		if(evInterface.IChartGetDataRegion() == null)
			return ActionResult.empty();
		ArrayList<ChartData> chartDataList = new ArrayList<ChartData>();

		// The width counts both edges: nLTCol 2 and nRBCol 4 give 3 columns.
		int totalColumnSize = rawDataSize.nRBCol - rawDataSize.nLTCol + 1;
		for(int r = 0; r < rawDataSize.nRowCount; r++) {
			// colCount runs across all chunks of the row, so ChartData columns are sheet columns
			// starting at nLTCol, while rows are counted from 0.
			int colCount = rawDataSize.nLTCol;
			// Requests per row are the number of whole 256-column chunks plus one: 3 columns give
			// 1 request, and 300 give 2, at nLTCol and nLTCol + 256.
			int columnSizeLimit = totalColumnSize / MAX_COLUMN_RAW_DATA_SIZE + 1;
			for(int c = 0; c < columnSizeLimit; c++) {
				int col = rawDataSize.nLTCol + (c * MAX_COLUMN_RAW_DATA_SIZE);
				int row = rawDataSize.nLTRow + r;

				String rawDataStr = evInterface.IGetChartRawData(col, row).strCellDataList;
				if(!TextUtils.isEmpty(rawDataStr)) {
					// StringTokenizer collapses consecutive tabs, so a blank cell only advances
					// colCount when the engine sends the EMPTY_CELL marker, which is stored as an
					// empty string.
					StringTokenizer st = new StringTokenizer(rawDataStr, "\t");
					while(st.hasMoreTokens()) {
						String data = st.nextToken();
						ChartData chartData;
						if(data.equalsIgnoreCase(EMPTY_CELL))
							chartData = new ChartData(r, colCount, "");
						else
							chartData = new ChartData(r, colCount, data);

						chartDataList.add(chartData);
						colCount++;
					}
				}
			}
		}

		Bundle result = new Bundle();
		result.putInt("chart-data-row-size", rawDataSize.nRowCount);
		result.putInt("chart-data-column-size", totalColumnSize);
		result.putParcelableArrayList("chart-data-list", chartDataList);
		return ActionResult.ofFlaggedData(result);
	}

	@Override
	public ActionResult fire(Bundle args) {
		ArrayList<ChartData> chartDataList = args.getParcelableArrayList("chart-data-list");
		// An empty list returns without calling the engine; otherwise the array holds one entry
		// per ChartData, in list order.
		if(chartDataList.size() <= 0)
			return ActionResult.empty();

		int count = chartDataList.size();
		EV.CHART_BWP_SET_VALUE bwpSetValue = com.privenex.office.evengine.EvInterface.getInterface().EV().getChartBwpSetValue();
		bwpSetValue.pDataArray = new EV.CHART_BWP_CELL_EDIT_DATA[count];
		for(int i = 0; i < chartDataList.size(); i++) {
			ChartData data = chartDataList.get(i);
			EV.CHART_BWP_CELL_EDIT_DATA cellEditData = com.privenex.office.evengine.EvInterface.getInterface().EV().getChartBwpCellEditData();
			cellEditData.nRow = data.getRow();
			cellEditData.nCol = data.getColumn();
			cellEditData.szValue = data.getData();
			bwpSetValue.pDataArray[i] = cellEditData;
		}
		evInterface.IChartBWPSetValueEx(bwpSetValue);
		return ActionResult.flaggedEmpty();
	}

}
