package com.bradarex.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bradarex.mobile.tablet.activities.FolderShortcutConfigureActivity;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.openaction.FolderOpenAction;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The folder-shortcut widget: its set-up screen lets the user pick a folder of the account, and a
 * tap on the widget has the main screen open that folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderShortcutWidgetTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theWidgetOpensItsFolder() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "alice", "Reports/");
        try {
            Activity main = LaunchApp.launch(server, true);
            LaunchApp.signIn(main, "alice");

            // The user places the widget on the home screen; the system starts its set-up screen.
            int widgetId = shadowOf(AppWidgetManager.getInstance(main))
                    .createWidget(FolderShortcutWidgetProvider.class, R.layout.folder_widget_layout);
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setClass(main, FolderShortcutConfigureActivity.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // The home screen is in front while the widget is set up: the main screen has paused.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            Activity setup = Robolectric.buildActivity(FolderShortcutConfigureActivity.class, configure).setup().get();
            // The folder picker: into My Files, then its folder Reports, which is chosen.
            open(setup, "My Files");
            open(setup, "Reports");
            picker(setup).getView().findViewById(R.id.actionButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());

            View widget = shadowOf(AppWidgetManager.getInstance(main)).getViewFor(widgetId);
            widget.findViewById(R.id.folderImageButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
            assertNotNull("the tap opens the main screen", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            Object pending = ViewModelRegistry.getTaskRunner().getPendingWidgetFolder().get();
            assertTrue("the main screen is to open the folder", pending instanceof FolderOpenAction);
        } finally {
            server.stop();
        }
    }

    private static DialogFragment picker(Activity setup) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.negativeButtonDialog) != null) {
                // The app-links question at start-up: "not now".
                latest.findViewById(R.id.negativeButtonDialog).performClick();
            }
            DialogFragment picker = (DialogFragment) setup.getFragmentManager().findFragmentByTag("SelectorFragment");
            if (picker != null && picker.getView() != null) {
                return picker;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no folder picker");
    }

    /** Taps the row of the named folder once the picker lists it. */
    private static void open(Activity setup, String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            RecyclerView list = picker(setup).getView().findViewById(R.id.FolderListView);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            for (int row = 0; row < list.getChildCount(); row++) {
                View item = list.getChildAt(row);
                if (hasText(item, name)) {
                    item.findViewById(R.id.SFSwipeCell_contentLayout).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(name + " not listed");
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
