/*
 * FileRequest that adds a name and a path to the wrapped FileViewContract. Both are fixed at
 * construction and passed on unchecked, so null or empty values reach the receiver exactly as
 * given.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.file.FileViewContract;

public class RenameRequest extends FileRequest {
    private final String name;
    private final String path;

    public RenameRequest(FileViewContract file, String name, String path) {
        super(file);
        this.name = name;
        this.path = path;

    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

}
