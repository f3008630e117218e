package com.bradarex.mobile.tablet.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.stubs.web.ShadowPostingWebView;
import java.net.InetAddress;
import java.util.Collections;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/**
 * "View online" in a file's open options: the app asks the server for the file's content-viewer
 * link and its viewer screen's web view posts the link's form to the viewer page of the server
 * the app is set to, which shows the file.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineViewerTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "report.docx");

    @Test
    public void viewOnlineShowsTheServersViewerPage() throws Exception {
        // "Open in" shows where another app on the device views the type (the app types .docx as Word)
        LaunchApp.anotherAppViews("application/msword");
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        LaunchApp.tapShown(LaunchApp.rowAction(main, "report.docx", "Open in"));
        assertTrue(LaunchApp.settle(() -> main.getFragmentManager().findFragmentByTag("modal") != null
                && main.getFragmentManager().findFragmentByTag("modal").getView() != null));
        LaunchApp.tapShown(main.getFragmentManager().findFragmentByTag("modal").getView().findViewById(R.id.llViewOnline));
        assertTrue(LaunchApp.settle(() -> main.getFragmentManager().findFragmentByTag("content_viewer_dialog") != null
                && main.getFragmentManager().findFragmentByTag("content_viewer_dialog").getView() != null));
        ShadowPostingWebView web = Shadow.extract(main.getFragmentManager().findFragmentByTag("content_viewer_dialog")
                .getView().findViewById(R.id.content_viewer_web_view));
        HttpUrl page = HttpUrl.get(web.getLastLoadedUrl());
        assertTrue(page.host().endsWith(".localhost"));
        assertEquals(server.get().getPort(), page.port());

        // the page the web view gets for the posted form (any host name reaches the server)
        OkHttpClient http = new OkHttpClient.Builder()
                .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress())).build();
        try (Response shown = http.newCall(new Request.Builder().url(page.newBuilder().scheme("http").build())
                .post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), web.getPostData()))
                .build()).execute()) {
            assertEquals(200, shown.code());
            assertTrue(shown.body().string().contains("<h1>report.docx</h1><pre>report.docx</pre>"));
        }
    }
}
