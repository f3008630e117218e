/*
 * Declares abstract slide-editing and navigation operations and hands out one shared
 * implementation, a SlideManagerImpl that getInstance builds on first use.
 */
package slideshow;

import app.recent.DocTypeHelper;

public abstract class SlideManager extends DocTypeHelper {

	/**
	 * Ordinals are sent to the engine as action codes, so the order of constants matters:
	 * DUPLICATE is 0, DELETE 2, COPY 7 and CUT 8.
	 */
	protected enum SlideAction {
		 DUPLICATE 	
		,INSERT 
		,DELETE
		,MOVE_NEXT 
		,MOVE_PREV 
		,MOVE_EX 
		,LAYOUT 
		,COPY
		,CUT
		,PASTE
	}

	/**
	 * Ordinals are sent to the engine as layout codes: NONE is 0 and BLANK is 7.
	 */
	protected enum SlideLayout {
		 NONE
		,TITLE 										// 제목
		,TITLE_OBJECT								// 제목+개체
		,SECTION_HEADER 							// 구역머리글
		,TWO_OBJECTS
		,TWO_TEXT_TWO_OBJECTS 						// 글 2개 & 수 2개
		,TITLE_ONLY 								// 제목 전용
		,BLANK 										// 빈화면
		,TITLE_OBJECT_CAPTION
		,PICTURE_CAPTION
		,VERTICALTEXT
		,VERTICALTITLE_TEXT
		,OBJECT
		,MASTER_LAYOUT
	}

	public abstract boolean isBrowsing();
	public abstract void gotoSlide(int index);
	public abstract void moveSlide(int from, int to);
	public abstract void duplicateSlide(int index, int duplicated);
	public abstract void cutSlide(int index);
	public abstract void copySlide(int index);
	public abstract void applyLayout(int index);
	
	public abstract void clearSelection();
	
	private static volatile SlideManager instance;

	/**
	 * Double-checked locking: the volatile field lets the unlocked first check see only a fully
	 * built instance.
	 */
	public static SlideManager getInstance() {
		if (instance == null) {
			synchronized (SlideManager.class) {
				if (instance == null) {
					instance = new SlideManagerImpl();
				}
			}
		}
		return instance;
	}

}
