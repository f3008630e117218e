/*
 * Base class for the activities the SDK starts on save and back. createLaunchIntent puts the
 * target path in the intent. Each onCreate overload reads the fixed path and the save-menu flag
 * from the extras into fields. returnResult sends the path back as KEY_NEW_FILE_PATH with
 * RESULT_OK and finishes. Subclasses call returnResult after super.onCreate, relying on those
 * fields already being set.
 */
package com.pelvaro.sharefile.documentrenderer.polaris;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class PolarisCallbackActivity extends AppCompatActivity {
    static public final String KEY_NEW_FILE_PATH = "key_new_file";
    static public final String KEY_FIXED_PATH = "key_fixed_path";
    static public final String KEY_SAVE_MENU_FLAG = "key_save_menu";
    static public final String KEY_SESSION_ID = "key_session_id";

    protected String fixedPath = null;
    protected int saveMenuFlag =0;

    /**
     * Besides logging every extra, this fills fixedPath and saveMenuFlag, so it must run before
     * returnResult. Intents built by createLaunchIntent always have extras, because KEY_FIXED_PATH
     * is always added.
     */
    private void logInputIntent(){
        String tag = "PolarisCallbackActivity";
        Log.i(tag, "----------------Input Intent-------------");
        Bundle extras = getIntent().getExtras();
        StringBuilder sb = new StringBuilder();
        sb.append("Extras:\n");
        for (String key : extras.keySet()) {
            Object object = extras.get(key);
            sb.append(key);
            sb.append(": ");
            sb.append(object);
            sb.append("\n");
        }
        Log.i(tag, sb.toString());
        Log.i(tag, "----------------Input Intent End-------------");

        fixedPath = extras.getString(KEY_FIXED_PATH);
        saveMenuFlag = extras.getInt(KEY_SAVE_MENU_FLAG, 0);
        Log.i(tag, "Input FixedPath = " + fixedPath);
        Log.i(tag, "Launched Due to SAVE MENU = " + (saveMenuFlag == 1 ? "TRUE" : "FALSE"));
    }

    public static Intent createLaunchIntent(Context context, String fixedPath, Class clazz){
        Intent intent = new Intent(context, clazz);
        intent.putExtra(KEY_FIXED_PATH, fixedPath);
        return intent;
    }

    protected void returnResult(){
        Intent resultIntent = new Intent();
        // fixedPath is null when the intent had no KEY_FIXED_PATH, and it is returned as is.
        resultIntent.putExtra(KEY_NEW_FILE_PATH, fixedPath);
        setResult(RESULT_OK, resultIntent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        logInputIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logInputIntent();
    }
}
