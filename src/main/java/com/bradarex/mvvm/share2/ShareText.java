/*
 * View model that supplies a single text string through getText.
 */
package com.bradarex.mvvm.share2;

import com.bradarex.mvvm.ViewModel;

public interface ShareText extends ViewModel {
    String getText();
}
