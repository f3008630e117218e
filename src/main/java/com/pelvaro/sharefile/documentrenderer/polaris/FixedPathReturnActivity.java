/*
 * Answers the SDK's save and save-as requests without any UI: onCreate immediately returns
 * RESULT_OK with the fixed path from the launch intent. Unless the launch came from the save menu,
 * the renderer that createIntent stored in ObjectBag is first prepared for save-as.
 */
package com.pelvaro.sharefile.documentrenderer.polaris;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

public class FixedPathReturnActivity extends PolarisCallbackActivity {
    private void prepareSaveAsIfNeeded() {
        PolarisFileRenderer fileRenderer = ObjectBag.getInstance().getFileRenderer();
        // saveMenuFlag defaults to 0 when the extra is absent, so only an explicit value of 1
        // skips the save-as preparation.
        if (saveMenuFlag != 1) {
            fileRenderer.prepareSaveAs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareSaveAsIfNeeded();
        returnResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        prepareSaveAsIfNeeded();
        returnResult();
    }

    public static Intent createIntent(Context context, PolarisSecureFile secureFile) {
        ObjectBag.getInstance().setFileRenderer(secureFile.getRenderer());
        return createLaunchIntent(context, secureFile.getFilePath(), FixedPathReturnActivity.class);
    }
}
