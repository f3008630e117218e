package com.privenex.office.evengine.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell of a chart's data sheet: its row, its column and its text. Handed between the chart
 * data screen and ChartEditDataCommand in a Bundle.
 */
public class ChartData implements Parcelable {

	private final int row;
	private final int column;
	private final String data;

	public ChartData(int row, int column, String data) {
		this.row = row;
		this.column = column;
		this.data = data;
	}

	protected ChartData(Parcel in) {
		row = in.readInt();
		column = in.readInt();
		data = in.readString();
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public String getData() {
		return data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(row);
		dest.writeInt(column);
		dest.writeString(data);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ChartData> CREATOR = new Creator<ChartData>() {
		@Override
		public ChartData createFromParcel(Parcel in) {
			return new ChartData(in);
		}

		@Override
		public ChartData[] newArray(int size) {
			return new ChartData[size];
		}
	};
}
