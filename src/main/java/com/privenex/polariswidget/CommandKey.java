/*
 * String keys for command properties and arguments; RibbonBar uses OLD_TAB_ID and NEW_TAB_ID as
 * Bundle keys when it reports a tab change.
 */
package com.privenex.polariswidget;

public class CommandKey
{
	/**
	* 명령어 속성
	* @see CommandKey
	*/
	public static final String VALUE = "value";
	public static final String TYPE = "type";
	
	@Deprecated
	public static final String STYLE_THUMBNAIL_BITMAP_LIST = "style-thumbnail-bitmap-list";
	@Deprecated
	public static final String STYLE_THUMBNAIL_STRING_LIST = "style-thumbnail-string-list";
	@Deprecated
	public static final String STYLE_THUMBNAIL_INDEX_LIST = "style-thumbnail-index-list";
	
	@Deprecated
	public static final String SLIDE_LAYOUT_BITMAP_LIST = "slide-layout-bitmap-list";
	@Deprecated
	public static final String RECENT_COLOR_LIST = "recent-color-list";
	
	public static final String ON = "on";
	public static final String COLOR = "color";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	
	/**
	 * These two keys carry the previously shown tab id and the newly chosen tab id in the
	 * UiRibbonTabChanged arguments.
	 */
	public static final String OLD_TAB_ID = "oldTabId";
	public static final String NEW_TAB_ID = "newTabId";
}
