package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The drawer switches the list between the account's favourites and its recent files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q1.txt", "notes.txt", "plan.txt");

    @Test
    public void switchesBetweenFavoritesAndRecents() throws Exception {
        LaunchApp.favorite(server.get(), "alice", "plan.txt");
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);

        open(main, main.getString(R.string.strFavorites));
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("plan.txt")
                && !LaunchApp.listed(main).contains("notes.txt")));

        open(main, main.getString(R.string.strDashboard));
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")));
    }

    /** Opens the drawer from the toolbar and taps its row. */
    static void open(Activity main, String row) throws Exception {
        shadowOf(main).clickMenuItem(android.R.id.home);
        View drawer = main.findViewById(R.id.slide_menu_drawer);
        assertTrue(LaunchApp.texts(drawer).toString(), LaunchApp.settle(() -> LaunchApp.texts(drawer).contains(row)));
        LaunchApp.tap(drawer, row);
    }
}
