/*
 * Wraps the WebView's HTTP authentication handler so that it can travel as a ViewModel tag.
 */
package com.bradarex.mvvm.main;

import android.webkit.HttpAuthHandler;
import com.bradarex.mvvm.ViewModel;

public class AuthChallenge implements ViewModel.ViewModelTag {

    public final HttpAuthHandler handler;

    public AuthChallenge(HttpAuthHandler handler) {
        this.handler = handler;
    }

}
