package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The folder header's sort option re-sorts the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SortTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "a.txt", "b.txt");

    @Test
    public void sortChangesTheOrder() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        assertTrue(LaunchApp.listed(main).toString(),
                LaunchApp.settle(() -> ViewTypeTest.before(LaunchApp.listed(main), "a.txt", "b.txt")));

        ViewTypeTest.choose(main, R.id.sortLabel, main.getString(R.string.strSortOptionName, main.getString(R.string.strSortNameDown)));
        assertTrue(LaunchApp.listed(main).toString(),
                LaunchApp.settle(() -> ViewTypeTest.before(LaunchApp.listed(main), "b.txt", "a.txt")));
    }
}
