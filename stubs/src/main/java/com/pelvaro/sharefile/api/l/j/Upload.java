/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.l.j;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.SFSdk;
import com.pelvaro.sharefile.api.i.ConnectionException;
import com.pelvaro.sharefile.api.i.InvalidResponseException;
import com.pelvaro.sharefile.api.i.UploadException;
import com.pelvaro.sharefile.api.models.UploadResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * One file upload: requestUploadSpec() asks the server for an upload specification (POST {folder}/Upload2, the
 * answer names the ChunkUri to send the bytes to) and returns it as JSON so that the queue can keep
 * it; setUploadSpec(spec) reuses a kept one; run(cancelled) sends the file's bytes raw to the ChunkUri.
 */
public class Upload {
    private final SFApiClient client;
    private final String specRequestUrl;
    private final String fileName;
    private final String details;
    private final boolean overwrite;
    private final long size;
    private final InputStream source;
    private final Listener listener;
    private String specJson;

    public Upload(SFApiClient client, String specRequestUrl, String fileName, String details, boolean overwrite,
               long size, InputStream source, Listener listener) {
        this.client = client;
        this.specRequestUrl = specRequestUrl;
        this.fileName = fileName;
        this.details = details;
        this.overwrite = overwrite;
        this.size = size;
        this.source = source;
        this.listener = listener;
    }

    /** Reuses an upload specification kept from an earlier attempt. */
    public void setUploadSpec(String spec) {
        this.specJson = spec;
    }

    /** Asks the server for the upload specification; answers it as JSON. */
    public String requestUploadSpec() throws com.pelvaro.sharefile.api.i.BaseApiException {
        JsonObject body = new JsonObject();
        body.addProperty("Method", "Standard");
        body.addProperty("Raw", true);
        body.addProperty("FileName", fileName);
        body.addProperty("FileSize", size);
        body.addProperty("Details", details);
        body.addProperty("Overwrite", overwrite);
        Response r = send(new Request.Builder().url(SFSdk.transportUrl(specRequestUrl))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())));
        try {
            specJson = r.body().string();
            return specJson;
        } catch (IOException e) {
            throw new ConnectionException(e);
        } finally {
            r.close();
        }
    }

    /** Sends the bytes; the listener hears progress and the new item's id. */
    public void run(final AtomicBoolean cancelled) throws com.pelvaro.sharefile.api.i.BaseApiException {
        if (specJson == null) {
            requestUploadSpec();
        }
        String chunkUri;
        try {
            chunkUri = JsonParser.parseString(specJson).getAsJsonObject().get("ChunkUri").getAsString();
        } catch (RuntimeException e) {
            throw new InvalidResponseException("Bad upload specification", e);
        }
        RequestBody raw = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[65536];
                long written = 0;
                int n;
                while ((n = source.read(buffer)) > 0) {
                    if (cancelled != null && cancelled.get()) {
                        throw new IOException("Upload Canceled");
                    }
                    sink.write(buffer, 0, n);
                    written += n;
                    if (listener != null) {
                        listener.onProgress(written);
                    }
                }
            }
        };
        Response r = send(new Request.Builder().url(SFSdk.transportUrl(chunkUri)).post(raw));
        try {
            JsonObject item = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (listener != null) {
                listener.onComplete(0L, item.has("Id") ? item.get("Id").getAsString() : null);
            }
        } catch (IOException | RuntimeException e) {
            throw new UploadException("Bad upload answer", e);
        } finally {
            r.close();
            try {
                source.close();
            } catch (IOException e) {
                // already sent
            }
        }
    }

    private Response send(Request.Builder rb) throws com.pelvaro.sharefile.api.i.BaseApiException {
        if (client.getOAuthToken() != null) {
            rb.header("Authorization", "Bearer " + client.getOAuthToken().getAccessToken());
        }
        Response r;
        try {
            r = SFSdk.httpClient().newCall(rb.build()).execute();
        } catch (IOException e) {
            throw new ConnectionException(e);
        }
        if (!r.isSuccessful()) {
            String msg = SFApiClient.errorMessage(r);
            r.close();
            UploadResponse failure = new UploadResponse(r.code(), msg);
            if (listener != null) {
                listener.onComplete(failure, 0L);
            }
            throw failure;
        }
        return r;
    }

    /** Progress of an upload. */
    public interface Listener {
        void onProgress(long itemId, long part, long total);

        void onProgress(long bytesWritten);

        void onComplete(UploadResponse failure, long bytesTransferred);

        void onComplete(long itemId, String itemId2);
    }
}
