package com.bradarex.mvvm.cache2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import app.util.ShareFileHelper;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.items.ItemViewModelFactory;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import java.net.URI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A folder opened through a link (a connector in Network Shares, which links to the share's
 * folder): once the link has been shown, the folder's cached contents are found by the link.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderLinkTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void aFolderShownThroughALinkIsFoundByTheLink() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        Account2 account = LaunchApp.account();
        URI shares = ShareFileHelper.getDefaultUri(account, "c-cifs");
        SFFolder team = new SFFolder();
        team.setId("dGVhbQ");
        team.setName("team");
        team.seturl(URI.create(shares.toString().replace("/sf/v3/Items(c-cifs)", "/cifs/v3/Items(dGVhbQ)")));
        ServiceLocator.getCacheStore().saveFolder(account, team, "{\"Name\":\"team\"}"); // as listed through the link

        SFFolder networkShares = new SFFolder();
        networkShares.setId("c-cifs");
        networkShares.seturl(shares);
        SFSymbolicLink link = new SFSymbolicLink();
        link.setId("sl1");
        link.setName("Team files");
        link.seturl(URI.create(shares.toString().replace("c-cifs", "sl1")));
        link.setLink(team.geturl());
        FolderItem shown = (FolderItem) ItemViewModelFactory.createItemViewModel(account, link);
        shown.setParentFolder((FolderItem) ItemViewModelFactory.createItemViewModel(account, networkShares));
        ServiceLocator.getCacheStore().put(shown); // as the folder list does when it shows a folder

        assertEquals("{\"Name\":\"team\"}", ServiceLocator.getCacheStore().getCachedJson(account.getId(), link.geturl().toString()));
        main.finish();
    }
}
