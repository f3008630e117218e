/*
 * Marker interface adding no members to ItemViewModel; ShareConnectFolder implements it.
 */
package com.bradarex.mvvm.shareconnect;

import com.bradarex.mvvm.items.ItemViewModel;

public interface ShareContract extends ItemViewModel {

}
