/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.l;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.SFSdk;
import com.pelvaro.sharefile.api.i.DownloadException;
import com.pelvaro.sharefile.api.i.ConnectionException;
import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.i.ServerException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;

/** Downloads the bytes of a URL (with the client's token) into the destination stream. */
public class UrlDownload extends com.pelvaro.sharefile.api.l.Download {
    private final String url;
    private final int offset;
    private final OutputStream destination;
    private final SFApiClient client;
    private final Listener listener;

    public UrlDownload(String url, int offset, OutputStream destination, SFApiClient client, Listener listener,
               CookieManager cookies, String userName, String domain) {
        this.url = url;
        this.offset = offset;
        this.destination = destination;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run(AtomicBoolean cancelled) throws BaseApiException {
        Request.Builder rb = new Request.Builder().url(SFSdk.transportUrl(url));
        if (client != null && client.getOAuthToken() != null) {
            rb.header("Authorization", "Bearer " + client.getOAuthToken().getAccessToken());
        }
        if (offset > 0) {
            rb.header("Range", "bytes=" + offset + "-");
        }
        long total = offset;
        try (Response response = SFSdk.httpClient().newCall(rb.build()).execute()) {
            if (response.code() == 401) {
                throw new NotAuthorizedException(response.message());
            }
            if (!response.isSuccessful()) {
                throw new ServerException(response.code(), response.message());
            }
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (cancelled != null && cancelled.get()) {
                    return;
                }
                destination.write(buffer, 0, n);
                total += n;
                if (listener != null) {
                    listener.onBytesTransferred(total);
                }
            }
            destination.flush();
            destination.close();
            if (listener != null) {
                listener.onComplete(total, null);
            }
        } catch (IOException e) {
            BaseApiException error = new ConnectionException(e);
            if (listener != null) {
                listener.onError(error, total);
            }
            throw new DownloadException("Download failed: " + e.getMessage(), e);
        } catch (BaseApiException e) {
            if (listener != null) {
                listener.onError(e, total);
            }
            throw e;
        }
    }
}
