/*
 * Draws a scrolling waveform of recorded peak amplitudes around a horizontal centre line. Each
 * pixel column gets one vertical line, with the newest sample furthest right.
 */
package com.bradarex.mobile.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvaro.sharefile.R;

import java.util.ArrayList;
import java.util.List;

public class WaveformView extends View {

	private ArrayList<Float> amplitudes;
	private float[] lines;
	private int width;
	private int height;
	private long runtime;

	private Paint paint = new Paint();

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.primary));
		paint.setStrokeWidth(1f);
		reset();
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawLines(lines, paint);

		canvas.drawLine(0, height / 2, width, height / 2, paint);
	}

	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth,
			int oldHeight) {
		width = newWidth;
		height = newHeight;
		// Four floats per column (x0, y0, x1, y1), in the layout drawLines expects.
		lines = new float[4 * newWidth];
	}

	public void setMaxAmplitude(int ampl) {
		// Scales a 16-bit peak to half the height minus one. With height 200, an amplitude of
		// 32767 gives 99 px and 16384 gives about 49.5 px.
		Float fAmpl = (ampl / 32767f) * (height / 2 - 1);
		amplitudes.add(fAmpl);
		updateWaveform(amplitudes);
	}

	public void setRuntime(long runtime) {
		this.runtime = runtime;
	}

	private void updateWaveform(final List<Float> dynamicAmplitudes) {
		post(new Runnable() {
			@Override
			public void run() {
				invalidate();
				for (int i = 0; i < width; ++i) {
					Float ampl = 0f;
					// Column i shows sample size-1-i. With fewer samples than columns, the newest
					// sample sits at x = size-1.
					int j = dynamicAmplitudes.size() - 1 - i;
					if (j >= 0)
						ampl = dynamicAmplitudes.get(j);

					int k = 4 * i;
					float x = Math.min(width - 1, dynamicAmplitudes.size() - 1)
							- i;
					lines[k] = x;
					lines[k + 1] = height / 2 - ampl;
					lines[k + 2] = x;
					lines[k + 3] = height / 2 + ampl;
				}
			}
		});
	}

	public void reset() {
		amplitudes = new ArrayList<Float>();
		updateWaveform(amplitudes);
	}

	public void trimToPosition(long position) {
		if (amplitudes.isEmpty() || runtime < amplitudes.size())
			return;
		// runtime / size is the milliseconds per sample, by integer division. With runtime 10000
		// and 100 samples that is 100, so position 2500 shows the first 25 samples. The guard
		// above keeps the divisor from being zero.
		int toIndex = Math.round(position / (runtime / amplitudes.size()));
		if (toIndex < amplitudes.size()) {
			updateWaveform(amplitudes.subList(0, toIndex));
		}
	}
}
