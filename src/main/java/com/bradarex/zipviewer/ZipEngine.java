/*
 * Shared access point that forwards each archive call to whichever Backend was set last;
 * getInstance builds the single instance on first use. setBackend must run first, because every
 * forwarding method dereferences backend and throws NullPointerException while it is null.
 */
package com.bradarex.zipviewer;

public class ZipEngine {
    public interface Backend {
        int entryCount();

        int findEntry(String path);

        void openEntry(String zipPath, String entryPath);

        byte[] readBytes();
    }

    private static ZipEngine instance;

    private Backend backend;

    public static ZipEngine getInstance() {
        if(instance == null) {
            instance = new ZipEngine();
        }
        return instance;
    }

    public void setBackend(Backend backend) {
        this.backend = backend;
    }

    public byte[] readBytes() {
        return backend.readBytes();
    }

    public int findEntry(String path) {
        return backend.findEntry(path);
    }

    public int entryCount() {
        return backend.entryCount();
    }

    public void openEntry(String zipPath, String entryPath) {
        backend.openEntry(zipPath, entryPath);
    }
}
