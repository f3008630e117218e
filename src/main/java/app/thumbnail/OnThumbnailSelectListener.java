/*
 * Callback that reports which thumbnail position the user selected.
 */
package app.thumbnail;

import android.view.View;

public interface OnThumbnailSelectListener {
    void onSelect(View sender, int position);
}
