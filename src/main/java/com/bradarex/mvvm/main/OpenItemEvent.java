package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

import java.net.URI;

/**
 * Asks the UI to open an item of an account.
 */
public class OpenItemEvent implements ViewModel.ViewModelTag {
    private final String accountId;
    public final URI itemUri;

    public OpenItemEvent(String accountId, URI itemUri) {
        this.accountId = accountId;
        this.itemUri = itemUri;
    }

    public String getId() {
        return accountId;
    }
}
