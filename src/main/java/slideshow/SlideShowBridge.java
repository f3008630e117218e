/*
 * Translates slide-show requests into engine-interface calls, mostly passing the arguments
 * straight through. animationCount chooses between two families of engine counters by
 * FeatureConfig.isAlwaysSupported(). stopEffect turns a stop reason into a numeric code, and
 * startShow and endShow unpack a SlideShowParams into the engine's arguments.
 */
package slideshow;

import app.recent.DocTypeHelper;
import com.privenex.porting.FeatureConfig;

/**
 * SlideShowBridge class
 * 
 */
class SlideShowBridge extends DocTypeHelper {

	/**
	 * All three count types have a case in both branches, so the trailing 0 is returned only for a
	 * type with no case. LIST and FRAME do not read frameIndex.
	 */
	public int animationCount(SlideShowController.AnimationCountType type, int frameIndex) {

		if (FeatureConfig.isAlwaysSupported()) {
			switch (type) {
			case LIST:	return evInterface.IGetAnimationSeqTotalCount();
			case FRAME:	return evInterface.IGetFrameAnimation_Count();
			case FRAME_INDEX: {
				// This FRAME_INDEX query needs a page, so the engine's current page is read first;
				// the middle argument is fixed at 0.
				final int nCurPage = evInterface.IGetConfig().nCurPage;
				return evInterface.IGetFrameAnimation_Index(nCurPage, 0, frameIndex);
			}
			}
		} else {
			switch (type) {
			case LIST:	return evInterface.IGetSlideAnimationList_Count();
			case FRAME:	return evInterface.IGetSlideFrameAnimation_Count();
			case FRAME_INDEX: return evInterface.IGetSlideFrameAnimation_Index(frameIndex);
			}
		}
		return 0;
	}

	public void play(int firstPage, int pageCount, int frameCount, boolean loop) {
		evInterface.ISlideShowPlay(firstPage, pageCount, frameCount, loop);
	}

	public void stopEffect(SlideShowController.SlideEffectStopReason type) {
		// NORMAL has no case and stays 0; for example, END_WAITING sends -3.
		int value = 0;
		switch (type) {
		case NEXT_WAITING:	value = -1;	break;
		case PREV_WAITING:	value = -2;	break;
		case END_WAITING:		value = -3;	break;
		}
		evInterface.IStopSlideEffect(value);
	}

	public void endShow(SlideShowController.SlideShowParams params) {
		evInterface.ISlideShowEnd(params.firstPage, params.pageCount, params.frameCount, params.frameIndex, params.width, params.height, params.loop);
	}

	public boolean isShowing(boolean effct) {
		return effct ? evInterface.IIsSlideShowing() : evInterface.IIsSlideShow();
	}

	public void playAsync(int firstPage, int pageCount, int frameCount, boolean loop) {
		evInterface.ISlideShowPlayAsync(firstPage, pageCount, frameCount, loop);
	}

	public void startShow(SlideShowController.SlideShowParams params) {
		evInterface.ISlideShowStart(params.firstPage, params.pageCount, params.frameCount, params.frameIndex, params.width, params.height, params.loop);
	}

	public void continueShow() {
		evInterface.ISlideShowContinue();
	}

}
