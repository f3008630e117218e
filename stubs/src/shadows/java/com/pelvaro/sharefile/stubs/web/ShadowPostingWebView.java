/*
 * Stand-in for the device's web view engine when a page is posted (Robolectric's web view loads
 * nothing and drops postUrl): the post is kept as the last loaded page with its form data, as the
 * engine would send it. Test class path only; registered in src/test/resources/robolectric.properties.
 */
package com.pelvaro.sharefile.stubs.web;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {
    private byte[] postData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        this.postData = postData;
        loadUrl(url);
    }

    /** The form data of the last post, or null. */
    public byte[] getPostData() {
        return postData;
    }
}
