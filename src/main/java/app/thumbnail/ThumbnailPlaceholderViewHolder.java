/*
 * Holder type that adds no views or behaviour beyond the base thumbnail holder.
 */
package app.thumbnail;

import android.view.View;

public final class ThumbnailPlaceholderViewHolder extends ThumbnailViewHolder {
    public ThumbnailPlaceholderViewHolder(View view) {
        super(view);
        // ThumbnailPlaceholderViewHolder has ThumbnailViewHolder's property only.
    }
}
