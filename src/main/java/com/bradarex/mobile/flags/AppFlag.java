/*
 * Named flag type whose constructor and setEnabled keep no state.
 */
package com.bradarex.mobile.flags;

public class AppFlag
{
    public AppFlag(String name)
    {
    }

    public void setEnabled(boolean enabled)
    {
    }
}
