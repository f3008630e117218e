/*
 * Drives a home-screen shortcut widget that opens a stored folder in the main activity. onUpdate
 * draws each widget whose folder is in the cache store and wires its button to a broadcast that
 * carries the account and folder extras back to this provider. onReceive catches that broadcast
 * and runs its checks in order. It then either queues a FolderOpenAction on the task runner and
 * starts MainActivity, or launches FolderWidgetAlertActivity with a title and message. onDeleted
 * drops the cached entry for removed widgets, and all other broadcasts go to the base
 * AppWidgetProvider, which dispatches them to onUpdate and onDeleted.
 */
package com.bradarex.mobile.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.PendingIntentHelper;
import com.bradarex.mobile.tablet.activities.FolderWidgetAlertActivity;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.entity.FolderSummary;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.openaction.FolderOpenAction;
import com.bradarex.mvvm.services.ServiceLocator;

public class FolderShortcutWidgetProvider extends AppWidgetProvider {

    /**
     * Custom action set on each widget's click intent; onReceive compares it ignoring case to tell
     * a click apart from system widget broadcasts.
     */
    public static String navigateAction = "com.bradarex.mobile.widget.FolderShortcutWidgetProvider.WIDGET_NAVIGATE_ACTION";

    @Override
    public void onDeleted(Context context, int [] appWidgetIds) {
        super.onDeleted(context,appWidgetIds);
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            // The store then keeps no folder for widget ids that no longer exist.
            ServiceLocator.getCacheStore().remove(appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Runs on every broadcast this provider receives, before any of the checks below.
        AppViewModel.getInstance().init(FolderShortcutWidgetProvider.class.getSimpleName());

        String intentAction = intent.getAction();

        if (navigateAction.equalsIgnoreCase(intentAction)){

            BusyErrorMessage busyErrorMessage = ViewModelRegistry.getTaskRunner().getStatus().get();
            // Any status other than TRUE stops the click with an error alert built from that
            // status, before the account or folder is looked at.
            if (busyErrorMessage != BusyErrorMessage.TRUE){
                showErrorAlert(context, busyErrorMessage);
                return;
            }

            String accountId = intent.getStringExtra("WidgetAccount");
            String folderUrl = intent.getStringExtra("WidgetFolderURL");

            // A missing extra and an id the task runner does not know both give the same
            // no-account alert. This check comes before the folder check, so a click with neither
            // extra reports the missing account.
            if (accountId == null || ViewModelRegistry.getTaskRunner().getAccounts().findById(accountId) == null) {
                showNoAccountAlert(context);
                return;
            }

            if (folderUrl == null) {
                showNoFolderAlert(context);
                return;
            }

            // The check above already found this id, so this second lookup is expected to return
            // an account.
            Account2 account = ViewModelRegistry.getTaskRunner().getAccounts().findById(accountId);

            if (account.hasOAuthToken()) {
                String activeAccountId  = ServiceLocator.getItemRepository().getLastAccountId();
                // Opening a folder for an account other than the last one used sets needsRefresh
                // before the pending folder is queued.
                if (!activeAccountId.equalsIgnoreCase(accountId)) {
                    ViewModelRegistry.getTaskRunner().setNeedsRefresh(true);
                }

                FolderOpenAction openAction = new FolderOpenAction(accountId, folderUrl);
                // Stored on the task runner before MainActivity is started; the activity intent
                // carries no extras, so the folder travels only through this shared pending value.
                ViewModelRegistry.getTaskRunner().getPendingWidgetFolder().set(openAction);

                openMainActivity(context);
            } else {
                // An account without an OAuth token gets an alert naming the account instead of
                // opening the folder.
                showUserLoggedOutAlert(context, account.name().get());
            }

        } else {
            // Standard widget broadcasts reach onUpdate and onDeleted through the base class.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            FolderSummary folderSummary = ServiceLocator.getCacheStore().getFolder(appWidgetId);

            // Widgets with no cached folder are skipped and keep whatever they showed before.
            if (folderSummary != null) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.folder_widget_layout);

                remoteViews.setTextViewText(R.id.shortcutFolderText, folderSummary.folderName);

                Intent intent = new Intent(context, FolderShortcutWidgetProvider.class);
                intent.setAction(navigateAction);
                intent.putExtra("WidgetAccount", folderSummary.accountId);
                intent.putExtra("WidgetFolderURL", folderSummary.folderUrl);
                // The extras carry the account, the folder URL and the widget id; onReceive reads
                // only the first two.
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                // The widget id is passed together with the intent. Android ignores extras when
                // matching PendingIntents, so if this id did not keep them apart,
                // FLAG_UPDATE_CURRENT would give every widget the extras of the last one updated.
                final PendingIntent pendingIntent =
                        PendingIntentHelper.createBroadcastPendingIntent(
                                context,
                                appWidgetId,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );

                remoteViews.setOnClickPendingIntent(R.id.folderImageButton, pendingIntent);
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
        }
    }
    private void showNoAccountAlert(Context context) {
        Intent intent = new Intent(context, FolderWidgetAlertActivity.class);
        intent.putExtra("AlertTitle", getString(R.string.strNoAccountForWidgetTitle));
        intent.putExtra("AlertMessage", getString(R.string.strNoAccountForWidgetMsg));
        launchActivity(intent, context);
    }

    private void showErrorAlert(Context context, BusyErrorMessage message) {
        Intent intent = new Intent(context, FolderWidgetAlertActivity.class);
        intent.putExtra("AlertTitle", getString(R.string.strSharefile));
        // The message text comes from the status object itself, not from a string resource.
        intent.putExtra("AlertMessage", message.getErrorMessage(2));
        launchActivity(intent, context);
    }

    private void showNoFolderAlert(Context context) {
        Intent intent = new Intent(context, FolderWidgetAlertActivity.class);
        intent.putExtra("AlertTitle", getString(R.string.strSharefile));
        intent.putExtra("AlertMessage", getString(R.string.strNoFolderFound));
        launchActivity(intent, context);
    }

    private void showUserLoggedOutAlert(Context context, String accountName) {
        Intent intent = new Intent(context, FolderWidgetAlertActivity.class);
        intent.putExtra("AlertTitle", getString(R.string.strSharefile));
        intent.putExtra("AlertMessage", getFormattedString(R.string.strUserLoggedOut, accountName));
        launchActivity(intent, context);
    }

    private void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        launchActivity(intent, context);
    }

    /**
     * Strings come from the service locator's resolver, not from the Context.
     */
    private String getString(int id) {
        return ServiceLocator.getStringResolver().getString(id);
    }

    private String getFormattedString(int id, String args) {
        return ServiceLocator.getStringResolver().formatString(id, args);
    }

    private void launchActivity(Intent intent, Context context) {
        // NEW_TASK is needed to start an activity from a broadcast receiver's Context, which is
        // not an activity. CLEAR_TOP brings an existing instance forward and removes the
        // activities above it in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
