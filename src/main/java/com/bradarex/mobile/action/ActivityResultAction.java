package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;

/**
 * Marker / type safety for action that responds to activity results.
 */
public interface ActivityResultAction extends Action {
    /**
     * May return null, so callers must handle null as well as DONE, FAILED or a chained action.
     */
    Action.ActionResult onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
