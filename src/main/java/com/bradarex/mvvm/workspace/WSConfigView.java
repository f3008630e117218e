/*
 * View model contract that exposes a web socket configuration entity.
 */
package com.bradarex.mvvm.workspace;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.entity.WebSocketConfig;

public interface WSConfigView extends ViewModel {

    WebSocketConfig getModel();
}
