/*
 * Command ids passed to CommandListener.onCommand. Five are fully qualified class names held as
 * strings; UiRibbonTabChanged is a plain name that RibbonBar sends when a category is picked.
 */
package com.privenex.polariswidget;

public class Commands
{
	public static final String StyleThumbnailLoad 				= "com.privenex.office.evengine.commands.common.StyleThumbnailLoadCommand";
	public static final String SlideLayoutThumbnailLoad 		= "com.privenex.office.evengine.commands.slide.SlideLayoutThumbnailLoadCommand";
	public static final String MoreFontFace 					= "com.privenex.office.evengine.commands.font.MoreFontFaceCommand";
	public static final String ChartStyleThumbnailLoad 			= "com.privenex.office.evengine.commands.chart.ChartStyleThumbnailLoadCommand";
	public static final String WordWatermarkPreviewThumbnailLoad= "com.privenex.office.evengine.commands.word.WordWatermarkPreviewThumbnailLoadCommand";
	public static final String UiRibbonTabChanged 				= "UiRibbonTabChanged";
}
