/*
 * Tag carrying a title and a forced flag, both fixed at construction.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class TitledRequest implements ViewModel.ViewModelTag {

    public final String title;
    public final boolean forced;

    /**
     * This one-argument form leaves forced false.
     */
    public TitledRequest(String title) {
        this.title = title;
        this.forced = false;
    }

    public TitledRequest(String title, boolean force) {
        this.title = title;
        this.forced = force;
    }

}
