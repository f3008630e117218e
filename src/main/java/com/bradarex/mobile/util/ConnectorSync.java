/*
 * Keeps an account's cached connectors in line with the current connector list.
 * removeStaleConnectors deletes cached entries whose ids are gone, and saveConnectors writes each
 * current connector under a category chosen from its API version. Both work through
 * ServiceLocator's cache store, keyed by the account id.
 */
package com.bradarex.mobile.util;

import com.pelvaro.sharefile.api.models.ApiResponse;
import com.bradarex.mobile.mdxConnectors.ISFConnector;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.entity.ConnectorEntity;
import com.bradarex.mvvm.services.ServiceLocator;

import app.util.ShareFileHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ConnectorSync {
    /**
     * A fixed placeholder response whose last string matches the host that
     * AppUtils2.isStandAloneConnector looks for.
     */
    public static final ApiResponse INVALID_CONNECTOR = new ApiResponse("[INVALID]", "[INVALID]", "[INVALID]", "StandAloneConnector", "StandAloneConnector", "Stand.Alone.Connector", 1048575L);

    /**
     * Ids are gathered into a set so each cached entry is checked in constant time. With no cached
     * entries nothing is deleted, and an empty current list deletes every cached one.
     */
    public static void removeStaleConnectors(Account2 me, ArrayList<? extends ISFConnector> connectors) {
        ArrayList<ConnectorEntity> staleConnectors = ServiceLocator.getCacheStore().getConnectors(me.getId());
        if ((staleConnectors != null) && (!staleConnectors.isEmpty())) {
            Set<String> currentConnectorIdSet = new HashSet<String>();
            for (ISFConnector cashcashConnector : connectors){
                currentConnectorIdSet.add(cashcashConnector.getID());
            }

            for (ConnectorEntity stale : staleConnectors) {
                if (!currentConnectorIdSet.contains(stale.connectorId)){
                    ServiceLocator.getCacheStore().deleteConnector(me.getId(), stale.connectorId);
                }
            }
        }


    }

    public static void saveConnectors(Account2 me, ArrayList<? extends ISFConnector> connectors) {

        for (ISFConnector cashcashConnector : connectors) {
            // URLs reporting API version 2 are stored as "sharepointconnectors", and every other
            // version falls to "networkshareconnectors".
            if (ShareFileHelper.getApiVersion(cashcashConnector.getURL()) == 2) {
                ServiceLocator.getCacheStore().saveConnector(me.getId(), cashcashConnector.getID(), cashcashConnector.getURL(),
                        cashcashConnector.getName(), "sharepointconnectors");
            } else {
                //Improvement : Need to save connector integration type rather assuming it is network shares!!!
                ServiceLocator.getCacheStore().saveConnector(me.getId(), cashcashConnector.getID(), cashcashConnector.getURL(),
                        cashcashConnector.getName(), "networkshareconnectors");
            }
        }
    }
}
