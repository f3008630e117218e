package app.ui;

import android.view.MotionEvent;
import android.view.SurfaceView;

import app.docview.widget.PageSurfaceView;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.WordBaseGestureHandler;
import com.privenex.office.baseframe.EvBaseViewerFragment;

import viewer.keys.SlideKeyHandler;

/**
 * Handles touch input for a word document viewer and uses a SlideKeyHandler as its input
 * processor. Screen changes are passed on only while the fragment reports its engine occupied.
 */
public class WordViewerController extends WordBaseGestureHandler {

	public WordViewerController(DocumentFragment fragment, PageSurfaceView surface){
		super(fragment, surface);
		// The handler starts enabled as soon as it is constructed.
		enabled = true;
	}

	@Override
	protected void createInputProc(DocumentFragment fragment, SurfaceView surface) {
		inputProc = new SlideKeyHandler(this, (EvBaseViewerFragment)fragment, surface);
	}

	@Override
	protected void changeScreen(int x, int y, int type) {
		// When isEngineOccupied is false, the screen change is dropped without notice.
		if (((EvBaseViewerFragment)fragment).isEngineOccupied()) {
			super.changeScreen(x, y, type);
		}
	}

	@Override
	public boolean onDown2(MotionEvent event) {
		((EvBaseViewerFragment)fragment).checkAndSwitchEngine();
		// checkAndSwitchEngine runs before the base handler processes the touch.
		return super.onDown2(event);
	}
}
