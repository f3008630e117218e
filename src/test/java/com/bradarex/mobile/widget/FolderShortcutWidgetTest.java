package com.bradarex.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bradarex.mobile.tablet.activities.FolderShortcutConfigureActivity;
import com.bradarex.mobile.tablet.activities.FolderWidgetAlertActivity;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The folder-shortcut widget: its set-up screen lets the user pick a folder of the account, the
 * widget keeps showing it after the phone restarts, and a tap on the widget has the main screen
 * open that folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderShortcutWidgetTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q3.txt");

    @Test
    public void theWidgetOpensItsFolder() throws Exception {
        ActivityController<? extends Activity> controller = LaunchApp.launchController(server.get(), true);
        Activity main = controller.get();
        LaunchApp.signIn(main, "alice", true);

        // The user places the widget on the home screen; the system starts its set-up screen.
        int widgetId = shadowOf(AppWidgetManager.getInstance(main))
                .createWidget(FolderShortcutWidgetProvider.class, R.layout.folder_widget_layout);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(main, FolderShortcutConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The home screen is in front while the widget is set up: the main screen has paused.
        controller.pause();
        Activity setup = LaunchApp.screen(configure);
        // The folder picker: into My Files, then its folder Reports, which is chosen.
        open(setup, "My Files");
        open(setup, "Reports");
        LaunchApp.tapShown(picker(setup).getView().findViewById(R.id.actionButton));
        LaunchApp.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());

        // The phone restarts: the home screen lays the widget out afresh and the system asks the
        // app to fill it in, which it does from the folder it stored for the widget.
        AppWidgetManager manager = AppWidgetManager.getInstance(main);
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
        manager.updateAppWidget(widgetId, new RemoteViews(main.getPackageName(), R.layout.folder_widget_layout));
        main.sendBroadcast(new Intent(main, FolderShortcutWidgetProvider.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        LaunchApp.idle();
        // The home screen shows the widget, which the user taps.
        View widget = shadowOf(manager).getViewFor(widgetId);
        assertEquals("Reports", ((TextView) widget.findViewById(R.id.shortcutFolderText)).getText().toString());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(widget);
        LaunchApp.tapShown(widget.findViewById(R.id.folderImageButton));
        Intent next = LaunchApp.waitFor("the main screen the tap opens",
                () -> shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen comes back in front and lists the folder's file.
        controller.resume();
        assertTrue("Reports is shown: " + LaunchApp.listed(main),
                LaunchApp.settle(() -> LaunchApp.listed(main).contains("q3.txt")));
        controller.pause().stop().destroy();
    }

    /** A widget whose account or folder the app no longer has tells the user so, and opens nothing. */
    @Test
    public void aWidgetWithoutItsAccountOrFolderTellsTheUser() throws Exception {
        ActivityController<? extends Activity> controller = LaunchApp.signedInController(server.get(), "alice");
        Activity main = controller.get();
        alert(main, "carol", "https://carol.example/sf/v3/Items(fo_home)", R.string.strNoAccountForWidgetMsg);
        alert(main, LaunchApp.account().getId(), null, R.string.strNoFolderFound);
        controller.pause().stop().destroy();
    }

    /** The widget's tap for the account and folder shows the alert screen with the message. */
    private static void alert(Activity main, String account, String folder, int message) throws Exception {
        shadowOf(main.getApplication()).clearNextStartedActivities();
        main.sendBroadcast(new Intent(main, FolderShortcutWidgetProvider.class)
                .setAction(FolderShortcutWidgetProvider.navigateAction)
                .putExtra("WidgetAccount", account).putExtra("WidgetFolderURL", folder));
        Intent next = LaunchApp.waitFor("the widget's alert", () -> shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(FolderWidgetAlertActivity.class.getName(), next.getComponent().getClassName());
        LaunchApp.screen(next);
        LaunchApp.dialogShowing(main.getString(message));
    }

    private static DialogFragment picker(Activity setup) throws InterruptedException {
        return LaunchApp.waitFor("the folder picker", () -> {
            DialogFragment picker = (DialogFragment) setup.getFragmentManager().findFragmentByTag("SelectorFragment");
            return picker != null && picker.getView() != null ? picker : null;
        });
    }

    /** Taps the row of the named folder once the picker lists it, and waits until the picker is in it. */
    private static void open(Activity setup, String name) throws InterruptedException {
        View picker = picker(setup).getView();
        LaunchApp.tapShown(LaunchApp.inRow(picker.findViewById(R.id.FolderListView), name, R.id.SFSwipeCell_contentLayout));
        LaunchApp.waitFor("the picker in " + name, () -> LaunchApp.texts(
                picker.findViewById(R.id.currentFolderTextView)).contains(name) ? name : null);
    }
}
