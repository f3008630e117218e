/*
 * Contract for a runnable option that has a type and a name.
 */
package com.bradarex.mvvm.appoption;

import com.bradarex.mvvm.ViewModel;

public interface AppOption extends ViewModel {

    int getType();

    void execute();

    String getName();

}
