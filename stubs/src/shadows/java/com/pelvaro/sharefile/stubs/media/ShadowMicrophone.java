/*
 * Stand-in for the device's microphone behind MediaRecorder (Robolectric's recorder keeps its
 * settings but writes no file): a recording holds what a test let the microphone hear, written to
 * the recorder's output file when it stops. Test class path only; registered in
 * src/test/resources/robolectric.properties.
 */
package com.pelvaro.sharefile.stubs.media;

import android.app.Application;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    /** What the microphone hears, valid for the application it was set in. */
    private static byte[] heard = new byte[0];
    private static Application heardApp;

    /** The microphone hears these bytes from now on (in this test's application). */
    public static void hear(byte[] sound) {
        heard = sound.clone();
        heardApp = RuntimeEnvironment.getApplication();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() != null) {
            try {
                Files.write(Paths.get(getOutputPath()),
                        heardApp == RuntimeEnvironment.getApplication() ? heard : new byte[0]);
            } catch (IOException e) {
                throw new IllegalStateException("recording not written", e);
            }
        }
    }
}
