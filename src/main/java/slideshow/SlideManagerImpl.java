/*
 * Carries out slide operations through the engine interface. Copy, cut, move and duplicate fetch
 * the engine's page list and pass an action ordinal, a slide index and a layout ordinal to
 * ISlideManage. Move and duplicate then call IMovePage(6, …), the same call that gotoSlide makes.
 */
package slideshow;

import com.privenex.office.evengine.EV;

public class SlideManagerImpl extends SlideManager {

	/**
	 * Sends action code 2 (DELETE) for from with layout code 7 (BLANK), then calls IMovePage with
	 * to.
	 */
	@Override
	public void moveSlide(int from, int to) {
		EV.PPTSLIDE_PAGE_LIST list = com.privenex.office.evengine.EvInterface.getInterface().EV().getPptslidePageList();
		evInterface.ISlideManage(SlideAction.DELETE.ordinal(), from, SlideLayout.BLANK.ordinal(), 0, 0, list);
		evInterface.IMovePage(6, to);
	}

	@Override
	public void duplicateSlide(int index, int duplicated) {
		EV.PPTSLIDE_PAGE_LIST list = com.privenex.office.evengine.EvInterface.getInterface().EV().getPptslidePageList();
		evInterface.ISlideManage(SlideAction.DUPLICATE.ordinal(), index, SlideLayout.BLANK.ordinal(), 0, 0, list);
		// Jumps one past duplicated; for example, duplicated = 3 moves to page 4.
		evInterface.IMovePage(6, duplicated + 1);
	}
	
	@Override
	public void cutSlide(int index) {
		EV.PPTSLIDE_PAGE_LIST list = com.privenex.office.evengine.EvInterface.getInterface().EV().getPptslidePageList();
		evInterface.ISlideManage(SlideAction.CUT.ordinal(), index, SlideLayout.NONE.ordinal(), 0, 0, list);
	}

	@Override
	public void gotoSlide(int index) {
		final int current = evInterface.IGetConfig().nCurPage;
		// Skips IMovePage when index is already the engine's current page.
		if (current != index) {
			evInterface.IMovePage(6, index);
		}
	}

	@Override
	public void copySlide(int index) {
		EV.PPTSLIDE_PAGE_LIST list = com.privenex.office.evengine.EvInterface.getInterface().EV().getPptslidePageList();
		evInterface.ISlideManage(SlideAction.COPY.ordinal(), index, SlideLayout.NONE.ordinal(), 0, 0, list);
	}

	@Override
	public void applyLayout(int index) {
		evInterface.IEditDocument(8, 3, null, 0);
	}

	@Override
	public boolean isBrowsing() {
		// Only a flag value of exactly 1 counts as browsing.
		return evInterface.IBrGetFlag(0) == 1;
	}

	@Override
	public void clearSelection() {
		evInterface.IEditDocument(5, 0, null, 0);
	}

}
