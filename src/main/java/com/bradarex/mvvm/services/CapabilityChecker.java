package com.bradarex.mvvm.services;

import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.Item;

import app.callbacks.BaseCallback;

/**
 * loadCapabilities answers through a Boolean callback. The two getCapability overloads look up by
 * item or by string and return directly.
 */
public interface CapabilityChecker {
    void loadCapabilities(Account2 account2, final String capabilitiesUrl, final BaseCallback<Boolean> onComplete);

    SFCapability getCapability(Item item, SFCapabilityName actualCapability);

    SFCapability getCapability(String actualCapability, SFCapabilityName type);
}
