/*
 * Base for actions that open a file: an app option that also keeps the file view contract it acts
 * on.
 */
package com.bradarex.mvvm.file;

import com.bradarex.mvvm.appoption.AbstractAppOption;

public abstract class FileAction extends AbstractAppOption implements FileOpenOption {

    public final FileViewContract owner;

    public FileAction(FileViewContract _owner, String name, int type, String packageName, String className)
    {
        super(name, type, packageName, className);

        owner = _owner;
    }
}
