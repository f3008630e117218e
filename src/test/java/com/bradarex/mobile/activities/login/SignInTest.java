package com.bradarex.mobile.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * Sign-in from the launcher: the main screen starts the sign-in screen, its web page signs the
 * user in, and the account the session builds appears with its top folder; a sign-in closed at the
 * page leaves no account.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalShareServer server;

    @Before
    public void startServer() throws Exception {
        server = LaunchApp.server(folder.getRoot(), "alice");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launcher's main screen (its controller), after a process start, against the local server. */
    public static ActivityController<? extends Activity> launchController(LocalShareServer server) throws Exception {
        LaunchApp.newProcess(); // (RemoteWipeTest's way in until it is on main: then LaunchApp's calls)
        return LaunchApp.launchController(server, true);
    }

    @Test
    public void signInAddsTheAccountWithItsTopFolder() throws Exception {
        Files.createDirectories(new File(folder.getRoot(), "alice/Reports").toPath());
        LaunchApp.newProcess();
        Activity main = LaunchApp.launch(server, true);

        LaunchApp.signIn(main, "alice");

        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        assertNotNull("signed in", account);
        assertEquals("alice", account.getUsername());
        assertEquals(1, ViewModelRegistry.getTaskRunner().getAccounts().size());
        RecyclerView list = main.findViewById(R.id.Folder_listview);
        assertTrue("the top folder lists the user's folder", shown(list, "Reports"));
    }

    @Test
    public void signInClosedAtThePageLeavesNoAccount() throws Exception {
        LaunchApp.newProcess();
        Activity main = LaunchApp.launch(server, true);
        ShadowActivity.IntentForResult login = LaunchApp.signInScreen(main);
        Activity page = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();

        page.findViewById(R.id.closeButton).performClick();
        shadowOf(main).receiveResult(login.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(null, ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        assertEquals(0, ViewModelRegistry.getTaskRunner().getAccounts().size());
    }

    private static boolean shown(RecyclerView list, String name) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static String text(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(text(group.getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }
}
