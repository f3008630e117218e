package com.bradarex.mvvm.folder2;

import java.util.Stack;

public class ViewStack extends Stack<FolderItem>
{
    // Two stacks are only equal when they are the same instance.
    @Override
    public synchronized boolean equals(Object o)
    {
        if(!(o instanceof ViewStack)) {
            return false;
        }
        return (ViewStack)o == this;
    }

    @Override
    public synchronized int hashCode()
    {
        // The hash follows the contents and changes on push or pop, while equals stays
        // identity-based.
        return super.hashCode();
    }
}
