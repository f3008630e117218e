/*
 * Shows a small popup at the top end of an anchor view that moves the editor to the page stored in
 * the engine's bookmark info. The page is read once in the constructor. A click on the bookmark
 * image, or a touch the popup receives other than ACTION_OUTSIDE, dims the bookmark text, moves to
 * that page and dismisses the popup.
 */
package bookmark;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import editor2.EditorController;

public class BookmarkPopup extends PopupWindow implements View.OnTouchListener, View.OnClickListener {
	private View mAnchorView;
	private int nPage;
	private int y;

	public BookmarkPopup(Context context, View anchorView, int y) {
		super(context);

		mAnchorView = anchorView;
		this.y = y;

		View popupView = View.inflate(context, R.layout.recent_bookmark_popup, null);

		popupView.findViewById(R.id.bookmark_image)
		.setOnClickListener(this);

		// This value is captured here, and both onClick and onTouch use it.
		nPage = EvInterface.getInterface().IBookmarkInfo().nPage;
		popupView.setOnTouchListener(this);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(null);
		setContentView(popupView);
		setAnimationStyle(R.style.Animation_RecentBookmark);

		// Touches outside the popup are delivered to onTouch as ACTION_OUTSIDE, which only
		// dismisses.
		setOutsideTouchable(true);
	}

	public void show() {
		// y is the vertical offset from the top of the window.
		showAtLocation(mAnchorView, Gravity.TOP|Gravity.END, 0, y);
	}

	@Override
	public void onClick(View v) {
		View bookmarkText = getContentView().findViewById(R.id.bookmark_text);
		bookmarkText.setAlpha(0.3f);
		EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, nPage);
		dismiss();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any inside touch action, not only a tap, navigates; an outside touch only dismisses.
		if(event.getAction() != MotionEvent.ACTION_OUTSIDE) {
			View bookmarkText = getContentView().findViewById(R.id.bookmark_text);
			bookmarkText.setAlpha(0.3f);
			EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, nPage);
		}
		dismiss();
		// Returning false leaves the event unconsumed.
		return false;
	}

}
