package com.pelvaro.sharefile.stubs.input;

import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyEvent;

/**
 * Stand-in for the platform's native key-name table, which Robolectric lacks: KeyEvent.keyCodeToString
 * gives "KEYCODE_H" for H, as on a device, instead of the bare number. Registered in
 * src/test/resources/robolectric.properties; everything else stays with Robolectric's ShadowKeyEvent.
 */
@Implements(KeyEvent.class)
public class ShadowKeyEventNames extends ShadowKeyEvent {

	@Implementation
	protected static String nativeKeyCodeToString(int keyCode) {
		for (Field field : KeyEvent.class.getFields()) {
			if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())
					&& field.getName().startsWith("KEYCODE_")) {
				try {
					if (field.getInt(null) == keyCode)
						return field.getName().substring("KEYCODE_".length());
				} catch (IllegalAccessException e) {
					return null;
				}
			}
		}
		return null;
	}
}
