/*
 * Holds the state of one send-link or request-files dialog for a fixed list of items and an
 * account, and carries out the share. The constructor copies the items, derives isSend from the
 * share type, builds the contacts picker, and computes the local-only, multiple and stream flags.
 * The dialog reads and edits the Settable options and checks input with the three validators. send
 * hands this whole object to the preferences service and reports timing through the shared
 * tracker; onSent or onError then clears the folder view's actions, posts a message and posts a
 * dismiss request.
 */
package com.bradarex.mvvm.share2;

import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFShareAccessRight;
import com.pelvaro.sharefile.api.models.SFShareType;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.contacts.ContactsPickerViewModel;
import com.bradarex.mvvm.contacts.ContactsRepository;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.link.LinkAction;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.notes.NoteItemViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.ViewModelRegistry;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.analytics.ScreenName;
import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.holder.ValueHolder;
import app.log.core.Log2;
import app.resources.ResourceIds;
import app.session.AppEvent;
import app.session.SessionState;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValidatedValue;
import app.validation.Validator;

public class ShareRequest implements ShareViewModel {
    /**
     * Account used for the stream restriction and the access-rights fetch; title-independent
     * checks such as hasPermission and getExpirationOptions read the task runner's current account
     * instead.
     */
    private final Account2 context;
    /**
     * Read only while constructing, to set isSend and to compute localOnly.
     */
    private final SFShareType shareType;

    @Override
    public Settable<Boolean> getShareEnabled() {
        return shareEnabled;
    }


    /**
     * Returns false when items.isNull() reports true. The first SF-provider item settles the
     * result alone: true exactly when it has the SendByStream capability. Each non-SF item met
     * before it must pass the account restriction and its own capability check, or the result is
     * false. Example: a local file then an SF file gives the SF file's answer once the local file
     * passes; an empty list gives true.
     */
    @Override
    public boolean canSendByStream() {
        if(items.isNull()){
            return false;
        }
        for (Item item : items.get()) {
            if(item.getProviderType() == ProviderType.PROVIDER_TYPE_SF) {
                return ServiceLocator.getCapabilityChecker().getCapability(item, SFCapabilityName.SendByStream) != null;
            }
            else{
                // A restricted account blocks stream sending for any non-SF item, whatever that
                // item's capability.
                if(context.isSendByStreamRestricted()) return false;
                if(ServiceLocator.getCapabilityChecker().getCapability(item, SFCapabilityName.SendByStream) == null){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Passed to both the start call and the completion calls in send, so they share one session
     * state.
     */
    private ValueHolder<SessionState> tracker = new ValueHolder<>();
    /**
     * True when more than one item was given; fixed at construction.
     */
    private final boolean multiple;

    @Override
    public Settable<Boolean> getNotifyEnabled() {
        return notifyEnabled;
    }

    /**
     * Copy of the constructor's list; every item-type check below reads from it.
     */
    private final ObservableValue<ArrayList<Item>> items;

    @Override
    public boolean hasMultipleItems() {
        return multiple;
    }

    @Override
    public Settable<String> getSubject() {
        return subject;
    }


    /**
     * Set once from the share type; it chooses between send and request wording, permissions and
     * analytics events.
     */
    private ObservableValue<Boolean> isSend;

    private ContactsPickerViewModel recipientsModel;

    @Override
    public ObservableValue<Boolean> getIsSend() {
        return isSend;
    }

    @Override
    public ContactsPickerViewModel getRecipientsModel() {
        return recipientsModel;
    }

    @Override
    public String getNotifyText() {
        if (isSend.get()) {
            return ServiceLocator.getStringResolver().getString(ResourceIds.strNotifyAfterFilesAccessed);
        } else {
            return ServiceLocator.getStringResolver().getString(ResourceIds.strEmailWhenUpload);
        }
    }

    @Override
    public Settable<SFShareAccessRight> getAccessRight() {
        return accessRight;
    }

    @Override
    public Settable<ArrayList<String>> getRecipients() {
        return recipients;
    }

    @Override
    public Settable<Boolean> getAllowDownload() {
        return allowDownload;
    }

    @Override
    public Settable<Integer> getExpirationDays() {
        return expirationDays;
    }

    /**
     * Records the start of a timed action for the share type and the first item's type, then
     * reports the value held by recipientValidator, before the share itself starts.
     */
    @Override
    public void send(final BaseCallback callback) {
        AnalyticsHelper.trackActionTimed(getShareType(), getItemType(), 1L, tracker);
        AnalyticsHelper.trackActionTiming(getRecipientsType(), EventAction.None, recipientValidator.get().intValue());

        // The wrapper records completion against tracker on either outcome before passing the
        // result to the caller's callback unchanged.
        ServiceLocator.getPreferences().share(this, new ForwardingCallback(callback) {
            @Override
            public void onError(int i, String s, Exception e) {
                AnalyticsHelper.trackCallbackEvent(getShareType(), tracker);
                callback.onError(i, s, e);
            }


            @Override
            public void onSuccess(Object o) {
                AnalyticsHelper.trackCallbackCategory(getShareType(), tracker);
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Hands the callback null instead of a list when there is nothing to choose: for a stand-alone
     * account, when canShareAccessRights is false, or when the fetched feed is null or empty. Only
     * a non-empty feed arrives as a list; fetch errors pass through unchanged.
     */
    @Override
    public void loadAccessRights(final BaseCallback<List<SFShareAccessRight>> callback) {
        if(context instanceof StandAloneAccount) {
            callback.onSuccess(null);
            return;
        }


        if (!canShareAccessRights()) {
            callback.onSuccess(null);
            return;
        }

        ServiceLocator.getPreferences().fetchAccessRights(context, new BaseCallback<SFODataFeed<SFShareAccessRight>>() {
            @Override
            public void onSuccess(SFODataFeed<SFShareAccessRight> sfoDataFeed) {
                if (sfoDataFeed != null) {
                    List<SFShareAccessRight> rights = sfoDataFeed.getFeed();
                    if (rights != null && rights.size() > 0) {
                        callback.onSuccess(rights);
                        return;
                    }
                }
                callback.onSuccess(null);
            }

            @Override
            public void onError(int error, String message, Exception exception) {
                callback.onError(error, message, exception);
            }
        });
    }

    @Override
    public Validator<StringBuilder> getMessage() {
        return messageValidator;
    }

    /**
     * For send, one item picks the title by type in the order folder, link, note, else file; any
     * other count, zero included, gives the multiple-items title. Request uses one title whatever
     * the items are.
     */
    @Override
    public String getTitle() {
        if (isSend.get()) {
            if (items.get().size() == 1) {
                Item item = items.get().get(0);
                if (item instanceof FolderItem) {
                    return ServiceLocator.getStringResolver().getString(ResourceIds.strSendFolderLink);
                } else if (item instanceof LinkAction) {
                    return ServiceLocator.getStringResolver().getString(ResourceIds.strSendLinkLink);
                } else if (item instanceof NoteItemViewModel) {
                    return ServiceLocator.getStringResolver().getString(ResourceIds.strSendNoteLink);
                } else {
                    return ServiceLocator.getStringResolver().getString(ResourceIds.strSendFileLink);
                }
            } else {
                return ServiceLocator.getStringResolver().getString(ResourceIds.strSendMultipleItemsLink);
            }
        } else {
            return ServiceLocator.getStringResolver().getString(ResourceIds.strRequestFiles);
        }
    }

    /**
     * Uses the task runner's current account, not the context field, and checks the send or
     * request right matching isSend.
     */
    @Override
    public boolean hasPermission() {
        Account2 account2 = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();

        if (isSend.get()) {
            return account2.isClientSendEnabled();
        }else {
            return account2.canRequest();
        }

    }

    @Override
    public Settable<Boolean> getSendOnlyEnabled() {
        return sendOnlyEnabled;
    }

    @Override
    public Settable<Integer> getDownloadLimit() {
        return maxDownloads;
    }

    /**
     * Event passed to the timing calls in send and its callback.
     */
    private AppEvent getShareType() {
        if (isSend.get()) {
            return AppEvent.Share;
        } else {
            return AppEvent.RequestFile;
        }
    }

    /**
     * Accepts any non-empty string; no address format is checked here. On rejection the message
     * goes to the callback and false is returned.
     */
    private Validator<String> emailValidator = new ValidatedValue<String>() {
        @Override
        public boolean accepts(String data, ValidationCallback callback) {
            if (data.length() > 0) {
                return true;
            } else {
                callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strInvalidEmailAddr));
                return false;
            }
        }
    };

    /**
     * Accepts only values above zero; zero or a negative value reports the no-valid-recipients
     * message.
     */
    private Validator<Integer> recipientValidator = new ValidatedValue<Integer>() {
        @Override
        public boolean accepts(Integer data, ValidationCallback callback) {
            if (data > 0) {
                return true;
            } else {
                callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strNoValidRecepients));
                return false;
            }
        }
    };

    /**
     * Rejects an empty message first, then one longer than 512 characters; exactly 512 passes. An
     * empty builder therefore only gets the provide-subject message.
     */
    private Validator<StringBuilder> messageValidator = new ValidatedValue<StringBuilder>() {
        @Override
        public boolean accepts(StringBuilder data, ValidationCallback callback) {
            if (data.toString().equals("")) {
                callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strProvideMessageSubject));
                return false;
            }

            if (data.length() > 512) {
                callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strSubLengthExceedLimitation));
                return false;
            }

            return true;
        }
    };

    private Settable<String> subject = new SettableValue<>();

    /**
     * Clears the folder view's actions first, then posts a success message chosen like getTitle
     * (item type for one sent item, multiple-items otherwise, one message for request), and last
     * posts a dismiss request.
     */
    @Override
    public void onSent() {
        clearShareSession();

        if (isSend.get()) {
            String string;
            if (items.get().size() == 1) {
                Item item = items.get().get(0);
                if (item instanceof FolderItem) {
                    string = ServiceLocator.getStringResolver().getString(ResourceIds.strFolderLinkSentSucc);
                } else if (item instanceof LinkAction) {
                    string = ServiceLocator.getStringResolver().getString(ResourceIds.strLinkLinkSentSucc);
                } else if (item instanceof NoteItemViewModel)
                    string = ServiceLocator.getStringResolver().getString(ResourceIds.strNoteLinkSentSucc);
                else
                    string = ServiceLocator.getStringResolver().getString(ResourceIds.strFileLinkSentSucc);

            } else {
                string = ServiceLocator.getStringResolver().getString(ResourceIds.strMultipleItemsLinkSentSucc);
            }

            ServiceLocator.getAnalytics().post(new ActionButton( null, string, 0));
        } else {
            ServiceLocator.getAnalytics().post(new ActionButton( null, ServiceLocator.getStringResolver().getString(ResourceIds.strRequestForFileSentSucc), 0));
        }

        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    @Override
    public boolean isMultiple() {
        return localOnly;
    }

    /**
     * Defaults before the user edits anything: one download, downloads not allowed, no
     * notification, send-only on, zero expiration days and no access right.
     */
    private Settable<Integer> maxDownloads = new SettableValue<>(Integer.valueOf(1));

    private Settable<Boolean> allowDownload = new SettableValue<>(Boolean.valueOf(false));
    private Settable<Boolean> notifyEnabled = new SettableValue<>(Boolean.valueOf(false));
    private Settable<Boolean> sendOnlyEnabled = new SettableValue<>(Boolean.valueOf(true));

    private Settable<ArrayList<String>> recipients = new SettableValue<>(new ArrayList<String>());

    /**
     * Starts false and is set from canSendByStream as the constructor's last step.
     */
    private Settable<Boolean> shareEnabled = new SettableValue<>(Boolean.valueOf(false));
    private Settable<Integer> expirationDays = new SettableValue<>(Integer.valueOf(0));
    private Settable<SFShareAccessRight> accessRight = new SettableValue<>(null);
    private final boolean localOnly;

    /**
     * True only for a Send whose items are all FileViewContract instances from neither the SF nor
     * the proxy-service provider. Any request gives false; a Send with no items gives true.
     */
    private boolean isLocalFilesOnly(List<Item> items2) {
        if(shareType != SFShareType.Send) return false;
        for (Item item: items2) {
            if(!(item instanceof FileViewContract)) return false;

            if(item.getProviderType() == ProviderType.PROVIDER_TYPE_SF || item.getProviderType() == ProviderType.PROVIDER_TYPE_PROXYSERVICE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Field initializers run before this body, so every Settable already exists when the
     * constructor sets shareEnabled.
     */
    public ShareRequest(Account2 context, SFShareType shareType, List<Item> items) {
        new SettableValue<>();
        this.context = context;
        this.shareType = shareType;
        // Copying lets callers pass an immutable list such as a singleton, and later changes to
        // the caller's list do not reach this request.
        this.items = new SettableValue<>(new ArrayList(items));
        // Must come before the contacts picker and the screen tracking, since getShareAddressbook
        // and getShareTarget both read isSend.
        this.isSend = new SettableValue<>(Boolean.valueOf(shareType == SFShareType.Send));
        this.recipientsModel = new ContactsPickerViewModel(true, true, getShareAddressbook(), null);
        Log2.track(AppEvent.Screen, SessionState.single(), getShareTarget());
        // Registers a new ContactsRepository under its class each time a request is built.
        ViewModelRegistry.putViewModel(ContactsRepository.class, new ContactsRepository());
        this.localOnly = isLocalFilesOnly(items);
        this.multiple = items.size() > 1;
        // Runs after items and context are set, because canSendByStream reads both.
        shareEnabled.set(canSendByStream());
    }

    private AppEvent getShareAddressbook() {
        return isSend.get() ? AppEvent.ShareAddressbook : AppEvent.RequestAddressbook;
    }

    private ScreenName getShareTarget() {
        return isSend.get() ? ScreenName.Send : ScreenName.RequestFiles;
    }

    /**
     * Looks up the view model registered under ItemListViewModel and sets its actions to null;
     * when none is registered nothing happens.
     */
    private void clearShareSession() {
        FolderViewModel folderViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);

        if (folderViewModel != null) {
            folderViewModel.getActions().set(null);
        }
    }

    /**
     * Reads only the first item, so the list must not be empty. A request always reports File; a
     * send reports File for a FileViewContract, otherwise Folder, Link or, for anything else,
     * Note.
     */
    private EventAction getItemType() {
        Item item = items.get().get(0);
        if (isSend.get() && !(item instanceof FileViewContract)) {
            if (item instanceof FolderItem) {
                return EventAction.Folder;
            } else if (item instanceof LinkAction) {
                return EventAction.Link;
            } else {
                return EventAction.Note;
            }
        }

        return EventAction.File;
    }

    private AppEvent getRecipientsType() {
        return isSend.get() ? AppEvent.ShareRecipients : AppEvent.RequestRecipients;
    }

    /**
     * Needs every item to be locked, then asks for the ShareAccessRight capability on the first
     * item's parent folder. A null list gives false; the list must hold at least one item, since
     * the first one is read after the loop.
     */
    public boolean canShareAccessRights() {
        if (items.isNull()) return false;

        for (Item item : items.get()) {
            if (!item.isLocked())
                return false;
        }

        Item folderInItem = items.get().get(0);
        Item parent = folderInItem.getParentFolder();
        return ServiceLocator.getCapabilityChecker().getCapability(parent, SFCapabilityName.ShareAccessRight) != null ? true : false;
    }

    public Validator<String> getEmailValidator() {
        return emailValidator;
    }

    public Validator<Integer> getRecipientValidator() {
        return recipientValidator;
    }

    public ObservableValue<ArrayList<Item>> getItems() {
        return items;
    }

    public Account2 getContext() {
        return context;
    }

    /**
     * Same closing steps as onSent, but the message shown is the given text; the error code and
     * exception are not used here.
     */
    public void onError(int code, String text, Exception e) {
        clearShareSession();
        ServiceLocator.getAnalytics().post(new ActionButton( null, text, 0));
        ServiceLocator.getAnalytics().post(new DismissAllRequest());
    }

    @Override
    public ArrayList<String> getExpirationOptions(String[] expDates) {
        ArrayList<String> finalExpDates = new ArrayList<>();
        // These values map index by index to expDates, which needs at least eight entries. The
        // account's maximum picks the last index and every option up to it is offered.
        // Example: a maximum of 30 gives index 3, so expDates[0] to expDates[3] are offered, four
        // options. A maximum of -1 offers all eight.
        int[] expDatesInt = new int[]{1, 3, 7, 30, 91, 181, 365, -1};

        // The limit comes from the task runner's current account, not from the context field.
        Account2 account2 = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        int dateLimit = account2.getMaxShareExpirationDays();
        int i = 0;
        for (i = 0; i < 8; i++) {
            if (expDatesInt[i] == dateLimit) break;
        }
        // The i < 8 test stops any copying when no value matched, leaving the list empty for the
        // fallback below. Example: a maximum of 14 matches nothing, so i ends at 8 and nothing is
        // added here.
        for (int j = 0; j <= i && i < 8; j++) {
            finalExpDates.add(expDates[j]);
        }
        if (finalExpDates.size() > 0) {
            return finalExpDates;
        } else {
            Log2.debug(ShareRequest.class.getSimpleName(), "Invalid valued for expiration days: " + dateLimit);
        }

        // Reached only when the limit matched none of the values; after the log line every option
        // is offered.
        for (int j = 0; j < 8; j++) {
            finalExpDates.add(expDates[j]);
        }

        return finalExpDates;

    }
}
