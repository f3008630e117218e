/*
 * Drives text-to-speech reading from a toolbar menu. Construction switches the toolbar mode, picks
 * one of two start/stop item pairs, installs a Bluetooth key listener and starts reading at once.
 * Menu selections, a headset-hook key and action bar events all lead to the same few calls on a
 * lazily created TtsController. setMenuState keeps the two items from being shown together. Engine
 * stop and failure callbacks and an END_TEXT_SPEECH event release the engine, notify the TtsHost
 * and restore the toolbar mode.
 */
package actionbar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnKeyListener;

import app.toast.ToastHelper;
import app.tts.TtsController;
import command.EditorMode;
import com.privenex.common.event.BtKeyListenerFactory;
import com.privenex.common.event.BtKeyListenerFactory.BtKeyListener;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

public class TtsMenuController implements BtKeyListener {

	/**
	 * getMode gates playTts and pauseTts; onTtsReleased is called on every releaseTts, whether or
	 * not an engine existed.
	 */
	public interface TtsHost {
		EditorMode getMode();
		void onTtsReleased();
	}

	private Context context;
	private ToolbarMenuController menuHelper;
	private ActionBarType mode;
	private OnKeyListener keyListener;
	private TtsController ttsEngine = null;
	private MenuItem startMenuItem;
	private MenuItem stopMenuItem;
	private boolean alternateKeys;
	/**
	 * Set by initLabels: true for MORE_TTS and false for TTS. Any other mode leaves it false, so
	 * reading covers the whole document.
	 */
	private boolean readFromHere;
	private EvInterface editorInterface;
	private TtsHost modeProvider;

	TtsMenuController(Context context, ToolbarMenuController menuHelper, ActionBarType mode, TtsHost provider, boolean useAltKeys) {
		this.context = context;
		this.menuHelper = menuHelper;
		this.mode = mode;
		this.editorInterface = EvInterface.getInterface();
		this.modeProvider = provider;
		// Created before initMenu because initMenu hands it to the menu helper.
		this.keyListener = new BtKeyListenerFactory().createKeyListener(this);
		this.alternateKeys = useAltKeys;
		initMenu();
	}

	/**
	 * When playing is true the start item shows and the stop item hides; when false it is the
	 * reverse.
	 */
	private void setMenuState(boolean playing) {
		startMenuItem.setVisible(playing);
		stopMenuItem.setVisible(!playing);
	}

	private void toggleTts() {
		// Visibility of the start item serves as the play state, so a headset press after
		// setMenuState(true) goes to pauseTts.
		if (startMenuItem.isVisible())
			pauseTts();
		else
			playTts();
	}

	private void initMenu() {
		initLabels();
		// The alternate IDs are the default ones plus 4, matching the paired cases in
		// onMenuItemSelected.
		if (alternateKeys) {
			startMenuItem = menuHelper.findMenuItem(86);
			stopMenuItem = menuHelper.findMenuItem(87);
		} else {
			startMenuItem = menuHelper.findMenuItem(82);
			stopMenuItem = menuHelper.findMenuItem(83);
		}
		startMenuItem.setVisible(false);
		menuHelper.setKeyListener(keyListener);
		startTts(readFromHere);
	}

	private void stopTts() {
		setMenuState(false);
		if (ttsEngine != null)
			ttsEngine.resume();
	}

	private void startTts(boolean fromCaret) {
		if (ttsEngine == null) {
			final TtsController.Callback2 engineListener = new TtsController.Callback2() {
				@Override
				public void onShutdown() {
					ToastHelper.instance.showToast(context, R.string.te_tts_read_done);
				}

				@Override
				public void onStopped() {
					releaseTts();
				}

				@Override
				public void onInitFailed() {
					ToastHelper.instance.showToast(context, R.string.toastpopup_fail_texttospeech);
					releaseTts();
				}

				@Override
				public void onLanguageUnsupported() {
					ToastHelper.instance.showCenterToast(context, R.string.te_tts_not_found_tts_engine);
					releaseTts();
				}
			};
			ttsEngine = TtsController.create(context);
			ttsEngine.setListener(engineListener);
			// Only on first creation, the editor is switched to view mode 1 when IsWebMode is not
			// 1.
			if (editorInterface.IsWebMode() != 1)
				editorInterface.ISetViewMode(1);
		}
		// Mode choice: reading all gives 1; reading from the caret gives 3 when bCaret is 2 and 2
		// otherwise. For example, fromCaret true with bCaret 0 sets mode 2 and also marks the
		// caret.
		int caretState = editorInterface.IGetCaretInfo_Editor().bCaret;
		if (fromCaret) {
			if (caretState == 2)
				ttsEngine.setMode(3);
			else
				ttsEngine.setMode(2);
		} else {
			ttsEngine.setMode(1);
		}
		// The caret mark is skipped only when reading from the caret with bCaret equal to 2.
		if (!fromCaret || caretState != 2) {
			editorInterface.ICaretMark(4, 0);
		}
	}

	/**
	 * Ignored unless the host is in TTS mode and an engine exists. The result of stopSpeaking(true)
	 * decides which item is shown.
	 */
	private void playTts() {
		if(modeProvider.getMode() != EditorMode.TTS)
			return;
		if (ttsEngine == null)
			return;
		ttsEngine.pause();
		boolean playing = ttsEngine.stopSpeaking(true);
		if (playing)
			setMenuState(true);
		else
			setMenuState(false);
	}

	private void pauseTts() {
		if(modeProvider.getMode() != EditorMode.TTS)
			return;
		// Unlike playTts, there is no engine check before the menu switch, so the stop item shows
		// even without an engine.
		setMenuState(false);
		if (ttsEngine != null)
			ttsEngine.replay();
	}

	private void resumeTts() {
		setMenuState(false);
		if (ttsEngine != null) {
			ttsEngine.start();
		}
	}

	private void initLabels() {
		menuHelper.changeMode(context, 7);
		switch (mode) {
		case TTS:
			menuHelper.setTitleResource(R.string.ribbon_tts_read_all);
			readFromHere = false;
			break;
		case MORE_TTS:
			menuHelper.setTitleResource(R.string.ribbon_tts_read_from_here);
			readFromHere = true;
			break;
		default:
			return;
		}
	}

	/**
	 * Also reached from engine stop and failure callbacks and from a null speak text. The host and
	 * the menu are updated even when no engine exists.
	 */
	public void releaseTts() {
		if (ttsEngine != null) {
			ttsEngine.release();
			ttsEngine = null;
		}
		modeProvider.onTtsReleased();
		refreshMenu();
	}

	public void onMenuItemSelected(MenuItem item) {
		boolean show = false;
		// IDs come in pairs 4 apart for the default and alternate sets. Only the 82/86 case falls
		// through to setMenuState, with show still false.
		switch (item.getItemId()) {
		case 83:
		case 87:
			playTts();
			return;
		case 82:
		case 86:
			pauseTts();
			break;
		case 81:
		case 85:
			resumeTts();
			return;
		case 84:
		case 88:
			stopTts();
			return;
		default:
			return;
		}
		setMenuState(show);
	}

	public void onEvent(ActionBarEvent action, Object... args) {
		switch (action) {
		case SPEAK_TEXT_SPEECH_STRING:
			// The first argument is cast to String; a null one ends reading through speak.
			speak((String)args[0]);
			break;
		case END_TEXT_SPEECH:
			releaseTts();
			break;
		case EXIT_TTS:
			shutdown();
			break;
		default:
			break;
		}
	}

	public void speak(String text) {
		if (text == null) {
			releaseTts();
			return;
		}
		if (ttsEngine != null)
			ttsEngine.speak(text);
	}

	/**
	 * Unlike releaseTts, this leaves the host and the toolbar untouched.
	 */
	public void shutdown() {
		if (ttsEngine == null)
			return;
		ttsEngine.release();
		ttsEngine = null;
	}

	public void refreshMenu() {
		// Restores toolbar mode 1, after initLabels set 7, then runs the subclass hook.
		menuHelper.changeMode(context, 1);
		onReadFinished();
	}

	protected void onReadFinished() {
		// Hook for subclasses; does nothing by default
	}

	@Override
	public boolean onBTKey(View caller, int keyCode, KeyEvent event) {
		// Only key-down counts, so one press toggles once; other keys are left unconsumed.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		if (caller == null)
			return false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_HEADSETHOOK: // headset hook key
			toggleTts();
			return true;
		default:
			return false;
		}
	}
}
