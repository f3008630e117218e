/*
 * Uploads one byte buffer as an application/octet-stream request through OkHttp. The constructor
 * passes applyOverride=false, so the parent prepares the URL, headers, auth and cookies but sends
 * nothing. writeBytes then builds a streaming body, picks PUT or POST, runs the call, records the
 * response code and stores cookies. The body is written in pieces laid out by a Chunker from the
 * current factory, which setChunkFactory can replace before writeBytes runs. Cancellation travels
 * out of the body as an IOException with a marker message and is turned into CanceledException.
 */
package com.pelvaro.sharefile.api.connection;

import com.pelvaro.sharefile.api.SFConfiguration;
import com.pelvaro.sharefile.api.connection.chunk.Chunker;
import com.pelvaro.sharefile.api.connection.chunk.ChunkerFactory;
import com.pelvaro.sharefile.api.connection.chunk.DefaultChunker;
import com.pelvaro.sharefile.api.exceptions.CanceledException;
import com.pelvaro.sharefile.api.interfaces.ApiClient;
import com.pelvaro.sharefile.api.interfaces.TransferProgressListener;
import com.pelvaro.sharefile.api.interfaces.UploadConnection;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class OkHttpUploadConnection
        extends OkHttpsConnection
        implements UploadConnection {

    private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    /**
     * A running total that is never reset, so it keeps adding up across writeBytes calls on one
     * instance.
     */
    private long bytesWritten = 0;
    private ChunkerFactory responseFactory;

    public OkHttpUploadConnection(URL url,
                           String httpMethod,
                           SFConfiguration configuration,
                           CookieManager cookieManager,
                           String body,
                           ApiClient client,
                           String username,
                           String password) {
        super(url, httpMethod, configuration, cookieManager, body, client, username, password, false);
        responseFactory = new ChunkerFactory() {
            @Override
            public Chunker create(int maxBufferSize) {
                return new DefaultChunker(maxBufferSize);
            }
        };
    }

    @Override
    public long getBytesWritten() {
        return this.bytesWritten;
    }

    @Override
    public void writeBytes(final byte[] buffer, final int chunkSize, final TransferProgressListener listener, final AtomicBoolean cancelled) throws IOException, CanceledException {
        final Chunker chunk = responseFactory.create(chunkSize);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET_STREAM_TYPE;
            }

            @Override
            public long contentLength() throws IOException {
                // The declared length is chunkSize, so the chunker must cover exactly chunkSize
                // bytes of the buffer.
                return chunkSize;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Each pass writes buffer[offset, offset+count) and then moves the chunker on,
                // until nothing remains.
                while(chunk.getRemaining() > 0) {
                    sink.write(buffer, chunk.getOffset(), chunk.getCount());
                    bytesWritten += chunk.getCount();
                    chunk.next();

                    // Progress fires only when the total is an exact multiple of 65536. With
                    // 4096-byte pieces it fires every 16 pieces. With 50000-byte pieces the totals
                    // 50000, 100000 and 150000 never fire.
                    if (bytesWritten % 65536 == 0) {
                        listener.onProgress(bytesWritten);
                    }

                    // Did we get canceled
                    if (cancelled.get()) {
                        throw new IOException("Upload Canceled");
                    }
                }

                sink.flush();
                sink.close();
            }
        };

        try {
            // The match ignores case; any method other than PUT is sent as POST.
            if (httpMethod.equalsIgnoreCase("PUT")) {
                request = requestBuilder.put(body).build();
            } else {
                request = requestBuilder.post(body).build();
            }
            response = getHttpClient().newCall(request).execute();
            responseCode = response.code();
            storeCookies();
        } catch(IOException e) {
            // Only the exact marker message thrown in writeTo becomes CanceledException; any other
            // IOException is rethrown unchanged.
            if ("Upload Canceled".equalsIgnoreCase(e.getMessage())) {
                throw new CanceledException("Upload Canceled");
            }
            throw e;
        }

    }

    @Override
    public void setChunkFactory(ChunkerFactory factory) {
        this.responseFactory = factory;
    }

}
