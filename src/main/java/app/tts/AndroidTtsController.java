/*
 * Reads text aloud with the Android TextToSpeech engine, one utterance at a time under the fixed
 * id "docReaderTTS". start, resume and applyTextMode ask evInterface for text with
 * IGetTextToSpeachString, and text passed to speak is played with QUEUE_FLUSH. When the utterance
 * finishes or fails, message 0 runs resumePendingSpeech, which asks for more while state is 3.
 * pause sets state 2 and stopSpeaking sets 0, which ends that loop. Audio focus is requested on
 * construction, start, resume and replay and abandoned on release; ready comes only from a
 * successful onInit, and released blocks further work.
 */
package app.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/* package */ class AndroidTtsController extends TtsController implements TextToSpeech.OnInitListener {

    // Private
    private TextToSpeech tts;
    /**
     * Last text given to speak. It is kept after playing so replay and state 4 can speak it again.
     */
    private String pendingText;
    private Callback2 listener;
    private boolean ready;
    private boolean released;
    private String tag = "TTSAPI";
    /**
     * Holds the last completion time plus 500 ms.
     */
    private long lastDoneTime = 0;
    /**
     * applyTextMode sends 0 for mode 1, 256 for modes 2 and 3, and 65535 for any other mode.
     */
    private int mode = 1;
    private int state = 0;  //	0: stopped, 2: paused, 3: speaking, 4: pending restart.
    private AudioManager audioManager;
    /**
     * Transient or permanent focus loss stops speech with releasing false, so the listener gets
     * onStopped; other focus changes are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int audioStream) {
            switch (audioStream) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    stopSpeaking(false);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Message 0 is the only code used. It runs resumePendingSpeech on this handler's thread and is
     * ignored after release.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (released) {
                return;
            }
            switch (msg.what) {
                case 0:
                    resumePendingSpeech();
                    break;
            }
        }
    };

    AndroidTtsController(Context context) {
        super();

        // Focus is requested before the engine is created, so it is held while initialization is
        // pending.
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        requestAudioFocus();

        tts = new TextToSpeech(context, this);
        pendingText = null;
        ready = false;
        released = false;
    }

    private boolean isLocaleAvailable(Locale locale) {
        final int result = tts.isLanguageAvailable(locale);
        switch(result) {
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
            case TextToSpeech.LANG_AVAILABLE:
                return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    private Locale findAvailableLocale() {
        if (tts == null) {
            return null;
        }

        // The default locale is used if available; otherwise the candidates are tried in list
        // order, with Locale.US as the last fallback.
        final Locale locCurrent = Locale.getDefault();
        if (isLocaleAvailable(locCurrent)) {
            return locCurrent;
        }

        final Locale localeCandidates[] = {
                Locale.US,
                Locale.KOREA,
                Locale.UK,
                Locale.GERMAN,
                Locale.FRANCE,
                Locale.ITALY,
                new Locale("spa", "ESP"), // spanish
                Locale.SIMPLIFIED_CHINESE,
                Locale.TRADITIONAL_CHINESE,
                Locale.TAIWAN,
                Locale.JAPAN
        };

        // Check the availability of Language using proper API.
        if(Utils.isAboveLOLLIPOP()) {
            // getAvailableLanguages is available from Android API 21
            Set<Locale> feats = tts.getAvailableLanguages();
            // On API 21 and above, an empty language set returns Locale.US without checking it.
            if (feats.isEmpty()) {
                // Use default language when no language is available
                return localeCandidates[0];
            }
            for (final Locale locale : localeCandidates)
                if (feats.contains(locale)) {
                    return locale; }

        } else { // Pre-Lollipop
            for (final Locale locale : localeCandidates)
                if (isLocaleAvailable(locale))
                    return locale;
        }

        return Locale.US;
    }

    /**
     * Sets state 3 so that completions keep requesting text.
     */
    private void applyTextMode() {
        state = 3;

        switch (mode) {
            case 1:
                evInterface.IGetTextToSpeachString(0);
                break;
            case 2:
            case 3:
                evInterface.IGetTextToSpeachString(256);
                break;
            default:
                evInterface.IGetTextToSpeachString(65535);
                break;
        }
    }

    /**
     * Removes any queued message 0 first, so a pending completion cannot issue a second request.
     * resume passes 0 and start passes 512.
     */
    private void requestTtsAction(boolean isResume) {
        state = 3;
        handler.removeMessages(0);
        evInterface.IGetTextToSpeachString(isResume ? 0 : 512);
    }

    /**
     * State 3 asks for the next text and 4 speaks the held text after a stop. States 0 and 2 do
     * nothing, which is how stop and pause end the loop.
     */
    private void resumePendingSpeech() {
        switch (state) {
            case 3:
                requestTtsAction(true);
                break;
            case 4:
                state = 3;
                speak(pendingText);
                break;
            case 0:
                // Do nothing.
                break;
        }
    }

    private void requestAudioFocus()
    {
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonAudioFocus() {
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @SuppressLint("NewApi")
    private void speakPending() {
        if(Utils.isAboveLOLLIPOP()) {
            Bundle parameters = null;
            // QUEUE_FLUSH discards queued speech. The utterance id is what onDone and onError
            // filter on; before Lollipop it is passed in the params map.
            tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, parameters,
                    "docReaderTTS");
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "docReaderTTS");
            tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, params);
        }
    }

    @Override
    public void release() {
        // Runs at most once. Mode 0 makes applyTextMode send 65535 before stop and shutdown, and
        // onShutdown is sent only after a successful init.
        if (released) {
            return;
        }

        released = true;
        abandonAudioFocus();

        mode = 0;
        state = 3;
        applyTextMode();

        // The engine is always stopped and shut down. The listener is only notified if init
        // succeeded; in that case a listener must already be set.
        tts.stop();
        tts.shutdown();
        if (ready) {
            listener.onShutdown();
        }
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void speak(String text) {
        // Text is dropped entirely before init or after release. When state is not 3, it is only
        // stored, which lets replay speak it later.
        if (!ready || released) {
            return;
        }
        pendingText = text;
        if (state != 3) {
            return;
        }
        // While an utterance is playing, it is stopped and the new text is deferred through state
        // 4 and the handler, instead of being spoken here.
        if (tts.isSpeaking()) {
            tts.stop();
            handler.removeMessages(0);
            state = 4;
            handler.sendEmptyMessage(0);
        } else {
            speakPending();
        }
    }

    @Override
    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean stopSpeaking(boolean releasing) {
        // State 0 ends the completion loop. onStopped is skipped when releasing is true, and the
        // result reports whether tts.stop returned SUCCESS.
        state = 0;

        if (!releasing) {
            listener.onStopped();
        }
        return tts.stop() == TextToSpeech.SUCCESS;

    }

    @Override
    public void resume() {
        requestAudioFocus();
        requestTtsAction(true);
    }

    @Override
    public void pause() {
        // With state 2, later handler messages do nothing; resume requests text again.
        state = 2;
        if (tts.isSpeaking()) {
            tts.stop();
        }
    }

    @Override
    public void start() {
        requestAudioFocus();
        requestTtsAction(false);
    }

    @Override
    public void replay() {
        requestAudioFocus();
        // State is forced to 3 because speak only plays in that state; if no text has been held,
        // nothing plays.
        state = 3;
        if (pendingText != null) {
            speak(pendingText);
        }
    }

    @Override
    public void onInit(int status) {
        if (released) {
            return;
        }
        // On success, the language and progress listener are set before applyTextMode makes the
        // first request. An unsupported language returns with ready already true and needs the
        // listener set beforehand.
        if (status == TextToSpeech.SUCCESS) {
            ready = true;

            final Locale locAvailable = findAvailableLocale();
            int result = tts.setLanguage(locAvailable);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                listener.onLanguageUnsupported();
                return;
            }
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                @Override
                public void onDone(String utteranceId) {
                    CMLog.i(tag, "[onDone] utteranceId : " + utteranceId);
                    if (utteranceId.equals("docReaderTTS")) {
                        handler.removeMessages(0);
                        // The next request is delayed 500 ms when a completion arrives less than
                        // 1000 ms after the previous one, for example 700 ms later, because the
                        // stored time is 500 ms ahead.
                        if ((System.currentTimeMillis() - lastDoneTime) < 500) {
                            handler.sendEmptyMessageDelayed(0, 500);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                        lastDoneTime = System.currentTimeMillis() + 500;
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    CMLog.e(tag, "[onError] utteranceId : " + utteranceId);
                    // An error on this utterance moves on to the next request immediately, with no
                    // delay.
                    if ("docReaderTTS".equals(utteranceId)) {
                        handler.removeMessages(0);
                        handler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onStart(String utteranceId) {
                    CMLog.d(tag, "[onStart] utteranceId : " + utteranceId);
                }
            });
            applyTextMode();

            return;
        }
        ready = false;
        if (listener != null) {
            listener.onInitFailed();
        }
    }
}
