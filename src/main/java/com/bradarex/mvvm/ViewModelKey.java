/*
 * Marker key type; ViewModelRegistry.getViewModel returns null when asked for it.
 */
package com.bradarex.mvvm;

public interface ViewModelKey extends ViewModel {

}
