package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Search from the toolbar lists the server's matches from the whole account, subfolders too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolbarSearchTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/budget-q1.txt", "notes.txt");

    @Test
    public void searchShowsResults() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        LaunchApp.tapShown(main.findViewById(R.id.btnStartSearch));
        EditText field = LaunchApp.waitFor("the search field", () -> (EditText) main.findViewById(R.id.txtSearch));
        LaunchApp.typeShown(field, "budget");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(
                () -> LaunchApp.listed(main).contains("budget-q1.txt") && !LaunchApp.listed(main).contains("notes.txt")));
    }
}
