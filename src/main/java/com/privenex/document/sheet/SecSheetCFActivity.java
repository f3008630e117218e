/*
 * Conditional-format activity that routes its one-input and text/date/duplicate sub-screens to the
 * Sec activity variants by building explicit intents from this activity.
 */
package com.privenex.document.sheet;

import android.content.Intent;

import com.privenex.document.sheet.activities.SheetCFActivity;

public class SecSheetCFActivity extends SheetCFActivity {

    @Override
    protected Intent getSheetCFOneInputIntent() {
        return new Intent(SecSheetCFActivity.this, SecSheetCFOneInputActivity.class);
    }

    /**
     * Explicit intent aimed at SecSheetCFTextDateDuplicateActivity.
     */
    @Override
    protected Intent getSheetCFTextDataDuplicateIntent() {
        return new Intent(SecSheetCFActivity.this, SecSheetCFTextDateDuplicateActivity.class);
    }

}
