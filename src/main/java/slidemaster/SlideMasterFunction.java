/*
 * Callbacks the slide master adapters and thumbnail manager use: layout selection and thumbnail
 * size.
 */
package slidemaster;

import app.galrotor.GalroTorHost;

public interface SlideMasterFunction extends GalroTorHost {
    void addLayout(int layoutId, int index);
    void changeLayout(int layoutIndex, int index);

    int getThumbnailWidth();
    int getThumbnailHeight();
}
