/*
 * Holds a name and a path alongside a file view model and returns all three through the
 * FileItemInfo getters; the file field is also public and can be reassigned directly.
 */
package com.bradarex.mvvm.fileitem;

import com.bradarex.mvvm.file.FileViewContract;

public class FileItemData implements FileItemInfo {
    public FileViewContract file;
    private String name;
    private String path;

    public FileItemData(FileViewContract file, String name, String path){
        this.file = file;
        this.name = name;
        this.path = path;
    }
    @Override
    public String getName() {
        return name ;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public FileViewContract getFile() {
        return file;
    }
}
