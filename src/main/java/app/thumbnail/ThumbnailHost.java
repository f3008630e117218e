/*
 * Contract that the owning screen fulfils for the thumbnail panel: editor-mode and view-mode
 * queries, command dispatch with a Bundle argument, Activity and context access, and view lookup.
 */
package app.thumbnail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import command.ActionResult;
import command.EditorMode;

public interface ThumbnailHost {
    EditorMode getActionMode();

    boolean isViewMode();

    ActionResult onCommand(String action, Bundle arg);

    Activity getActivity();
    boolean isFinishing();
    void setDummyViewForThumbnailPanel();
    void onClickGalroTorOpenButton(View v);
    Context getApplicationContext();
    View findViewById(int id);
}
