/*
 * Turns accelerometer and magnetometer readings into a coarse portrait or landscape value and
 * pushes it to an OrientationListener only when it changes. The constructor works out once whether
 * the device's natural orientation is landscape and looks up both sensors. startListening
 * registers for both sensors and clears the cached readings. Each sensor event updates its
 * reading, and once both are present onSensorChanged builds a rotation matrix, remaps it and reads
 * the roll angle, which computeOrientation buckets. stopListening unregisters both sensors.
 */
package com.bradarex.mobile.shared.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

public class OrientationSensor implements SensorEventListener {

	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;

	private float[] accelerometerValues = new float[3];
	private float[] magnetometerValues = new float[3];
	private boolean hasAccelerometer = false;
	private boolean hasMagnetometer = false;
	private float[] rotationMatrix = new float[9];
	private float[] remappedMatrix = new float[9];
	private float[] orientationAngles = new float[3];

	private boolean isDefaultLandscape = false;
	/**
	 * Cleared at the start of each event and set again in computeOrientation; once both readings
	 * exist, events that arrive while it is false are dropped.
	 */
	private volatile boolean settled = true;
	private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
	/**
	 * Static, so the natural orientation found by getDefaultOrientation is cached once per process
	 * and shared by every instance.
	 */
	private static int defaultOrientation = Configuration.ORIENTATION_UNDEFINED;

	OrientationListener listener = null;

	public interface OrientationListener {
		void onOrientationChanged(int orientation);
	}

	public OrientationSensor(Context context, OrientationListener _listener) {
		// This local shadows the static cache of the same name; the cache itself is filled inside
		// getDefaultOrientation.
		int defaultOrientation = getDefaultOrientation(context);
		if (defaultOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			isDefaultLandscape = true;
		}
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		listener = _listener;
	}

	/**
	 * Converts radians to whole degrees, folds negatives into 0..360, then reduces modulo 180 so
	 * opposite tilts match; for example -1.5708 rad gives -90, then 270, then 90.
	 */
	private float normalizeAngle(float n) {
		float r = (float) Math.round(Math.toDegrees(n));
		if (r < 0.0f) {
			r += 360.0f;
		}
		return r % 180.0f;
	}

	public void stopListening() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Skips the event only when both readings are already known and the previous computation
		// has not marked itself settled.
		if (hasAccelerometer && hasMagnetometer && (!settled)) return;
		settled = false;

		// We need both accelerometer and magnetometer values to calculate orientation.
		if (event.sensor == accelerometer) {
			System.arraycopy(event.values, 0, accelerometerValues, 0, event.values.length);
			hasAccelerometer = true;
		} else if (event.sensor == magnetometer) {
			System.arraycopy(event.values, 0, magnetometerValues, 0, event.values.length);
			hasMagnetometer = true;
		}

		if (hasAccelerometer && hasMagnetometer) {

			SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
			// Swaps the Y and Z axes before the angles are read.
			SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix);
			SensorManager.getOrientation(remappedMatrix, orientationAngles);
			int newOrientation = computeOrientation(orientationAngles);
			// Repeated results are suppressed, so the listener only hears about changes;
			// lastOrientation is not updated when there is no listener.
			if (listener != null && (lastOrientation != newOrientation)) {
				lastOrientation = newOrientation;
				listener.onOrientationChanged(newOrientation);
			}

		}
	}

	private int computeOrientation(float[] orientations) {
		float[] x = new float[3];
		System.arraycopy(orientations, 0, x, 0, orientations.length);
		float roll = normalizeAngle(x[2]);
		int orientation;
		// A folded roll of 45 to 135 degrees means the device is on its side, which is landscape
		// on a portrait-natural device and portrait on a landscape-natural one; 0 or 180 degrees
		// falls in the else branch.
		if (roll >= 45.0f && roll <= 135.0f) {
			orientation = isDefaultLandscape ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		} else {
			orientation = isDefaultLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		}
		settled = true;
		return orientation;
	}

	public int getDefaultOrientation(Context context) {
		try {
			// Only the first call queries the display; later calls return the cached static value
			// whatever context they pass.
			if (defaultOrientation == Configuration.ORIENTATION_UNDEFINED) {
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				Configuration configuration = context.getResources().getConfiguration();
				int rotation = windowManager.getDefaultDisplay().getRotation();

				// If we have a laptop like device (width > height) use landscape only if (1) screen defaults to landscape and (2) we're not rotated 90 or 270 degrees
				if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
						// If we're rotated then we want to use the default orientation for this device
					|| ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && configuration.orientation == Configuration.ORIENTATION_PORTRAIT)) {
					defaultOrientation = Configuration.ORIENTATION_LANDSCAPE;
				} else {
					defaultOrientation = Configuration.ORIENTATION_PORTRAIT;
				}
			}
			return defaultOrientation;
		} catch (Exception e) {
		}

		// Reached only when the lookup throws; portrait is returned without being cached, so the
		// next call tries again.
		return Configuration.ORIENTATION_PORTRAIT;
	}

	public void startListening() {
		// Clearing both flags means no orientation is computed until fresh readings arrive from
		// both sensors after registration.
		hasAccelerometer = false;
		hasMagnetometer = false;
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
		// Resetting this makes the first computed orientation after a restart always reach the
		// listener.
		lastOrientation = Configuration.ORIENTATION_UNDEFINED;
	}
}
