package com.bradarex.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bradarex.mobile.tablet.activities.FolderShortcutConfigureActivity;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.openaction.FolderOpenAction;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The folder-shortcut widget: its set-up screen lets the user pick a folder of the account, and a
 * tap on the widget has the main screen open that folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderShortcutWidgetTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/");

    @Test
    public void theWidgetOpensItsFolder() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");

        // The user places the widget on the home screen; the system starts its set-up screen.
        int widgetId = shadowOf(AppWidgetManager.getInstance(main))
                .createWidget(FolderShortcutWidgetProvider.class, R.layout.folder_widget_layout);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(main, FolderShortcutConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The home screen is in front while the widget is set up: the main screen has paused.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Activity setup = LaunchApp.screen(configure);
        // The folder picker: into My Files, then its folder Reports, which is chosen.
        open(setup, "My Files");
        open(setup, "Reports");
        picker(setup).getView().findViewById(R.id.actionButton).performClick();
        LaunchApp.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());

        View widget = shadowOf(AppWidgetManager.getInstance(main)).getViewFor(widgetId);
        widget.findViewById(R.id.folderImageButton).performClick();
        Intent next = LaunchApp.waitFor("the main screen the tap opens",
                () -> shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Object pending = ViewModelRegistry.getTaskRunner().getPendingWidgetFolder().get();
        assertTrue("the main screen is to open the folder", pending instanceof FolderOpenAction);
    }

    private static DialogFragment picker(Activity setup) throws InterruptedException {
        return LaunchApp.waitFor("the folder picker", () -> {
            Dialog prompt = LaunchApp.appLinksPrompt();
            if (prompt != null) {
                // The app-links question at start-up: "not now".
                prompt.findViewById(R.id.negativeButtonDialog).performClick();
            }
            DialogFragment picker = (DialogFragment) setup.getFragmentManager().findFragmentByTag("SelectorFragment");
            return picker != null && picker.getView() != null ? picker : null;
        });
    }

    /** Taps the row of the named folder once the picker lists it. */
    private static void open(Activity setup, String name) throws InterruptedException {
        picker(setup);
        LaunchApp.waitFor(name + " listed", () -> {
            DialogFragment picker = (DialogFragment) setup.getFragmentManager().findFragmentByTag("SelectorFragment");
            RecyclerView list = picker == null || picker.getView() == null ? null
                    : picker.getView().findViewById(R.id.FolderListView);
            if (list == null) {
                return null;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            for (int row = 0; row < list.getChildCount(); row++) {
                if (LaunchApp.texts(list.getChildAt(row)).contains(name)) {
                    return list.getChildAt(row);
                }
            }
            return null;
        }).findViewById(R.id.SFSwipeCell_contentLayout).performClick();
        LaunchApp.idle();
    }
}
