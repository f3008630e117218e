/*
 * Uploads a body of known total size over the inherited connection in fixed-length streaming mode.
 * The constructor fixes the method as POST with no body, turns off caches and sets the streaming
 * length to fileSize. writeBytes connects, writes the buffer in chunker-sized pieces, and closes
 * the stream, which ends the request. It then reads the response code and stores cookies. Because
 * the length is fixed, the bytes written before the stream closes must add up to exactly fileSize.
 */
package com.pelvaro.sharefile.api.connection;

import com.pelvaro.sharefile.api.SFConfiguration;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import com.pelvaro.sharefile.api.connection.chunk.Chunker;
import com.pelvaro.sharefile.api.connection.chunk.ChunkerFactory;
import com.pelvaro.sharefile.api.connection.chunk.DefaultChunker;
import com.pelvaro.sharefile.api.enumerations.SFHttpMethod;
import com.pelvaro.sharefile.api.exceptions.CanceledException;
import com.pelvaro.sharefile.api.interfaces.ApiClient;
import com.pelvaro.sharefile.api.interfaces.TransferProgressListener;
import com.pelvaro.sharefile.api.interfaces.UploadConnection;
import com.pelvaro.sharefile.api.logging.ApiLogger;

public class StreamingUploadConnection
        extends ObjectStyle
        implements UploadConnection {

    /**
     * A running total that is never reset; progress checks use it.
     */
    private long bytesWritten = 0;
    private ChunkerFactory responseFactory;

    public StreamingUploadConnection(URL url,
                              SFConfiguration configuration,
                              CookieManager cookieManager,
                              ApiClient client,
                              String username,
                              String password,
                              long fileSize) {
        super(url, SFHttpMethod.POST.toString(), configuration, cookieManager, null, client, username, password, false);
        responseFactory = new ChunkerFactory() {
            @Override
            public Chunker create(int maxBufferSize) {
                return new DefaultChunker(maxBufferSize);
            }
        };
        // The cast requires the inherited connection to be an HttpURLConnection, and streaming
        // mode must be set before connect().
        connection.setUseCaches(false);
        ((HttpURLConnection) connection).setFixedLengthStreamingMode(fileSize);
    }

    @Override
    public void writeBytes(final byte[] buffer, int chunkSize, TransferProgressListener listener, AtomicBoolean cancelled) throws IOException, CanceledException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer, 0, chunkSize);

        // The connection has to be open before its output stream is taken.
        connection.connect();
        DataOutputStream outputStream =
                new DataOutputStream(connection.getOutputStream());

        Chunker uploadChunk = responseFactory.create(chunkSize);
        // Each pass writes buffer[offset, offset+count) and then advances the chunker until
        // nothing remains.
        while (uploadChunk.getRemaining() > 0) {
            ApiLogger.logVerbose("SFHttpConnectionForUpload", "SinkWrite: offset: " + uploadChunk.getOffset() + " count: " + uploadChunk.getCount());
            outputStream.write(buffer, uploadChunk.getOffset(), uploadChunk.getCount());
            bytesWritten += uploadChunk.getCount();
            uploadChunk.next();

            // Progress fires only when the total is an exact multiple of 65536, so some piece
            // sizes never report.
            if (bytesWritten % 65536 == 0) {
                listener.onProgress(bytesWritten);
            }

            // Did we get canceled
            if (cancelled.get()) {
                // Cancellation is raised as an IOException with this message rather than
                // CanceledException.
                throw new IOException("UPLOAD_CANCLED");
            }
        }
        ApiLogger.logVerbose("SFHttpConnectionForUpload", "Uploaded: " + bytesWritten);

        outputStream.flush();
        outputStream.close();
        // The response code is read only after the stream is closed, because closing it completes
        // the fixed-length request.
        responseCode = ObjectAttribute.getResponseCode(connection);
        ObjectAttribute.storeCookies(connection, cookieManager);
    }

    @Override
    public long getBytesWritten() {
        return this.bytesWritten;
    }

    @Override
    public void setChunkFactory(ChunkerFactory factory) {
        this.responseFactory = factory;
    }
}
