package com.bradarex.mvvm.connectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.callbacks.BaseCallback;
import app.util.ShareFileHelper;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.items.ItemViewModelFactory;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.api.models.SFFolder;
import java.net.URI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The parent a connector's folder gets when the server's answer carries none: the parent kept for
 * it when it was cached before, fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentResolutionTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void aConnectorFolderWithoutParentTakesTheOneKeptForIt() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        Account2 account = LaunchApp.account();
        URI shares = ShareFileHelper.getDefaultUri(account, "c-cifs");
        SFFolder folder = new SFFolder();
        folder.setId("dGVhbQ");
        folder.setName("team");
        folder.seturl(URI.create(shares.toString().replace("/sf/v3/Items(c-cifs)", "/cifs/v3/Items(dGVhbQ)")));
        SFFolder parent = new SFFolder();
        parent.setId("c-cifs");
        parent.seturl(shares);
        folder.setParent(parent);
        ServiceLocator.getCacheStore().saveFolder(account, folder, "{}"); // as it was cached when first opened
        folder.setParent(null);

        FolderItem[] resolved = new FolderItem[1];
        new OfflineAwareService(RuntimeEnvironment.getApplication()).resolveParent(
                (FolderItem) ItemViewModelFactory.createItemViewModel(account, folder), folder, false,
                new BaseCallback<FolderItem>() {
                    @Override
                    public void onSuccess(FolderItem item) {
                        resolved[0] = item;
                    }
                });
        assertTrue("resolved", LaunchApp.settle(() -> resolved[0] != null));
        assertEquals(shares, resolved[0].getParentFolder().getUri2());
        main.finish();
    }
}
