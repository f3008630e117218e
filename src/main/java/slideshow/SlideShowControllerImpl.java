/*
 * Concrete controller that getInstance builds. Show control and animation counts go through a
 * SlideShowBridge made in the constructor, while effect checks, note text and isNextEffect call
 * the engine interface directly.
 */
package slideshow;

class SlideShowControllerImpl extends SlideShowController {

	/**
	 * Assigned once in the constructor and read by every delegating method.
	 */
	private SlideShowBridge impl;
	
	@Override
	public int animationCount(AnimationCountType type, int nFrameIndex) {
		return impl.animationCount(type, nFrameIndex);
	}

	@Override
	public void play(int firstPage, int pageCount, int frameCount, boolean loop) {
		impl.play(firstPage, pageCount, frameCount, loop);
	}

	@Override
	public void stopEffect(SlideEffectStopReason reason) {
		impl.stopEffect(reason);
	}

	@Override
	public void endShow(SlideShowParams params) {
		impl.endShow(params);
	}

	@Override
	public boolean isEffectNone(SlidePageMove type, int slideIndex) {
		
		// All five move types have a case, so the 0 default never reaches the engine for a
		// non-null type; for example, LAST checks code 4.
		int index = 0;
		
		switch (type) {
		case PREV:		index = 1;	break;
		case NEXT:		index = 2;	break;
		case FIRST:	index = 3;	break;
		case LAST:		index = 4;	break;
		case PAGE:		index = 5;	break;
		}
		
		return evInterface.IIsNoneEffect(index, slideIndex);
	}

	@Override
	public boolean isShowing(boolean effect) {
		return impl.isShowing(effect);
	}

	@Override
	public String getNoteText(int page) {
		// A page of 0 means the engine's current page; any other value is passed unchanged.
		final int nCurPage = (page == 0) ?  evInterface.IGetConfig().nCurPage : page;
		return evInterface.IGetSlideNoteString_Editor(nCurPage);
	}

	@Override
	public void playAsync(int firstPage, int pageCount, int frameCount, boolean loop) {
		impl.playAsync(firstPage, pageCount, frameCount, loop);
	}

	@Override
	public void setNoteText(String text) {
		// Null and empty text both store an empty string with length 1; any other text sends its
		// char count as the length.
		if (text == null || text.equals("")) {
			evInterface.ISlideNoteInput(evInterface.IGetConfig().nCurPage, "", 1);
			return;
		}
		evInterface.ISlideNoteInput(evInterface.IGetConfig().nCurPage, text, text.length());
	}

	@Override
	public void startShow(SlideShowParams params) {
		impl.startShow(params);
	}
	
	@Override
	public SlideShowParams newParams() {
		return new SlideShowParams();
	}

	@Override
	public void continueShow() {
		impl.continueShow();
	}

	@Override
	public boolean isNextEffect() {
		return evInterface.IIsNextEffect();
	}
	
	SlideShowControllerImpl() {
		super();
		impl = new SlideShowBridge();
		new SlideShowHelper();
	}

}
