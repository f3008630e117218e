package com.pelvaro.sharefile.documentrenderer.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class LoadConfig {
	public static final String EXTRA_FILEPATH = "extra_filepath";
	public static final String EXTRA_FLAGS = "extra_flags";
	public static final String EXTRA_MODE = "extra_mode";

	public static final String EXTRA_UID = "android.intent.extra.UID";

	private String path;
	public int flags;
	public int mode;
	public String UID = "NO_ID";



	/**
	 * Constructs a launch intent to start a document renderer activity.
	 *
	 * @param context the context used to construct the activity
	 * @param rendererActivityClass  Class of the activity to create.
	 * @param filePath  the full path name of the file to open
	 * @param UID       identifier of the renderer session
	 * @param mode      the mode to open the file.
	 * @param flags     the flags passed to the activity
	 * @return the resulting intent object.
	 */
	public static Intent getLaunchIntent(Context context,
	                                     Class rendererActivityClass,
	                                     String filePath,
	                                     String UID,
	                                     int mode,
	                                     int flags) {

		Log.d("LoadConfig", "getLaunchIntent: ID: " + UID);
		Intent intent = new Intent(context, rendererActivityClass);

		/**
		 * Extra for the file to render.
		 */
		intent.putExtra(EXTRA_FILEPATH, filePath);

		// UID identifies the renderer session.
		intent.putExtra(EXTRA_UID, UID);

		/**
		 * Extra for mode.
		 */
		intent.putExtra(EXTRA_MODE, mode);

		/**
		 * Extra for flags.
		 */
		intent.putExtra(EXTRA_FLAGS, flags);

		return intent;
	}

	public String filePath() {
		return path;
	}

	public DocRendererSession getDocRendererSession() {
		Log.d("LoadConfig", "getDocRendererSession UID = " + UID);

		// The session is looked up by UID, so this gives the right session only after init has set
		// it.
		return DocumentRenderer.getInstance().getDocRendererSession(UID);

	}

    /**
     * Mode, flags and UID come from the intent on first creation and from the saved bundle on
     * re-creation. Mode defaults to 1 and flags to 0. The UID becomes null when the extra is
     * absent.
     */
    public void init(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mode = intent.getIntExtra(EXTRA_MODE, 1);
            flags = intent.getIntExtra(EXTRA_FLAGS, 0);
            UID = intent.getStringExtra(EXTRA_UID);
        } else { // restore from bundle
            mode = savedInstanceState.getInt(EXTRA_MODE, 1);
            flags = savedInstanceState.getInt(EXTRA_FLAGS, 0);
            UID = savedInstanceState.getString(EXTRA_UID);

        }
        Log.d("LoadConfig", "LoadConfig.init: UID: " + UID);
        // The path is read from the intent even on restore, because onSaveInstanceState does not
        // store it. A launch without EXTRA_FILEPATH always throws.
        path = intent.getStringExtra(EXTRA_FILEPATH);
        if (path == null) throw new RuntimeException("No file specified. Programmer error!");

        Log.d("LoadConfig", "onCreate session/file UID = " + UID);
        Log.d("LoadConfig", "open file: " + path + " mode = " + mode + " flags = " + flags);

    }

	/**
	 * Writes under the same keys init reads back. The file path is left out because init takes it
	 * from the intent.
	 */
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(EXTRA_MODE, mode);
		outState.putInt(EXTRA_FLAGS, flags);
		outState.putString(EXTRA_UID, UID);

	}
}
