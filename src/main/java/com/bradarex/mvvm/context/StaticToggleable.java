/*
 * Toggleable whose enabled flag is fixed at construction, because nothing here changes it
 * afterwards.
 */
package com.bradarex.mvvm.context;

public class StaticToggleable implements Toggleable {
    private boolean enabled;

    public StaticToggleable(boolean enabled) {
        this.enabled = enabled;
    }
    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
