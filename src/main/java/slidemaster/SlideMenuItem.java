package slidemaster;

import android.graphics.Bitmap;

/**
 * One thumbnail in the slide-master list: a master (isLayout false) or one of its layouts. The
 * layout index is the item's position in the list; the page number is 1-based within the master.
 */
public class SlideMenuItem {
    private final int layoutIndex;
    private final int masterIndex;
    private final boolean layout;
    private int pageNumber;
    private Bitmap thumbnail;

    public SlideMenuItem(int layoutIndex, int masterIndex, boolean layout) {
        this.layoutIndex = layoutIndex;
        this.masterIndex = masterIndex;
        this.layout = layout;
    }

    public final int getLayoutIndex() {
        return layoutIndex;
    }

    public final int getMasterIndex() {
        return masterIndex;
    }

    public final boolean isLayout() {
        return layout;
    }

    public final int getPageNumber() {
        return pageNumber;
    }

    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public final Bitmap getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
