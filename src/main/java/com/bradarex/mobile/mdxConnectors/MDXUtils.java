/*
 * Keeps an account's cached connector folders in step with a connector list. One method writes
 * each connector as a cached folder; the other deletes cached folders whose connector ID is not in
 * the list. Both key every cache call by the account's ID.
 */
package com.bradarex.mobile.mdxConnectors;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.entity.ConnectorEntity;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.util.ShareFileHelper;

/*
 *  Platform specific utilities to support connectors
 */
public class MDXUtils {
  // save connectors to cache
  public static void updateConnectorFolders(Account2 account,  ArrayList<? extends ISFConnector> connectorsList)
  {
    for(ISFConnector mdxc: connectorsList)
    {
      // The API version taken from the connector URL picks the folder type: version 2 is stored as
      // sharepointconnectors and any other value as networkshareconnectors.
      int apiVersion= ShareFileHelper.getApiVersion(mdxc.getURL());
      if(apiVersion == 2)
        ServiceLocator.getCacheStore().saveConnectorFolder(account.getId(), mdxc.getID(), mdxc.getURL(), mdxc.getName(), "sharepointconnectors");
      else
        ServiceLocator.getCacheStore().saveConnectorFolder(account.getId(), mdxc.getID(), mdxc.getURL(), mdxc.getName(), "networkshareconnectors");
    }
  }

  // remove cached folders of connectors that are no longer in the list
  public static void deleteUnavailableConnectorFolders(Account2 account,  ArrayList<? extends ISFConnector> connectorsList)
  {
    ArrayList<ConnectorEntity> connectorFolderEntities = ServiceLocator.getCacheStore().getConnectorFolders(account.getId());

    // With nothing cached there is nothing to prune, so the list is not read.
    if(connectorFolderEntities == null || connectorFolderEntities.isEmpty()) return;

    // list of valid connector IDs
    Set<String> connectorIds = new HashSet<>();
    for(ISFConnector mdxc: connectorsList)
    {
      // The set gives fast membership checks, and duplicate IDs collapse into one entry.
      connectorIds.add(mdxc.getID());
    }

    // clear entries with orphaned connectors
    for(ConnectorEntity cfe:  connectorFolderEntities)
    {
      // Example: list IDs {a, b} and cached folders {a, c} delete only c's folder. An empty list
      // deletes every cached folder.
      if(!connectorIds.contains(cfe.connectorId))
      {
        ServiceLocator.getCacheStore().deleteConnectorFolder(account.getId(), cfe.connectorId);
      }
    }
  }
}
