/*
 * Abstract text-to-speech control API. create always returns an AndroidTtsController, and
 * subclasses share the EvInterface instance obtained at construction. Callback2 reports shutdown,
 * stop, init failure and unsupported language.
 */
package app.tts;

import android.content.Context;

import com.privenex.office.evengine.EvInterface;

public abstract class TtsController {

    // Protected
    protected EvInterface evInterface = EvInterface.getInterface();

    /* package */ TtsController() {}

    public static TtsController create(Context context) {
        return new AndroidTtsController(context);
    }

    public abstract void release();

    public abstract void setMode(int mode);

    public abstract void speak(String text);

    public abstract void setListener(Callback2 listener);

    /**
     * In AndroidTtsController, passing true skips the onStopped callback.
     */
    public abstract boolean stopSpeaking(boolean isDestroy);

    public abstract void resume();

    public abstract void pause();

    public abstract void start();

    public abstract void replay();

    public interface Callback2 {
        void onShutdown();
        void onStopped();
        void onInitFailed();
        void onLanguageUnsupported();
    }
}
