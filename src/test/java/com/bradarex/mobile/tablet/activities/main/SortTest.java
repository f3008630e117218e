package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The folder header's sort option re-sorts the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SortTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sortChangesTheOrder() throws Exception {
        LocalShareServer server = MainScreen.server(tmp.getRoot(), "alice", "a.txt", "b.txt");
        try {
            Activity main = MainScreen.launch(server, true);
            MainScreen.signIn(main, "alice");
            assertTrue(MainScreen.listed(main).toString(),
                    MainScreen.settle(() -> ViewTypeTest.before(MainScreen.listed(main), "a.txt", "b.txt")));

            ViewTypeTest.choose(main, R.id.sortLabel, main.getString(R.string.strSortOptionName, main.getString(R.string.strSortNameDown)));
            assertTrue(MainScreen.listed(main).toString(),
                    MainScreen.settle(() -> ViewTypeTest.before(MainScreen.listed(main), "b.txt", "a.txt")));
        } finally {
            server.stop();
        }
    }
}
