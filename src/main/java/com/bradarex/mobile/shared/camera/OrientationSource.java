/*
 * Supplies a current orientation as an int on request.
 */
package com.bradarex.mobile.shared.camera;

public interface OrientationSource {

	int getOrientation();
}
