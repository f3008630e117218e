package com.bradarex.mvvm.services;

import com.bradarex.mvvm.ViewModel;

/**
 * addListener takes a view-model tag, while the notifications carry plain objects.
 */
public interface ItemListener {
    void addListener(ViewModel.ViewModelTag objTag);
    void notifyAdded(Object object);

    void notifyRemoved(Object object);
}
