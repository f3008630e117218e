/*
 * Draws an image and, while marker mode is on, a filled bar in the paint color over its lower
 * part. The bar's bounds are dp coordinates inside a 36 dp box, shifted so that box sits centered
 * when the view is not square.
 */
package com.privenex.common.widget.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

public class MarkerModeImageView extends ImageView {
	private Paint paint = null;
	private Rect highlightRect = null;
	private boolean markerMode = false;

	public MarkerModeImageView(Context context) {
		super(context);
		initDrawing();
	}

	public MarkerModeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawing();
	}

	public MarkerModeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawing();
	}

	private void initDrawing() {
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getContext().getResources().getColor(R.color.pointer_red));

		highlightRect = new Rect();
		// Left 6, top 29.33, right 32, bottom 30.67 in dp: a bar 26 dp wide and 1.34 dp tall.
		highlightRect.set(
			Utils.dipToPixel(getContext(),  6.0f),
			Utils.dipToPixel(getContext(), 29.33f),
			Utils.dipToPixel(getContext(), 32.0f),
			Utils.dipToPixel(getContext(), 30.67f) );
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (markerMode) {
			canvas.drawRect(highlightRect, paint);
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int previousWidth, int previousHeight) {
		super.onSizeChanged(width, height, previousWidth, previousHeight);

		// Square views keep the bounds from initDrawing or from the last non-square size.
		if (highlightRect != null && width != height) {
			float origSize = 36;
			int cutSize = Utils.dipToPixel(getContext(), origSize);

			// If cutSize is 72 and width is 100, offsetX = round(28 / 2.0) = 14.
			int offsetX = Math.round((width - cutSize) / 2.0f);
			int offsetY = Math.round((height - cutSize) / 2.0f);

			highlightRect.set(
				Utils.dipToPixel(getContext(),  6.0f),
				Utils.dipToPixel(getContext(), 29.33f),
				Utils.dipToPixel(getContext(), 32.0f),
				Utils.dipToPixel(getContext(), 30.67f) );

			highlightRect.offset(offsetX, offsetY);
		}
	}

	/**
	 * Neither setter invalidates the view, so a change shows on its next redraw.
	 */
	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setMarker(boolean mode) {
		markerMode = mode;
	}
}
