package com.privenex.sdk;

import android.graphics.drawable.Drawable;

/**
 * The host's watermark: a drawable laid over the document view of the given size.
 */
public interface IUserWaterMark {
	Drawable getWaterMarkDrawable(int width, int height);
}
