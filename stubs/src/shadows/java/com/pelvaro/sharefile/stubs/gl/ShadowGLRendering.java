/*
 * Stand-in for the device's OpenGL behind GLSurfaceView (Robolectric starts no GL thread and has no
 * EGL): the view's renderer is told of its surface's creation and size, and draws a frame on the
 * main looper for each render request (and after each resize) while the view has its surface;
 * queued events run on the main looper. While the renderer is called, a GL context is current
 * (SlideShowRendererContext answers the slide show renderer's EGL query). Test class path only;
 * registered in src/test/resources/robolectric.properties, where the renderer is instrumented.
 */
package com.pelvaro.sharefile.stubs.gl;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLRendering extends ShadowGLSurfaceView {
    /** Above 0 while a renderer is called (on the main thread). */
    private static int contextCurrent;

    private final Handler glThread = new Handler(Looper.getMainLooper());
    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean hasSurface;
    private int width;
    private int height;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        glThread.post(this::drawFrame);
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        glThread.post(event);
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (renderer != null)
            call(() -> renderer.onSurfaceCreated(null, null));
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.width = width;
        this.height = height;
        if (renderer != null)
            call(() -> renderer.onSurfaceChanged(null, width, height));
        requestRender();
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Implementation
    protected void surfaceRedrawNeeded(SurfaceHolder holder) {
        drawFrame();
    }

    @Implementation
    protected void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        drawFrame();
        finishDrawing.run();
    }

    private void drawFrame() {
        if (renderer != null && hasSurface && width > 0 && height > 0)
            call(() -> renderer.onDrawFrame(null));
    }

    private static void call(Runnable rendererCall) {
        contextCurrent++;
        try {
            rendererCall.run();
        } finally {
            contextCurrent--;
        }
    }

    /**
     * The slide show's renderer asks EGL whether a context is current (EGL's javax classes load
     * outside Robolectric's sandbox, so EGL cannot answer here): one is while this stand-in calls a
     * renderer.
     */
    @Implements(className = "com.privenex.document.slide.SlideShowGLRenderer", isInAndroidSdk = false)
    public static class SlideShowRendererContext {
        @Implementation
        protected boolean isEglContextCurrent() {
            return contextCurrent > 0;
        }
    }
}
