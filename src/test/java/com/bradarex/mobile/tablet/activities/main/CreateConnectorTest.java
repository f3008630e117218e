package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import com.bradarex.mobile.v3.fragments.CreateConnectorDialog;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the account's "Network Shares" folder the add button creates a connector: a name, the share's
 * path, its user name and password and a zone; the server finds the share with them and keeps the
 * new connector in the user's Network Shares.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateConnectorTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void connectorToANetworkShare() throws Exception {
        server.get().addNetworkShare("\\\\files\\team", server.newFolder("team"), "bob", "secret");
        // signed in with the start-up checks done (the app-links prompt answered), so no late
        // reopening of the home folder follows the navigation below
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        LaunchApp.drawerRow("Network Shares");
        assertTrue(settle(() -> {
            Object shown = ((FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class)).getCurrentFolder().get();
            return shown instanceof FolderItem && ((FolderItem) shown).isConnector()
                    && !((FolderItem) shown).getChildrenLoader().isNull();
        }));
        CreateConnectorDialog create = LaunchApp.addMenu(main, R.id.FABFolder, CreateConnectorDialog.class);
        View form = create.getView();
        LaunchApp.typeShown(form.findViewById(R.id.CreateConnector_nameInput), "Team files");
        LaunchApp.typeShown(form.findViewById(R.id.CreateConnector_path), "\\\\files\\team");
        LaunchApp.typeShown(form.findViewById(R.id.CreateConnector_username), "bob");
        LaunchApp.typeShown(form.findViewById(R.id.CreateConnector_password), "secret");
        LaunchApp.tapShown(form.findViewById(R.id.CreateConnector_selectZone));
        ListView zones = form.findViewById(R.id.SelectZone_listZones);
        assertTrue(settle(() -> zones.getAdapter() != null && zones.getAdapter().getCount() > 0));
        LaunchApp.tap(zones, "Network shares");
        LaunchApp.tapShown(form.findViewById(R.id.CreateConnector_createButton));
        // the user's connectors as the server lists them (its Network Shares folder's children)
        assertTrue(settle(() -> LaunchApp.api(server.get(), "alice", "Items(c-cifs)/Children", null)
                .contains("\"Name\":\"Team files\"")));
    }
}
