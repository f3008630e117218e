/*
 * Places and draws two dark gray rounded bars from the document and screen sizes. One is a
 * horizontal bar along the bottom edge that follows x across docWidth, and the other a vertical
 * bar along the right edge that follows y across docHeight. layoutHandles must run before
 * drawHandles, which paints whatever rectangles were last stored. The visible flag is only stored
 * and returned.
 */
package app.docview.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class HandleOverlay {
	private boolean visible;
	private RectF leftHandle = new RectF();
	private RectF rightHandle = new RectF();
	
	public void layoutHandles(int x, int y, int docWidth, int docHeight, int screenWidth, int screenHeight) {
		final Rect R = new Rect(0, 0, screenWidth, screenHeight);

		EV.CONFIG_INFO config = EvInterface.getInterface().IGetConfig();

		// bottom
		if (docWidth > R.width() && config.nReflowState == 0) {
			RectF B = new RectF(4, 4, R.right - 4 - 10, R.bottom - 4);

			// The bar starts at x's fraction of the track and is as long as the screen's fraction
			// of the document, at least 30 px; screen 1000, doc 4000 and x 2000 give a track of
			// 982, a start of 495 and a length of 245.5.
			float l = B.left + B.width() * x / docWidth;
			float r = R.width() * B.width() / docWidth;
			r = (r < 30) ? 30 : r;
			float t = B.bottom - 10;
			float b = B.bottom;
			
			// Keeps at least 30 px of track after the start near the far end.
			l = (l + 30 > B.right) ? B.right - 30 : l;
			r += l;
			leftHandle.set(l, t, r, b);
		} else {
			// An unneeded bar becomes a zero-size rect at -1.
			leftHandle.set(-1, -1, -1, -1);
		}

		// right
		if(docHeight > R.height()) {
			RectF C = new RectF(4, 4, R.right - 4, R.bottom - 4 - 10);

			float l = C.right - 10;
			float r = C.right;

			float t = C.top + C.height() * y / docHeight;
			float b = R.height() * C.height() / docHeight;
			b = (b < 30) ? 30 : b;

			t = (t + 30 > C.bottom) ? C.bottom - 30 : t;
			b += t;
			rightHandle.set(l, t, r, b);
		} else {
			rightHandle.set(-1, -1, -1, -1);
		}
	}
	
	public void drawHandles(Canvas c) {
		Paint p;
		p = new Paint();
		p.setColor(Color.DKGRAY);
		c.drawRoundRect(leftHandle, 5, 5, p);
		c.drawRoundRect(rightHandle, 5, 5, p);
	}

	public void setVisible(boolean v)
	{
		visible = v;
	}
	public boolean isVisible()
	{
		return visible;
	}
}
