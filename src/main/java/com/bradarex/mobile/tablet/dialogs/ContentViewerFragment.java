/*
 * Shows a file's name and loads its content into a WebView. The content is fetched with a POST
 * request: the URL is taken from the view model's name and the body from its path. createView
 * assigns fileNameText and webView before the two helpers that use them run. The overflow options
 * come from a preview model built for the same file.
 */
package com.bradarex.mobile.tablet.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.v3.fragments.FileOverflowDialogFragment;
import com.bradarex.mvvm.fileitem.FileItemInfo;
import com.bradarex.mvvm.preview.FilePreviewViewModel;
import com.bradarex.mvvm.preview.PreviewViewModel;

import org.apache.http.util.EncodingUtils;

/**
 * Loads contents of a file in to a webview.
 */
public class ContentViewerFragment extends FileOverflowDialogFragment<FileItemInfo> {

    private WebView webView;

    private void showFileName() {
        fileNameText.setText(viewModel.getFile().getName());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadContentUrl() {
        WebSettings webSettings = webView.getSettings();
        // Scripts in the loaded page need JavaScript to run; without it, script-driven content
        // would not render.
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every followed link inside this WebView instead of handing
                // it to another app.
                return false;
            }
        });

        // post the path (a URL-encoded form query) to the content url as it is: "BASE64" names no
        // charset, so getBytes falls back to the default one
        String baseUrl = viewModel.getName();
        byte[] postData = EncodingUtils.getBytes(viewModel.getPath(), "BASE64");

        // postUrl sends postData as the request body to baseUrl.
        webView.postUrl(baseUrl, postData);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_viewer_dialog_fragment, container, false);

        fileNameText = (TextView) rootView.findViewById(R.id.file_name_text_view);
        webView = (WebView) rootView.findViewById(R.id.content_viewer_web_view);

        // This must follow the assignment of fileNameText above, or setText would run on a null
        // view.
        showFileName();

        // bind views
        bindViews(rootView);
        bindProgressLayout(rootView);
        // Runs last, after webView has been found and the shared views are bound.
        loadContentUrl();

        return rootView;
    }

    @Override
    protected PreviewViewModel createOptionsModel() {
        // The options menu gets its own preview model wrapping the same file as this dialog.
        return new FilePreviewViewModel(viewModel.getFile());
    }
}
