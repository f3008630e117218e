/*
 * Thumbnail holder for slides. On top of the base binding, it shows two indicator icons driven by
 * flags on the slide item and reports touches on the frame as page changes. bind casts the item,
 * so it must be an app.galrotor.ThumbnailItem. The flags are refreshed from SlideShowInfo only
 * when the item already has a bitmap; otherwise the values already stored on the item are shown.
 */
package app.thumbnail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.privenex.document.slide.SlideShowInfo;
import com.privenex.polarisoffice.R;

import app.galrotor.PageChangeListener;

public final class ThumbnailSlideViewHolder extends ThumbnailViewHolder {

    private ImageView hideView;
    private ImageView screenChangeView;

    private SlideShowInfo helper;

    public ThumbnailSlideViewHolder(View view) {
        super(view);
        View v;
        v = view.findViewById(R.id.thumbnail_item_hide);
        hideView = (ImageView) v;

        v = view.findViewById(R.id.thumbnail_item_screen_change);
        screenChangeView = (ImageView) v;

        // Each holder creates and keeps its own SlideShowInfo instance.
        helper = new SlideShowInfo();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bind(ThumbnailViewHolder holder, ThumbnailItem item, LruCache<Integer,Bitmap> lruCache, int position, OnThumbnailSelectListener listener, PageChangeListener touchListener)
    {
        super.bind(holder, item,lruCache, position, listener);

        ThumbnailSlideViewHolder slideHolder = ((ThumbnailSlideViewHolder) holder);
        app.galrotor.ThumbnailItem slideItem = ((app.galrotor.ThumbnailItem) item);

        if(item.getBitmap() != null) {
            // The SlideShowInfo queries take a one-based number, so adapter position 0 is passed
            // as 1.
            slideItem.setHidden(helper.hasEffect(getAdapterPosition() + 1));
            slideItem.setLocked(helper.isSlideAnimated(getAdapterPosition() + 1));
        }

        // The hide icon follows isSlideHidden, which is a different flag from the isHidden value
        // set above.
        slideHolder.hideView.setVisibility(slideItem.isSlideHidden() ? View.VISIBLE: View.GONE);
        slideHolder.screenChangeView.setVisibility(slideItem.isHidden() || slideItem.isLocked() ? View.VISIBLE: View.GONE);

        holder.getFrameLayout().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN updates the page. Returning false leaves the event unconsumed,
                // so the click listener that the base bind put on the same frame still fires.
                touchListener.setCurrentPage(getAdapterPosition());
            }
            return false;
        });
    }
}
