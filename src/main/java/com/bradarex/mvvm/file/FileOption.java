/*
 * Named choice for opening a file; getType returns the priority given at construction, and
 * subclasses supply the action it runs.
 */
package com.bradarex.mvvm.file;

public abstract class FileOption implements FileOpenOption {

    private final String name;

    private final int priority;

    public FileOption(FileViewContract vm, String _name, int _priority)
    {
        name = _name;
        priority = _priority;
    }

    @Override
    public int getType()
    {
        return priority;
    }

    @Override
    public String getName()
    {
        return name;
    }

}
