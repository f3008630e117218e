/*
 * Mutable state for one thumbnail: a bitmap, a loading flag and a checked flag, which stay null or
 * false until set.
 */
package app.thumbnail;

import android.graphics.Bitmap;

public class ThumbnailItem {
    private Bitmap bitmap;
    private boolean loading;
    private boolean checked;

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }


    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * Chains to the no-argument constructor, then sets only the checked flag, so loading stays
     * false.
     */
    public ThumbnailItem(boolean checked) {
        this();
        this.checked = checked;
    }

    public ThumbnailItem() {
    }
}
