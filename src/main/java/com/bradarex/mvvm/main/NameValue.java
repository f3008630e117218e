/*
 * Immutable tag pairing a name string with a value string; the constructor does not reject null
 * for either.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class NameValue implements ViewModel.ViewModelTag {

    public final String name;
    public final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
