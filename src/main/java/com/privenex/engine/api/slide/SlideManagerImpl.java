/*
 * Slide and master-slide editing requests are forwarded to the engine interface held in
 * mEvInterface, and this class keeps no state of its own. Copy, cut, paste, delete and duplicate
 * all go through ISlideManage, passing enum ordinals and a page list fetched at call time. Master
 * and layout insert, delete and element actions go through ISetMasterLayoutFunc with an ordinal
 * and one argument. Page moves use IMovePage with the same first argument, 6, in every call.
 */
package com.privenex.engine.api.slide;

import com.privenex.office.evengine.EV;

public class SlideManagerImpl extends SlideManagerAPI
{
	@Override
	public boolean canDuplicate()
	{
		// Only a flag value of exactly 1 allows duplication; any other value, including 0 or 2,
		// returns false.
		if(mEvInterface.IBrGetFlag(0) == 1)
			return true;
		else
			return false;
	}

	@Override
	public boolean canMasterSlideDelete(int logicalIndex, int sectionIndex)
	{
		// The answer is inverted, so a master layout can be deleted only while the engine reports
		// it unused.
		boolean ret = mEvInterface.IIsUsedLayoutPage(logicalIndex, sectionIndex);
		return !ret;
	}

	@Override
	public void doDuplicate()
	{
		mEvInterface.IEditDocument(5, 0, null, 0);
	}

	//copy
	@Override
	public void masterSlideCopy(int fromPos, int sectionIndex, int page_index)
	{
		// The page list is read fresh on each call rather than cached, so the engine sees the list
		// as it is now.
		EV.PPTSLIDE_PAGE_LIST page_list = mEvInterface.EV().getPptslidePageList();
		
		// Master copy passes the section and page indices, while slideCopy and slideCut pass 0 for
		// both.
		mEvInterface.ISlideManage(MANAGER_TYPE.COPY.ordinal(),
								fromPos, 
								TEMPLATE_TYPE.NONE.ordinal(),
								sectionIndex,
								page_index,
								page_list);
	}

	@Override
	public void masterSlideCut(int fromPos, int sectionIndex, int page_index)
	{
		EV.PPTSLIDE_PAGE_LIST page_list = mEvInterface.EV().getPptslidePageList();
		mEvInterface.ISlideManage(MANAGER_TYPE.CUT.ordinal(),
								fromPos, 
								TEMPLATE_TYPE.NONE.ordinal(),
								sectionIndex,
								page_index,
								page_list);
		
	}
	@Override
	public void masterSlideDelete()
	{
		mEvInterface.ISetMasterLayoutFunc(MASTER_FUNC_TYPE.MASTER_DELETE.ordinal(), 0);
	}
	
	@Override
	public void masterSlideElementInsert(int ctrlType)
	{
		mEvInterface.ISetMasterLayoutFunc(MASTER_FUNC_TYPE.MASTER_ELEMENT.ordinal(), ctrlType);
	}
	
	@Override
	public void masterSlideInsert()
	{
		mEvInterface.ISetMasterLayoutFunc(MASTER_FUNC_TYPE.MASTER_INSERT.ordinal(), 0);
	}
	@Override
	public void masterSlideLayoutDelete()
	{
		mEvInterface.ISetMasterLayoutFunc(MASTER_FUNC_TYPE.LAYOUT_DELETE.ordinal(), 0);
	}

	@Override
	public void masterSlideLayoutInsert()
	{
		mEvInterface.ISetMasterLayoutFunc(MASTER_FUNC_TYPE.LAYOUT_INSERT.ordinal(), 0);
	}
	
	@Override
	public void masterSlidePaste(int fromPos, int sectionIndex, int page_index)
	{
		EV.PPTSLIDE_PAGE_LIST page_list = mEvInterface.EV().getPptslidePageList();
		mEvInterface.ISlideManage(MANAGER_TYPE.PASTE.ordinal(),
								fromPos, 
								TEMPLATE_TYPE.NONE.ordinal(),
								sectionIndex,
								page_index,
								page_list);
	}
	
	@Override
	public void slideCopy(int page_index)
	{
		EV.PPTSLIDE_PAGE_LIST page_list = mEvInterface.EV().getPptslidePageList();
		mEvInterface.ISlideManage(MANAGER_TYPE.COPY.ordinal(),
								page_index, 
								TEMPLATE_TYPE.NONE.ordinal(),
								0,
								0,
								page_list);
		
	}
	
	@Override
	public void slideCut(int page_index)
	{
		EV.PPTSLIDE_PAGE_LIST page_list = mEvInterface.EV().getPptslidePageList();
		mEvInterface.ISlideManage(MANAGER_TYPE.CUT.ordinal(),
								page_index, 
								TEMPLATE_TYPE.NONE.ordinal(),
								0,
								0,
								page_list);		
	}
	@Override
	public void slideDelete(int deletePos, int movePos)
	{
		EV.PPTSLIDE_PAGE_LIST page_list = mEvInterface.EV().getPptslidePageList();
		// Delete passes the BLANK template type, whereas copy, cut and paste pass NONE.
		mEvInterface.ISlideManage(MANAGER_TYPE.DELETE.ordinal(),
								deletePos, 
								TEMPLATE_TYPE.BLANK.ordinal(),
								0,
								0,
								page_list);
		// Moving to movePos comes after the delete, so it targets a position in the list after
		// removal.
		mEvInterface.IMovePage(6, movePos);
	}

	@Override
	public void slideDuplication(int page_index, int toPos)
	{
		EV.PPTSLIDE_PAGE_LIST page_list = mEvInterface.EV().getPptslidePageList();
		mEvInterface.ISlideManage(MANAGER_TYPE.DUPLICATE.ordinal(), 
				page_index, 
				TEMPLATE_TYPE.BLANK.ordinal(),
				0,
				0,
				page_list);
		// The move target is shifted by one, so toPos 3 passes 4.
		mEvInterface.IMovePage(6, (toPos + 1));
	}

	@Override
	public void slideHide(int hideType, boolean bHide)
	{
		mEvInterface.ISetSlideHide(hideType, bHide);
	}
	
	@Override
	public void slideLastPageMove()
	{
		// The total page count is read when the call is made and used directly as the move target.
		mEvInterface.IMovePage(6, mEvInterface.IGetConfig().nTotalPages);
	}
	
	@Override
	public void slideMove(int toPos)
	{
		// No move is issued when toPos is already the current page.
		if(mEvInterface.IGetConfig().nCurPage != toPos)
			mEvInterface.IMovePage(6, toPos);
	}
	
	@Override
	public void slidePaste(int toPos)
	{
		// Moving first makes the paste edit act at toPos, and the skip in slideMove still applies.
		slideMove(toPos);
		mEvInterface.IEditDocument(8, 3, null, 0);
	}
	
}
