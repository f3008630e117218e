/*
 * Implements the sharing selection actions: building the share menu model, creating share links
 * and copying them to the clipboard, requesting links, and exporting a file to another app. The
 * link and export flows are asynchronous. Each one posts a progress model in a SettingsRequest and
 * starts a request through the preferences service or the temp-file fetcher. Its callback then
 * hides the progress and copies the link, posts an OptionsRequest chooser or posts an ErrorResult.
 * Every request object goes through ServiceLocator.getAnalytics().post, and the stored Context
 * supplies the clipboard, toasts, strings and the package manager.
 */
package com.bradarex.mvvm.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFShare;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.tablet.activities.SFUploadToActivity;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.selection.IconListItem;
import com.bradarex.mvvm.selection.SelectableItems;
import com.bradarex.mvvm.selection.SelectableItemsModel;
import com.bradarex.mvvm.intents.ObjectAttribute;
import com.bradarex.mvvm.intents.ObjectStyle;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.OptionsRequest;
import com.bradarex.mvvm.main.SettingsRequest;
import com.bradarex.mvvm.progress.ProgressViewModelImpl;
import com.bradarex.mvvm.services.SelectionActions;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.ViewModelRegistry;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsHelper;
import app.holder.ValueHolder;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;
import app.util.ShareFileHelper;
import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;

public class ShareService implements SelectionActions {
    /**
     * Used for the clipboard service, toast messages, string lookups and the package manager
     * handed to chooser requests.
     */
    private final Context context;

    public ShareService(Context context) {
        this.context = context;
    }

    private void shareViaIntent(String url) {
        String title = ServiceLocator.getStringResolver().getString(R.string.strShareVia);
        // The chooser is built from the link, a localized title and a list that excludes
        // SFUploadToActivity.
        ServiceLocator.getAnalytics().post(new OptionsRequest(new ObjectStyle(url, title, context.getPackageManager(), getExcludedActivities())));
    }

    private boolean isAnonymousLinkAllowed(List<Item> items) {
        // Only the first item decides. Anonymous links are allowed when it belongs to a
        // StandAloneAccount and isFavorite returns true; a null or empty list gives false.
        if (items != null && !items.isEmpty()) {
            if (items.get(0).getAccount() instanceof StandAloneAccount) {
                return items.get(0).isFavorite();
            }
        }
        return false;
    }

    private void copyToClipboard(String link) {
        // Replaces whatever primary clip the system holds with a plain-text clip labelled "Link",
        // then confirms with a long toast.
        ClipboardManager clipboard=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Link", link));
        Toast.makeText(context, context.getString(R.string.strLinkToClipboard), Toast.LENGTH_LONG).show();
    }

    /**
     * An empty list counts as shareable. An item is shareable when it may be sent;
     * getNotDownloadable holds the send permission.
     */
    private boolean allItemsShareable(List<Item> items) {
        for (Item item : items) {
            // The loop stops at the first item whose flag is false, so a single such item makes
            // the whole selection fail.
            if (!(Boolean) item.getNotDownloadable().get()) return false;
        }
        return true;
    }

    @Override
    public SelectableItems createShareItems(List<Item> items) {
        IconListItem shareByEmail = null;
        // temp first records whether all items pass and is then reused for the provider check.
        // With an empty list, allItemsShareable returns true and items.get(0) throws
        // IndexOutOfBoundsException.
        boolean temp = allItemsShareable(items);
        if (temp) {
            shareByEmail = createEmailAction(items);
            // The flag given to the model is true only when all items pass and the first item's
            // provider is neither SF nor proxy service. The email action exists whenever all items
            // pass, regardless of provider.
            temp = items.get(0).getProviderType() != ProviderType.PROVIDER_TYPE_SF && items.get(0).getProviderType() != ProviderType.PROVIDER_TYPE_PROXYSERVICE;
        }
        return new SelectableItemsModel(items, temp, shareByEmail);
    }

    private IconListItem createEmailAction(final List<Item> items) {
        return new IconListItem(ServiceLocator.getStringResolver().getString(R.string.strShareFileEmail), R.drawable.share_logo) {
            @Override
            public boolean isEnabled() {
                // Each call to isEnabled starts the email send for the captured items and then
                // reports true.
                ViewModelRegistry.getTaskRunner().sendEmail(items);
                return true;
            }
        };
    }

    @Override
    public boolean submit(View progressBar, List<Item> first, final ValueHolder<SessionState> state) {
        // For an MDX app no link is generated: the clipboard step runs with null and the method
        // returns true at once.
        if (ServiceLocator.getMdxService().isMdxApp()) {
            copyToClipboard(null);
            return true;
        }

        // The timed event and the share tag are recorded before the link request starts, so they
        // count even when the request later fails.
        AnalyticsHelper.trackNamedTimed(AppEvent.External, "Copy_Link", 1, state);
        trackShareEvent(first.get(0).getAccount().getId());

        final ProgressViewModelImpl progress = new ProgressViewModelImpl(false, R.string.mdx_generating_links);
        ServiceLocator.getAnalytics().post(new SettingsRequest(progress));
        BaseCallback<SFShare> callback = new BaseCallback<SFShare>() {
            @Override
            public void onSuccess(SFShare share) {
                // Any exception from hiding the progress or reading the share URI is logged and
                // shown as a failure toast. The finally block records the callback category on
                // both paths.
                try {
                    progress.isVisible().set(false);
                    copyToClipboard(share.getUri().toString());
                } catch (Exception e) {
                    Log2.error("ShareService", e);
                    Toast.makeText(context, context.getString(R.string.strLinkToClipboardFailed), Toast.LENGTH_SHORT).show();
                } finally {
                    AnalyticsHelper.trackCallbackCategory(AppEvent.External, state);
                }
            }

            @Override
            public void onError(int code, String status, Exception exception) {
                // The error path records a callback event rather than a category, hides the
                // progress, and posts an error keyed by UNKNOWN_ERROR_WITH_PERIOD.
                AnalyticsHelper.trackCallbackEvent(AppEvent.External, state);
                progress.visible.set(false);
                ServiceLocator.getAnalytics().post(new ErrorResult(StringResources.StringKey.UNKNOWN_ERROR_WITH_PERIOD, exception));
            }
        };

        // createShareLink takes an array, so the list is copied into one sized to match. This flow
        // always passes true where share passes the result of isAnonymousLinkAllowed.
        Item[] value = new Item[first.size()];
        first.toArray(value);
        ServiceLocator.getPreferences().createShareLink(value, true, callback);
        return true;
    }


    private void shareBySecureMail(String url, List<Item> items) {
        String title = ServiceLocator.getStringResolver().getString(R.string.strShareVia);
        // For example, one item named "a.txt" fills the single-item subject with that name. Zero
        // items, or two or more, use the multi-item subject, so the empty case never reaches
        // items.get(0).
        String message = items.size() > 1 || items.isEmpty()? ServiceLocator.getConnectorRegistry().getString(R.string.strShareBySecureMailSubjectMulti) :
                String.format(ServiceLocator.getConnectorRegistry().getString(R.string.strShareBySecureMailSubjectSingle), items.get(0).getName());

        ServiceLocator.getAnalytics().post(new OptionsRequest(new ObjectStyle(url, title, message, context.getPackageManager())));
    }

    @Override
    public boolean share(final List<Item> items, final boolean bySecureMail) {
        final ProgressViewModelImpl progress = new ProgressViewModelImpl(false, R.string.mdx_generating_links);
        ServiceLocator.getAnalytics().post(new SettingsRequest(progress));

        AnalyticsHelper.trackDefault(AppEvent.ShareWithLink);
        // The analytics event is recorded before the anonymity decision and the link request, so
        // it is counted even if the request fails.
        boolean isAnonymous = isAnonymousLinkAllowed(items);
        Log2.debug("ShareService", "should get Anonymous ShareLink: " + isAnonymous);

        Item[] temp = new Item[items.size()];
        ServiceLocator.getPreferences().createShareLink(items.toArray(temp), isAnonymous, new BaseCallback<SFShare>() {
            @Override
            public void onSuccess(SFShare share) {
                progress.visible.set(false);
                // The secure-mail path only builds a mail chooser with a subject. Otherwise the
                // link is copied and also offered through the general share chooser.
                if (bySecureMail) {
                    shareBySecureMail(share.getUri().toString(), items);
                } else {
                    copyToClipboard(share.getUri().toString());
                    shareViaIntent(share.getUri().toString());
                }
            }

            @Override
            public void onError(int code, String status, Exception exception) {
                progress.visible.set(false);
                ServiceLocator.getAnalytics().post(new ErrorResult(ServiceLocator.getStringResolver().getString(R.string.strUnknownErrorWithPeriod), exception));
            }
        });

        return true;
    }

    @Override
    public boolean requestLink(Item item) {
        // Same MDX shortcut as submit: no request is made and true is returned immediately.
        if (ServiceLocator.getMdxService().isMdxApp()) {
            copyToClipboard(null);
            return true;
        }

        final ProgressViewModelImpl progress = new ProgressViewModelImpl(false, R.string.mdx_generating_links);
        ServiceLocator.getAnalytics().post(new SettingsRequest(progress));

        AnalyticsHelper.trackDefault(AppEvent.RequestLink);
        // requestShare is given the item's own account. On success the link is copied, then the
        // same chooser that shareViaIntent builds is posted.
        ServiceLocator.getPreferences().requestShare(item.getAccount(), item, new ForwardingCallback<SFShare>() {
            @Override
            public void onSuccess(SFShare share) {
                progress.visible.set(false);
                copyToClipboard(share.getUri().toString());
                String title = ServiceLocator.getStringResolver().getString(R.string.strShareVia);
                ServiceLocator.getAnalytics().post(new OptionsRequest(new ObjectStyle(share.getUri().toString(), title, context.getPackageManager(), getExcludedActivities())));
            }

            @Override
            public void onError(int code, String status, Exception exception) {
                progress.visible.set(false);
                ServiceLocator.getAnalytics().post(new ErrorResult(ServiceLocator.getStringResolver().getString(R.string.strUnknownErrorWithPeriod), exception));
          }
        });

        return true;
    }

    @Override
    public boolean export(FileViewContract fileViewContract) {
        trackShareEvent(fileViewContract.getAccount().getId());
        // A fresh, empty state holder is used, so the timing started in exportForEditing is
        // tracked apart from any caller's state.
        return exportForEditing(fileViewContract, new ValueHolder<SessionState>());
    }

    protected boolean exportForEditing(FileViewContract file, final ValueHolder<SessionState> state) {
        AnalyticsHelper.trackNamedTimed(AppEvent.External, "Export App",1, state);
        final ProgressViewModelImpl progress = new ProgressViewModelImpl(false, ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.GETTING_LATEST_FILE));

        // The progress can be cancelled, and progress.cancelRequested is handed to the fetch
        // callback.
        progress.cancelable.set(true);
        ServiceLocator.getAnalytics().post(new SettingsRequest(progress));
        ServiceLocator.getTempFileFetcher().fetchForEdit(file, 1, new BaseCallback<TempFileForEditing>(progress.cancelRequested) {
            @Override
            public void onSuccess(TempFileForEditing temp) {
                progress.visible.set(false);
                AnalyticsHelper.trackCallbackCategory(AppEvent.External, state);
                ServiceLocator.getAnalytics().post(new OptionsRequest(new ObjectAttribute(temp)));
            }

            @Override
            public void onComplete() {
                // Completion marks the progress as loading, hides it, and records a callback event
                // just as onError does.
                progress.loading.set(true);
                progress.visible.set(false);
                AnalyticsHelper.trackCallbackEvent(AppEvent.External, state);
            }

            @Override
            public void onError(int code, String status, Exception exception) {
                progress.visible.set(false);
                AnalyticsHelper.trackCallbackEvent(AppEvent.External, state);
                ServiceLocator.getAnalytics().post(new ErrorResult(ServiceLocator.getConnectorRegistry().getString(R.string.strFileNotDownloadedCantOpen), exception));
            }

            @Override
            public void onApiError(int value, int max, String current) {
                // Progress numbers change only for a positive value. For example, (0, 100, "x")
                // leaves the bar as it is but still sets the message "x"; a null message leaves
                // the text unchanged.
                if (value > 0) {
                    progress.maxProgress.set(max);
                    progress.progress.set(value);
                }

                if (current != null) {
                    progress.message.set(current);
                }
            }
        });
        return true;
    }

    private List<String> getExcludedActivities() {
        // A new list is built on each call and holds only the class name of SFUploadToActivity.
        List<String> excludedActivities = new ArrayList<String>();
        excludedActivities.add(SFUploadToActivity.class.getName());
        return excludedActivities;
    }

    /**
     * The "ui_share" tag is counted under the account id that exportFile and copyLink pass.
     */
    private void trackShareEvent(String id) {
        // Stores the "ui_share" tag under the given account id; export and submit both call this
        // before starting their requests.
        ShareFileHelper.storeValue(id, "ui_share");
    }
}
