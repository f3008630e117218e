package com.bradarex.mobile.audio;

import com.bradarex.mvvm.audio.ScreenModel;
import com.bradarex.mvvm.services.ServiceLocator;

public abstract class AudioTaskBase {

	/**
	 * Every audio task prepares the model and starts the recording alert before subclass setup.
	 */
	protected AudioTaskBase(ScreenModel m) {
		m.prepare();
		ServiceLocator.getAudioService().getAlert().start();
	}
}
