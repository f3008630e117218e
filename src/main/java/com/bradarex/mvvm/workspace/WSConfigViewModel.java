/*
 * Wraps a web socket configuration entity and answers whether a domain belongs to its store.
 * isStoreDomain parses the entity's stored JSON into a workspace configuration and checks its
 * store hostnames with matchesDomain. One Gson instance, built on first use with HTML escaping
 * turned off, is shared by all instances.
 */
package com.bradarex.mvvm.workspace;

import android.text.TextUtils;

import com.pelvaro.sharefile.api.models.SFWorkspaceConfiguration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradarex.mvvm.entity.WebSocketConfig;

import java.util.ArrayList;

import app.log.core.Log2;

public class WSConfigViewModel implements WSConfigView {

    private final static String TAG = "WSConfigViewModel";

    private final WebSocketConfig model;
    private static Gson gson = null;

    public WSConfigViewModel(WebSocketConfig model) {
        Log2.verbose(TAG, "ctr " + "WSConfigViewModel " + model);
        this.model = model;
    }

    /**
     * Substring match, not exact: "bradarex.com" matches "acme.bradarex.com". A null or empty
     * host list always gives false.
     */
    private boolean matchesDomain(String domain, ArrayList<String> storeHostNames) {

        if (storeHostNames == null || storeHostNames.size() == 0) {
            Log2.verbose(TAG, "Empty storeHostNames[]");
            return false;
        }

        for (String storeHostName : storeHostNames) {

            Log2.verbose(TAG, "storeHostName: " + storeHostName);

            // Returns at the first hostname that contains the domain; later entries are not
            // checked.
            if (storeHostName.contains(domain)) {
                Log2.verbose(TAG, "Found matching wsDomain");
                return true;
            }
        }

        Log2.verbose(TAG, "NOT Found any matching wsDomain");

        return false;
    }


    @Override
    public WebSocketConfig getModel() {
        return model;
    }

    public boolean isStoreDomain(String domain) {

        // Null or empty domains return false before any parsing; an empty domain would otherwise
        // be contained in every hostname.
        if (TextUtils.isEmpty(domain)) {
            Log2.verbose(TAG, "Empty Domain cannot be matched");
            return false;
        }

        // Built on first use and kept in the static field for later calls.
        if (gson == null) {
            final GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            gson = gsonBuilder.create();
        }


        final String plainJson = model.getWsConfigJson();
        Log2.verbose(TAG, "plainJson = " + plainJson);

        if (TextUtils.isEmpty(plainJson)) {
            Log2.verbose(TAG, "Empty wsConfigDataObject PlainTextJson");
            return false;
        }

        SFWorkspaceConfiguration sfwc = gson.fromJson(plainJson, SFWorkspaceConfiguration.class);
        return matchesDomain(domain, sfwc.getStoreConfiguration().getStoreHostnames());
    }
}
