/*
 * Registers ahead of time which event handler methods each of seven subscriber classes declares,
 * so the greenrobot EventBus can look them up through the SubscriberInfoIndex interface instead of
 * scanning each class. The static block runs once when the class loads and fills one map from
 * subscriber class to its handler list. getSubscriberInfo then only reads that map. Each handler
 * entry names a method, the event type it takes and, optionally, the thread it runs on. Entries
 * without a thread mode get the library default, which delivers on the thread that posted the
 * event.
 */
package com.bradarex.mobile;

import com.bradarex.mobile.activities.login.LoginActivity;
import com.bradarex.mobile.editing.zip.ZipActivity;
import com.bradarex.mobile.tablet.activities.PendingTransactionActivity;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.dialogs2.RecordAudioFragment;
import com.bradarex.mvvm.main.ErrorMessage;
import com.bradarex.mvvm.main.ItemSelection;
import com.bradarex.mvvm.main.DismissRequest;
import com.bradarex.mvvm.main.ItemFileAction;
import com.bradarex.mvvm.main.QueueIntent;
import com.bradarex.mvvm.main.ReloadRequest;
import com.bradarex.mvvm.main.SelectionState;
import com.bradarex.mvvm.main.SelectionRequest;
import com.bradarex.mvvm.main.AuthChallenge;
import com.bradarex.mvvm.main.CloseRequest;
import com.bradarex.mvvm.main.HolderRequest;
import com.bradarex.mvvm.main.UploadHolder;
import com.bradarex.mvvm.main.SortRequest;
import com.bradarex.mvvm.main.FlagRequest;
import com.bradarex.mvvm.main.FileAccessInfo;
import com.bradarex.mvvm.main.SessionHolder;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.main.FileResultAction;
import com.bradarex.mvvm.main.PendoTriggerEvent;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.main.NameValue;
import com.bradarex.mvvm.main.ItemRequest;
import com.bradarex.mvvm.main.OpenItemEvent;
import com.bradarex.mvvm.main.TempFileRequest;
import com.bradarex.mvvm.main.OptionsRequest;
import com.bradarex.mvvm.main.RenameRequest;
import com.bradarex.mvvm.main.StatusRequest;
import com.bradarex.mvvm.main.MenuRequest;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.TransferInfo;
import com.bradarex.mvvm.main.SettingsRequest;
import com.bradarex.mvvm.main.ViewOptionRequest;
import com.bradarex.mvvm.main.PhotoRequest;
import com.bradarex.mvvm.main.ProgressRequest;
import com.bradarex.mvvm.main.ErrorInfo;
import com.bradarex.mvvm.main.ScreenRequest;
import com.bradarex.mvvm.main.DialogRequest;
import com.bradarex.mvvm.main.CopyMoveRequest;
import com.bradarex.mvvm.main.PositionalAction;
import com.bradarex.mvvm.main.FileTask;
import com.bradarex.mvvm.main.TextMessage;
import com.bradarex.mvvm.playfile.PlayFileWrapper;
import com.bradarex.mvvm.sharedetails.EditProgress;
import com.bradarex.mvvm.contacts.ContactsPickerState;
import com.bradarex.mvvm.migration.MigrationViewModelFactory;
import com.bradarex.mvvm.queue.QueueOperationTask;
import com.bradarex.mvvm.share2.ShareStartEvent;
import com.bradarex.mvvm.share2.ShareFileHolder;
import com.bradarex.mvvm.folder2.EmptyListener;
import com.bradarex.mvvm.main.PreferencesRequest;
import com.bradarex.mvvm.main.FolderRequest;
import com.bradarex.mvvm.main.FileOptionsRequest;
import com.bradarex.mvvm.main.OpenItemRequest;
import com.bradarex.mvvm.main.AudioRequest;
import com.bradarex.mvvm.ids.EntityId;
import com.bradarex.mobile.tablet.activities.main.TabletMainController;
import com.bradarex.mobile.tablet.activities.main.MainCallbackHandler;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Instances hold no state of their own, so every instance answers from the same static map and
 * gives the same results.
 */
public class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact subscriber class. The map is written only inside the static initializer, and
     * the JVM's class-initialization guarantee makes those writes visible to every thread that
     * later uses this class, so reads need no locking.
     */
    private static final Map<Class<?>, SubscriberInfo> infoByClass = new HashMap<>();
    static {
        // The true flag lets EventBus also check the superclass, so inherited handlers can be
        // found. Each method name and event type must match a method declared on the class,
        // because the library resolves it by reflection when the subscriber registers. Neither
        // handler here gives a thread mode, so both run on whichever thread posts ActionButton or
        // OpenItemEvent.
        putSubscriberInfo(new SimpleSubscriberInfo(SFEntryPointActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ActionButton.class),
            new SubscriberMethodInfo("onEvent", OpenItemEvent.class),
        }));

        // ScreenRequest is also listed under MainCallbackHandler. EventBus hands a posted event to
        // every registered subscriber of its type, so when both objects are registered, both
        // handlers run, each on the main thread.
        putSubscriberInfo(new SimpleSubscriberInfo(TabletMainController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FileAccessInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SelectionRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ScreenRequest.class, ThreadMode.MAIN),
        }));

        // EditProgress is delivered on the posting thread. If it is posted from a background
        // thread, this handler runs there as well.
        putSubscriberInfo(new SimpleSubscriberInfo(PendingTransactionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EditProgress.class),
        }));

        // Both handlers share one name and are overloaded by parameter type, so the posted event's
        // class alone picks the method. For example, posting an OptionsRequest reaches the first,
        // and a PlayFileWrapper reaches the second.
        putSubscriberInfo(new SimpleSubscriberInfo(ZipActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", OptionsRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlayFileWrapper.class, ThreadMode.MAIN),
        }));

        // No thread mode is given, so AuthChallenge is handled on whatever thread posts it.
        putSubscriberInfo(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AuthChallenge.class),
        }));

        // No thread mode is given, so ErrorMessage is handled on the posting thread.
        putSubscriberInfo(new SimpleSubscriberInfo(RecordAudioFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ErrorMessage.class),
        }));

        // This is the largest entry: one overloaded onEventMainThread per event type, and each
        // type appears once. With ThreadMode.MAIN, an event posted on the main thread is handled
        // at once, while a post from any other thread is queued to the main thread first.
        // OptionsRequest and PlayFileWrapper are shared with ZipActivity, and ScreenRequest with
        // TabletMainController, so one post of those types reaches each registered subscriber.
        putSubscriberInfo(new SimpleSubscriberInfo(MainCallbackHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SessionHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SelectionState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PreferencesRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FolderRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RenameRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ViewOptionRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", HolderRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FlagRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DismissAllRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QueueOperationTask.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FileOptionsRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OptionsRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TempFileRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SettingsRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ErrorResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ShareStartEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ShareFileHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ContactsPickerState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ItemFileAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", CopyMoveRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PositionalAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FileTask.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", MenuRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ScreenRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PhotoRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ItemSelection.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OpenItemRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FileResultAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ErrorInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TextMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EmptyListener.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ProgressRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", StatusRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TransferInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AudioRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ReloadRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DialogRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlayFileWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", CloseRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", MigrationViewModelFactory.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DismissRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", QueueIntent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PendoTriggerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UploadHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SortRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ItemRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", NameValue.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", TitledRequest.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityId.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores the entry under the class it describes. A second entry for the same class would
     * replace the first, because HashMap.put overwrites an existing key.
     */
    private static void putSubscriberInfo(SubscriberInfo info) {
        infoByClass.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this with a subscriber's runtime class. Matching is by exact class, so a
     * subclass that is not listed gets null even when its parent is listed, and every class absent
     * from the map also gets null.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = infoByClass.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
