package com.bradarex.mvvm.connectors;

import static org.junit.Assert.assertEquals;

import com.bradarex.mvvm.app.AppViewModel;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account root's children as the app lists them: connectors it does not know and hidden items
 * leave, cloud storage connectors gather in one virtual folder and the Office 365 ones in another,
 * each under the root's address with its own id.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectorGroupingTest {
    private static final String TOP = "https://alice.sf-api.com/sf/v3/Items(top)";

    private static SFItem folder(String id, boolean hidden) {
        SFFolder f = new SFFolder();
        f.setId(id);
        f.setName(id);
        f.setIsHidden(hidden);
        f.seturl(URI.create(TOP.replace("top", id)));
        return f;
    }

    private static List<String> ids(List<SFItem> items) {
        List<String> ids = new ArrayList<>();
        for (SFItem i : items) {
            ids.add(i.getId());
        }
        return ids;
    }

    @Test
    public void connectorsAreGroupedUnderVirtualFolders() {
        SFFolder top = (SFFolder) folder("top", false);
        ArrayList<SFItem> children = new ArrayList<>();
        for (String id : new String[] {"fo1", "c-Box", "c-sp365", "c-Dropbox", "c-unknown"}) {
            children.add(folder(id, false));
        }
        children.add(folder("fo2", true));
        top.setChildren(children);

        AppViewModel.getInstance().init("ConnectorGroupingTest"); // as each of the app's components starts it
        OfflineAwareService service = new OfflineAwareService(RuntimeEnvironment.getApplication());
        service.removeUnsupportedChildren(top);
        service.groupConnectorItems(top.getChildren(), top);

        assertEquals(List.of("fo1", "personal_clound_connector", "office_365_connector"), ids(top.getChildren()));
        SFFolder personal = (SFFolder) top.getChildren().get(1);
        assertEquals(List.of("c-Box", "c-Dropbox"), ids(personal.getChildren()));
        assertEquals(TOP.replace("top", "personal_clound_connector"), personal.geturl().toString());
        assertEquals(top, personal.getParent());
        assertEquals(List.of("c-sp365"), ids(((SFFolder) top.getChildren().get(2)).getChildren()));
    }
}
