/*
 * Extends the base log-sending presenter so that each send first writes diagnostic reports (app
 * details, permissions, device features, device info, storage, display, network and logcat) as
 * files through Log2's file factory, then hands the user's comments to the base send. A single
 * shared instance is handed out by getInstance under a lock.
 */
package com.bradarex.mobile.sendlog;

import android.content.Context;

import com.bradarex.mobile.diagnostics.AppInfoCollector;
import com.bradarex.mobile.diagnostics.DeviceInfoCollector;
import com.bradarex.mobile.common.diagnostics.device.collectors.DisplayInfoCollector;
import com.bradarex.mobile.diagnostics.FeatureCollector;
import com.bradarex.mobile.diagnostics.LogcatReporter;
import com.bradarex.mobile.diagnostics.NetworkInfoReporter;
import com.bradarex.mobile.diagnostics.PermissionsCollector;
import com.bradarex.mobile.diagnostics.StorageCollector;

import java.io.IOException;

import app.task.TaskException;
import app.callback.ItemCallback;
import app.log.listener.LogMessageListener;
import app.log.core.Log2;
import app.log.manager.LogSendPresenter;

/*
 * The presenter class of Send log for logs class
 */
public class SendLogPresenter extends LogSendPresenter {

	/**
	 * Guarded by instanceLock; created once and reused.
	 */
	private static SendLogPresenter instance;
	private static final Object instanceLock = new Object();
	private Context context;

	public SendLogPresenter(Context context, ItemCallback errorHandler, LogMessageListener logMsgListener) {
		super(errorHandler, logMsgListener);
		this.context = context;
	}

	/**
	 * The first call fixes the context and log listener; later calls only replace the error
	 * handler when a non-null one is given, so a second call with another context still uses the
	 * first.
	 */
	public static final SendLogPresenter getInstance(Context context, ItemCallback errorHandler, LogMessageListener logMsgListener) {
		synchronized (instanceLock) {
			if (instance == null) {
				instance = new SendLogPresenter(context, errorHandler, logMsgListener);

			}

			if (null != errorHandler) {
				instance.setErrorHandler(errorHandler);
			}

		}

		return instance;
	}

	@Override
	public boolean sendUserComments(String userComments, boolean isManual) {

		// All collectors share one try, so the first exception skips the rest; an IOException
		// while writing "Disks" leaves display, network and logcat unwritten.
		try {
			AppInfoCollector.writeAppInfo(context, Log2.getFileFactory(), "AppDetails");
			PermissionsCollector.writePermissions(context, Log2.getFileFactory(), "AppPermissions");
			FeatureCollector.writeFeatureList(context, Log2.getFileFactory(), "DeviceFeatures");
			DeviceInfoCollector.writeDeviceInfo(context, Log2.getFileFactory(), "DeviceInfo");
			StorageCollector.writeStorageInfo(context, Log2.getFileFactory(), "Disks");
			DisplayInfoCollector.writeDisplayInfo(context, Log2.getFileFactory(), "DisplayInfo");
			NetworkInfoReporter.report(context, Log2.getFileFactory(), "NetworkInfo");
			LogcatReporter.report(context, Log2.getFileFactory(), "Logcat");
		} catch (IllegalArgumentException e) {
			Log2.warn("SFSendlogPresenter", "IllegalArgumentException", e);
		} catch (IOException e) {
			Log2.warn("SFSendlogPresenter", "IOException", e);
		} catch (TaskException e) {
			Log2.warn("SFSendlogPresenter", "IllegalArgumentException", e);
		}

		// The base send runs whether or not diagnostics collection succeeded.
		return super.sendUserComments(userComments, isManual);
	}
}
