/*
 * An Application subclass that wires the view model layer and the authentication module into
 * startup. The constructor hands itself to AppViewModel before any lifecycle callback runs.
 * initApp logs, runs the parent setup, and then initialises AMLModule with a shared dependency
 * object. A separate workspace dependency is returned on request, and a move to managed state
 * wipes local data on a background thread.
 */
package com.bradarex.mobile.tablet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.pelvaro.authmanagerlite.AMLModule;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.mdx.sdk.MDXProvider;
import com.pelvaro.workspace.helper.model.IWHClientDependency;
import com.pelvaro.workspace.helper.model.IWHGetClientDependency;
import com.bradarex.mobile.SFApp;
import com.bradarex.mobile.auth.AuthClientDependency;
import com.bradarex.mobile.auth.WorkspaceClientDependency;
import com.bradarex.mvvm.app.AppViewModel;
import app.log.core.Log2;

public class SFApplication extends SFApp implements IWHGetClientDependency {

	static final private String logTag = SFApplication.class.getSimpleName();

	/**
	 * Static and public, so one instance is shared across the process and is the one given to
	 * AMLModule.init.
	 */
	public static final IAMLClientDependency amlClientDependency = new AuthClientDependency();
	private final IWHClientDependency whClientDependency =  new WorkspaceClientDependency();

	public SFApplication() {
		AppViewModel.init( this );

	}

	@Override
	public void initApp() {
		Log.d(logTag, "SFApplication Created PID#: " + android.os.Process.myPid());
		Log.d(logTag, "Polaris SDK 5.1.2109");
		Log.d(logTag, "MDX SDK VERSION 21.8.5-3");
		super.initApp();

       // Runs after super.initApp, so the module is initialised only once the parent setup has
       // finished.
       AMLModule.init(this, amlClientDependency);
	}

	@Override
	public IWHClientDependency getWHGetClientDependency() {
		return whClientDependency;
	}

	public void onTransitionToManaged(final Context context) {
		// Delete local data as we went from UnManaged state to Managed state
		Log2.warn(logTag, "App transition to managed, deleting all data");
		// The wipe runs on a new thread. The method returns before any data is deleted, and
		// nothing reports when the wipe completes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MDXProvider.wipeData(context);
			}
		}).start();
	}

	/**
	 * Both app-specific hooks return null here.
	 */
	public Drawable getAppSpecificDrawable(Context context) {
		return null;
	}

	public View getAppSpecificView(Context context) {
		return null;
	}

}
