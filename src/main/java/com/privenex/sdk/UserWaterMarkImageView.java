/*
 * Layout whose background is replaced, on each size change, by a watermark drawable built for the
 * new width and height.
 */
package com.privenex.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UserWaterMarkImageView extends LinearLayout {
    public UserWaterMarkImageView(Context context) {
        super( context);
    }

    public UserWaterMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserWaterMarkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes, such as before layout, are skipped. If no watermark callback is set or it
        // returns null, the current background is kept.
        if (w > 0 && h > 0) {
            if (InterfaceManager.getInstance().getSdkInterface().mIUserWaterMark != null) {
                Drawable drawable = InterfaceManager.getInstance().getSdkInterface().mIUserWaterMark.getWaterMarkDrawable(w, h);
                if (drawable != null)
                    setBackground( drawable);
            }
        }
    }
}
