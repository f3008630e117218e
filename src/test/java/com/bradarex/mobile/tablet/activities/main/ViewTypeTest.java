package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The folder header's view option switches the list from columns to rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewTypeTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "a.txt", "b.txt");

    @Test
    public void viewTypeChangesTheList() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        assertTrue(LaunchApp.listed(main).toString(),
                LaunchApp.settle(() -> before(LaunchApp.listed(main), "a.txt", "b.txt")));

        RecyclerView list = main.findViewById(R.id.Folder_listview);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        choose(main, R.id.viewOption, main.getString(R.string.strViewTypeList));
        assertTrue(LaunchApp.settle(() -> !(list.getLayoutManager() instanceof GridLayoutManager)));
        assertTrue(LaunchApp.listed(main).toString(), before(LaunchApp.listed(main), "a.txt", "b.txt"));
    }

    static boolean before(List<String> texts, String first, String second) {
        return texts.contains(first) && texts.contains(second) && texts.indexOf(first) < texts.indexOf(second);
    }

    /** Taps the header's option button and picks the option in the sheet it opens. */
    static void choose(Activity main, int button, String option) throws Exception {
        LaunchApp.tapShown(main.findViewById(R.id.folderHeader).findViewById(button));
        DialogFragment sheet = LaunchApp.waitFor("the options sheet",
                () -> sheet(main) != null && sheet(main).getDialog() != null ? sheet(main) : null);
        View content = sheet.getDialog().getWindow().getDecorView();
        LaunchApp.tap(content, option);
        assertTrue("the sheet closes", LaunchApp.settle(() -> sheet(main) == null));
    }

    private static DialogFragment sheet(Activity main) {
        return (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("DIALOG");
    }
}
