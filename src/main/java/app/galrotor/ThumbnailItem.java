package app.galrotor;

/**
 * Slide thumbnail state: the hidden and locked flags, plus a checked flag kept apart from the base
 * item.
 */
public final class ThumbnailItem extends app.thumbnail.ThumbnailItem {
    private boolean hidden = false;
    private boolean locked = false;
    /**
     * Set by toggleItem and by the visible argument of updateItem.
     */
    private boolean checked2 = false;

    public ThumbnailItem(boolean loading) {
        super(loading);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setChecked2(boolean checked) {
        this.checked2 = checked;
    }

    public boolean isChecked2() {
        return checked2;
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
