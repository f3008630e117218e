package com.bradarex.mobile.web;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the in-app pages; screens override what they handle (e.g. the file chooser).
 */
public class ContentWebChromeClient extends WebChromeClient {
}
