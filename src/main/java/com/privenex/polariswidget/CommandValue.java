/*
 * String values for command arguments: three markup levels and kinds of object such as chart,
 * table and source view.
 */
package com.privenex.polariswidget;

public class CommandValue
{
	public final static String ALL_MARKUP = "all-markup";
	public final static String SIMPLE_MARKUP = "simple-markup";
	public final static String NO_MARKUP = "no-markup";
	
	public final static String CHART = "chart";	// 차트 객체
	public final static String TABLE = "table";	// 테이블 객체
	public final static String SOURCE = "source"; // 원본보기 code editor
	public final static String NONE = "none";	// 범주미합
}
