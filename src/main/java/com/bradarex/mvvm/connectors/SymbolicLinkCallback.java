/*
 * Last step of connector creation: the created link model is wrapped as a NetworkShareLink on the
 * view model's environment, reached through the item callback's storage callback.
 */
package com.bradarex.mvvm.connectors;

import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.links.NetworkShareLink;
import com.bradarex.mvvm.links.SymbolicLink;

import app.callbacks.Callback2;
import app.callbacks.TransformingListener;

class SymbolicLinkCallback extends TransformingListener<SFSymbolicLink, SymbolicLink> {
    final SymbolicLinkItemCallback itemCallback;
    SymbolicLinkCallback(SymbolicLinkItemCallback itemCallback, Callback2 callback) {
        super(callback);
        this.itemCallback = itemCallback;
    }

    @Override
    protected void deliver(SFSymbolicLink in, Callback2<SymbolicLink> output) {
        output.onSuccess(new NetworkShareLink(itemCallback.storageCallback.viewModel.getEnvironment(), in));
    }
}
