package app.galrotor;

import app.animation.internal.EffectAnimationManager;
import app.thumbnail.ThumbnailHost;

/**
 * Extends ThumbnailHost with slide animation access, password state, thumbnail popup creation, and
 * slide-note checks on paste and selection.
 */
public interface GalroTorHost extends ThumbnailHost {
    EffectAnimationManager getSlideAnimationManager();

    boolean isPassWord();

    void createThumbnailPopup(boolean flag);

    void checkSlideNoteOnPaste();

    void checkSlideNoteOnThumbnailSelect();
}
