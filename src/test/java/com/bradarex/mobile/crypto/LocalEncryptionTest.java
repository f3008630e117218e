package com.bradarex.mobile.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bradarex.mobile.common.DecryptingInputStream;
import com.bradarex.mobile.common.EncryptingOutputStream;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.UUID;

/**
 * Local encryption: an account's key encrypts its stored token and the files it caches (the way
 * FileDownloadTask writes and DecryptFileAsyncTask reads them).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalEncryptionTest {

    /** The key manager the app's start sets up (on its own thread, once the vault is open). */
    private static CryptoKeyManager keyManager(File store) throws Exception {
        LocalShareServer server = new LocalShareServer(0, store);
        server.start();
        try {
            LaunchApp.pointAppAt(RuntimeEnvironment.getApplication(), server);
        } finally {
            server.stop();
        }
        return LaunchApp.waitFor("the key manager", () -> {
            try {
                return CryptoKeyManager.getInstance();
            } catch (CryptoStateException notYet) {
                return null;
            } catch (CryptoException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static byte[] roundTrip(CryptoKeyManager keys, String alias, byte[] content, File dir) throws Exception {
        File stored = new File(dir, UUID.randomUUID() + ".enc");
        try (OutputStream out = new EncryptingOutputStream(new FileOutputStream(stored), keys.getCipher(true, alias))) {
            out.write(content, 0, content.length);
        }
        assertFalse("the cached file is not plain", java.util.Arrays.equals(content, Files.readAllBytes(stored.toPath())));

        ByteArrayOutputStream back = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = new DecryptingInputStream(new FileInputStream(stored), keys.getCipher(false, alias))) {
            int read;
            while ((read = in.read(buffer)) > 0) {
                back.write(buffer, 0, read);
            }
        }
        return back.toByteArray();
    }

    @Test
    public void tokensAndCachedFilesRoundTripThroughTheAccountKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CryptoKeyManager keys = keyManager(new File(context.getCacheDir(), "store"));
        String alias = "user-" + UUID.randomUUID();
        keys.createKey(alias);
        assertTrue(keys.hasKey(alias));

        String token = "{\"access_token\":\"t-123\",\"refresh_token\":\"r-456\"}";
        String sealed = keys.encrypt(token, alias);
        assertNotEquals(token, sealed);
        assertEquals(token, keys.decrypt(sealed, alias));

        Random random = new Random(7);
        // 1023 bytes encrypt to exactly 1024 (one full read of the decrypting stream), 5000 to
        // several reads with a short last one.
        for (int size : new int[] {1023, 5000}) {
            byte[] content = new byte[size];
            random.nextBytes(content);
            assertArrayEquals("file of " + size + " bytes", content, roundTrip(keys, alias, content, context.getFilesDir()));
        }
    }

    /** A buffering stream around it flushes it once more on closing; the file still reads back. */
    @Test
    public void aFileFlushedAgainOnCloseReadsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CryptoKeyManager keys = keyManager(new File(context.getCacheDir(), "store"));
        String alias = "user-" + UUID.randomUUID();
        keys.createKey(alias);
        File stored = new File(context.getFilesDir(), "flushed.enc");
        byte[] content = "plan for the week".getBytes();
        try (OutputStream out = new BufferedOutputStream(new EncryptingOutputStream(new FileOutputStream(stored), keys.getCipher(true, alias)))) {
            out.write(content, 0, content.length);
            out.flush();
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new DecryptingInputStream(new FileInputStream(stored), keys.getCipher(false, alias))) {
            assertEquals("plan for the week", new String(buffer, 0, in.read(buffer)));
            assertEquals(-1, in.read(buffer));
        }
    }

    @Test
    public void aCachedFileCutShortIsAnErrorNotAShorterFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CryptoKeyManager keys = keyManager(new File(context.getCacheDir(), "store"));
        String alias = "user-" + UUID.randomUUID();
        keys.createKey(alias);
        File stored = new File(context.getFilesDir(), "cut.enc");
        byte[] content = new byte[5000];
        try (OutputStream out = new EncryptingOutputStream(new FileOutputStream(stored), keys.getCipher(true, alias))) {
            out.write(content, 0, content.length);
        }
        // the download stopped 5 bytes before the end
        byte[] cut = Files.readAllBytes(stored.toPath());
        Files.write(stored.toPath(), java.util.Arrays.copyOf(cut, cut.length - 5));

        byte[] buffer = new byte[8192];
        try (InputStream in = new DecryptingInputStream(new FileInputStream(stored), keys.getCipher(false, alias))) {
            while (in.read(buffer) > 0) {
            }
            fail("a cut cached file reads as complete");
        } catch (IOException expected) {
        }
    }
}
