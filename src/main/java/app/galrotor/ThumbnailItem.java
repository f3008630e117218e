package app.galrotor;

/**
 * Slide thumbnail state: the hidden and locked flags, plus a slide-hidden flag kept apart from the base
 * item.
 */
public final class ThumbnailItem extends app.thumbnail.ThumbnailItem {
    private boolean hidden = false;
    private boolean locked = false;
    /**
     * Set by toggleItem and by the slideHidden argument of updateItem.
     */
    private boolean slideHidden = false;

    public ThumbnailItem(boolean loading) {
        super(loading);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSlideHidden(boolean slideHidden) {
        this.slideHidden = slideHidden;
    }

    public boolean isSlideHidden() {
        return slideHidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHidden() {
        return hidden;
    }
}
