/*
 * Turns Firebase data messages into local notifications for two event types, an item being shared
 * and a file being uploaded to a request. onMessageReceived checks that the payload belongs to the
 * account last used, that the account is known and that it still has an OAuth token. It then maps
 * the payload into a model type and hands it to the matching handler. Each handler either builds
 * default texts at once or first fetches details from the server through asynchronous callbacks.
 * Both routes end in a Bundle of extras and a call to showNotification. Each notification is
 * posted under a tag derived from the share, so a later event for the same share replaces the
 * earlier one.
 */
package com.bradarex.mobile.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.pelvaro.sfpn.model.ItemShared;
import com.pelvaro.sfpn.model.RequestedFileUploaded;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFShare;
import com.pelvaro.sharefile.api.models.SFUser;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradarex.mobile.PendingIntentHelper;
import com.bradarex.mobile.tablet.activities.SFNotificationhandleActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import app.log.core.Log2;
import app.util.ShareFileHelper;
import app.callbacks.BaseCallback;

import java.net.URI;
import java.net.URISyntaxException;

public class ShareFileMessagingService extends FirebaseMessagingService {

    private static final String TAG = ShareFileMessagingService.class.getSimpleName();

    /**
     * Builder for the Gson instance below, which onMessageReceived creates on first use and then
     * reuses for later messages on this service instance.
     */
    private GsonBuilder m_gsonBuilder = new GsonBuilder();
    private Gson m_gson = null;
    /**
     * Launcher icon scaled to the large-icon size, decoded at most once and then cached for the
     * life of the service instance.
     */
    private Bitmap notificationIcon = null;

    /**
     * Scans the notifications this app is currently showing and returns true when one was posted
     * with exactly this tag (case-sensitive). It also returns false when the NotificationManager
     * cannot be obtained. The senders use it to pick a different text when a notification for the
     * same share is already on screen.
     */
    private boolean hasActiveNotification(String tag) {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
            for (StatusBarNotification notification : notifications) {
                if (tag.equals(notification.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }

        /**
         * Clears cached folder events for an account id that is not among the known accounts. For
         * a known account the method does nothing.
         */
        private void refreshUser(String accountId) {
            if (ViewModelRegistry.getTaskRunner().getAccounts().findById(accountId) == null) {
                //Detected push notification for new account
                ServiceLocator.getFolderEvents().clearFor(accountId);
            }
        }

        /**
         * Every early return below drops the message without showing anything: an empty data map,
         * a missing UserId, another account, an unknown account, or an account with no OAuth
         * token.
         */
        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {

            if (m_gson == null) {
                m_gson = m_gsonBuilder.create();
            }

            // The app view model may not be set up when the process was started just to deliver
            // this message, so it is initialized here before any repository or account lookup.
            if (AppViewModel.getInstance() != null && !AppViewModel.getInstance().isInitialized()) {
                AppViewModel.getInstance().init(ShareFileMessagingService.class.getSimpleName());
            }

            if (remoteMessage.getData().size() > 0) {
                Log2.debug(TAG, "Message data payload: " + remoteMessage.getData().toString());

                String userId = remoteMessage.getData().get("UserId");

                if (userId == null) {
                    return;
                }

                // The comparison ignores case, so "ABC" and "abc" count as the current account;
                // any other id is only passed to refreshUser.
                if (!userId.equalsIgnoreCase(ServiceLocator.getItemRepository().getLastAccountId())) {
                    //the notification is for another user, refresh that account
                    refreshUser(userId);
                    return;
                }
                Account2 account = ViewModelRegistry.getTaskRunner().getAccounts().findById(userId);

                if (account == null) {
                    //Detected push notification for new account
                    refreshUser(userId);
                    return;
                }
                if (!account.hasOAuthToken()) {
                    //We already logged out from this user, ignore
                    Log2.debug(TAG, "User logged out, ignoring notification");
                    return;
                }

                // String.valueOf turns a missing "odata.type" into the text "null", which falls to
                // the default branch instead of throwing.
                switch (String.valueOf(remoteMessage.getData().get("odata.type"))) {
                    case "ItemShared":
                        // The payload map is serialized to JSON and parsed back into the model, so
                        // its field names must match the model's JSON names.
                        ItemShared itemShared = m_gson.fromJson(m_gson.toJson(remoteMessage.getData()), ItemShared.class);
                        handleItemShared(account, itemShared, isRequestShare(itemShared));
                        {
                            break;
                        }
                    case "RequestedFileUploaded":
                        RequestedFileUploaded requestedFileUploaded = m_gson.fromJson(m_gson.toJson(remoteMessage.getData()), RequestedFileUploaded.class);
                        handleRequestedFileUploaded(account, requestedFileUploaded);
                        break;
                    default:
                        Log2.info("Unknown notification type");
                        break;
                }
            }
        }

        /**
         * The notification tag groups uploads by request: with no alias id and share id "s1" it is
         * "RequestedFileUploadeds1". Uploads to the same request therefore share one notification
         * slot.
         */
        private void handleRequestedFileUploaded(final Account2 Account2, final RequestedFileUploaded requestedFileUploaded) {
            URI fileUri = ShareFileHelper.getDefaultUri(Account2, requestedFileUploaded.getFileId());

            String notificationTag = "RequestedFileUploaded" +
                    (requestedFileUploaded.getAliasId() != null ?
                            requestedFileUploaded.getAliasId() : requestedFileUploaded.getShareId());

            // While suppressed, the file is not loaded, so the bundle has no parent folder URI and
            // the text has no file name.
            if (shouldSuppressNotifications(Account2)) {
                Bundle extras = buildRequestedFileBundle(Account2, fileUri, null, notificationTag);

                sendRequestedFileNotification(Account2, requestedFileUploaded.getUploadedById(), extras, notificationTag, null);
            } else {

                // Both callbacks end in the same sender: on success the parent folder URI and item
                // go in, and on error they are left null.
                ServiceLocator.getPreferences().loadItem(Account2, fileUri, null, new BaseCallback<Item>() {
                    @Override
                    public void onSuccess(Item item) {
                        Bundle extras = buildRequestedFileBundle(Account2, fileUri, item.getParentFolder().getUri(), notificationTag);

                        sendRequestedFileNotification(Account2, requestedFileUploaded.getUploadedById(), extras, notificationTag, item);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Exception e) {
                        Log2.error(TAG, e);

                        Bundle extras = buildRequestedFileBundle(Account2, fileUri, null, notificationTag);

                        sendRequestedFileNotification(Account2, requestedFileUploaded.getUploadedById(), extras, notificationTag, null);
                    }
                });
            }
        }

        /**
         * The uploader is looked up by id. Four texts are possible, chosen by whether that lookup
         * succeeds, whether the item is known, and whether a notification with this tag is still
         * showing.
         */
        private void sendRequestedFileNotification(Account2 Account2, String uploadedById,
                                                   final Bundle extras, final String notificationTag, final Item item) {
            ServiceLocator.getPreferences().fetchUser(Account2, uploadedById, new BaseCallback<SFUser>() {

                @Override
                public void onSuccess(SFUser user) {
                    if (item == null) {
                        String message = hasActiveNotification(notificationTag) ?
                                getString(R.string.strRequestedUserFilesUploaded, user.getFullNameShort()) :
                                getString(R.string.strRequestedFileUploadedMessageWithoutFile, user.getFullNameShort());

                        showNotification(message, notificationTag, extras, "items_notification");
                    } else {
                        String message = hasActiveNotification(notificationTag) ?
                                getString(R.string.strRequestedUserFilesUploadedLocation, user.getFullNameShort(), item.getParentFolder().getName()) :
                                getString(R.string.strRequestedFileUploadedMessage, user.getFullNameShort(), item.getName(), item.getParentFolder().getName());
                        showNotification(message, notificationTag, extras, "items_notification");
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, Exception exception) {
                    Log2.error(TAG, exception);

                    if (item == null) {
                        String message = hasActiveNotification(notificationTag) ?
                                getString(R.string.strRequestedFilesUploaded) :
                                getString(R.string.strRequestedFileUploadedDefMessage);
                        showNotification(message, notificationTag, extras, "items_notification");
                    } else {

                        // Without the uploader record, the item's creator first and last names
                        // stand in for the uploader's short name.
                        String fullName = item.getCreatorFirstName() + " " + item.getCreatorLastName();
                        String message = hasActiveNotification(notificationTag) ?
                                getString(R.string.strRequestedUserFilesUploadedLocation, fullName, item.getParentFolder().getName()) :
                                getString(R.string.strRequestedFileUploadedMessage, fullName, item.getName(), item.getParentFolder().getName());
                        showNotification(message, notificationTag, extras, "items_notification");

                    }
                }
            });
        }

        /**
         * The tag is "ItemShared" plus the share id, so the same share always maps to the same
         * notification. The suppressed branch skips the share fetch and falls back to default
         * texts.
         */
        private void handleItemShared(final Account2 Account2, final ItemShared itemShared, final boolean isRequest) {
            if (shouldSuppressNotifications(Account2)) {
                String notificationTag = "ItemShared" + itemShared.getShareId();

                Bundle extras = buildItemSharedBundle(null, Account2,
                        itemShared.getShareId(), notificationTag, isRequest);

                showItemSharedNotification(null, itemShared, isRequest, extras);
            } else {
                URI shareUri = buildShareUri(Account2, itemShared.getShareId());

                // isRequest is passed on to fetchShare as well, so request shares and ordinary
                // shares are fetched with that flag set.
                ServiceLocator.getPreferences().fetchShare(shareUri, Account2, new BaseCallback<SFShare>() {
                    @Override
                    public void onSuccess(SFShare share) {
                        String notificationTag = "ItemShared" + itemShared.getShareId();

                        Bundle extras = buildItemSharedBundle(share, Account2,
                                itemShared.getShareId(), notificationTag, isRequest);

                        showItemSharedNotification(share, itemShared, isRequest, extras);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Exception e) {
                        // After the base error handling, a notification is still shown with the
                        // default text, built with a null share.
                        super.onError(errorCode, errorMessage, e);

                        String notificationTag = "ItemShared" + itemShared.getShareId();

                        Bundle extras = buildItemSharedBundle(null, Account2,
                                itemShared.getShareId(), notificationTag, isRequest);

                        showItemSharedNotification(null, itemShared, isRequest, extras);
                    }
                }, isRequest);
            }
        }

        /**
         * Builds and posts one notification whose tap opens the notification-handling activity
         * with the given extras.
         */
        private void showNotification(String message, String tag, Bundle extras, String channel) {
            Intent intent = new Intent(this, SFNotificationhandleActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an instance of the activity that is already on top
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(extras);

            // The request code comes from the current time, so PendingIntents made in different
            // milliseconds stay distinct and each keeps its own extras despite
            // FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntentHelper.createActivityPendingIntent(this, (int) System.currentTimeMillis(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);


            // The assignment inside the condition decodes the icon only when nothing is cached
            // yet, and scales it only when decoding succeeded.
            if (notificationIcon == null && (notificationIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon)) != null) {
                int height = (int) getResources().getDimension(android.R.dimen.notification_large_icon_height);
                int width = (int) getResources().getDimension(android.R.dimen.notification_large_icon_width);
                notificationIcon = Bitmap.createScaledBitmap(notificationIcon, height, width, true);
            }

            String contentTitle = getString(com.pelvaro.mvpn.R.string.app_name);
            Uri alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = ServiceLocator.getNotificationFactory().createNotificationBuilder(this, channel);

            // The small icon depends on whether the context label source is enabled.
            boolean qe = ServiceLocator.getContextLabelSource().isEnabled();
            builder.setSmallIcon(qe ? R.drawable.qe_notification : R.drawable.sf_notification);
            builder.setContentTitle(contentTitle);
            builder.setContentText((CharSequence) message);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(message);
            builder.setStyle(style);
            // With auto-cancel off, the notification stays in the shade after it is tapped.
            builder.setAutoCancel(false);
            builder.setSound(alertSound);
            builder.setContentIntent(pendingIntent);
            builder.setChannelId(channel);

            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // All notifications share this fixed id, so the tag alone tells them apart; posting
            // again with an equal tag replaces that notification in place.
            mNotificationManager.notify(tag, 3102012, builder.build());
        }

        private boolean isRequestShare(ItemShared itemShared) {
            return itemShared.getShareType() == ItemShared.ShareTypeEnum.REQUEST;
        }

        public static URI buildShareUri(Account2 Account2, String shareAlias) {
            try {
                String uri = String.format("https://%s.%s/sf/v3/Shares(%s)", Account2.getSubdomain(), Account2.getAccountName(), shareAlias);
                return new URI(uri);
            } catch (URISyntaxException e) {
                Log2.error(TAG, e);
            }
            // Reached only when the formatted text is not a valid URI; in that case the error is
            // logged and the caller gets null.
            return null;
        }

        private void showItemSharedNotification(SFShare share, ItemShared itemShared, boolean isRequest, Bundle extras) {
            String notificationTag = "ItemShared" + itemShared.getShareId();

            String message;

            // Without share details, the text depends only on whether this is a request; otherwise
            // it names the share creator.
            if (share == null) {
                message = getString(isRequest ? R.string.strRequestFileDefNotificationMessage :
                        R.string.strFileShareDefNotificationMessage);
            } else {
                message = isRequest ?
                        getString(R.string.strRequestFileNotificationMessage, share.getCreator().getFullNameShort()) :
                        getString(R.string.strFileShareNotificationMessage, share.getCreator().getFullNameShort());
            }

            showNotification(message, notificationTag, extras, "items_notification");
        }

        /**
         * Packs everything the notification activity needs to open the share. ShareUrl is present
         * only when the share was fetched.
         */
        private Bundle buildItemSharedBundle(SFShare share, Account2 Account2, String shareAlias, String notificationTag,
                                             boolean isRequest) {
            // The API host is split on literal dots and needs at least one dot, or parts[1] throws
            // ArrayIndexOutOfBoundsException. For example, "example.com" gives Domain "example"
            // and ControlPlane "com". Any labels after the second are dropped.
            String []parts = Account2.getAccountName().split("[.]");

            Bundle extras = new Bundle();
            extras.putString("AccountId", Account2.getId());
            extras.putString("Subdomain", Account2.getSubdomain());
            extras.putString("Domain", parts[0]);
            extras.putString("ShareAlias", shareAlias);
            extras.putString("ControlPlane", parts[1]);
            if (share != null) {
                extras.putString("ShareUrl", share.getUri().toString());
            }
            extras.putString("NotificationType", "ItemShared");
            extras.putString("NotificationTag", notificationTag);
            extras.putBoolean("IsRequest", isRequest);
            return extras;
        }

        /**
         * Packs the account, the file URI and the tag for the notification activity.
         * ParentFolderUri is added only when the item was loaded successfully.
         */
        private static Bundle buildRequestedFileBundle(final Account2 Account2, URI fileUri, URI parentFolderUri, String notificationTag) {
            Bundle extras = new Bundle();
            extras.putString("AccountId", Account2.getId());
            extras.putString("FileUri", fileUri.toString());
            if (parentFolderUri != null) {
                extras.putString("ParentFolderUri", parentFolderUri.toString());
            }
            extras.putString("NotificationTag", notificationTag);
            extras.putString("NotificationType", "RequestedFileUploaded");
            return extras;
        }

        //While the account's initial sync has not completed, notifications are shown
        //with default texts instead of fetching details from the server
        private boolean shouldSuppressNotifications(Account2 account) {
            // Suppresses when this account's initial sync has not completed and the shared initial
            // sync is either still running or has no result yet.
            // The first sync is the load of the account's root folder.
            return account.getFolderProperty().isNull() && ViewModelRegistry.getTaskRunner().isLoading().get();
        }

}
