/*
 * Backs a form for creating a note in one folder. It provides validators for the note name and
 * detail, and creates the note through the preferences service. createNote starts an analytics
 * timing with progressTracker. On success it attaches the folder to the new note, posts a
 * TitledRequest with the folder URI and forwards the result. On failure it ends the timing and
 * forwards the error.
 */
package com.bradarex.mvvm.notes;

import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.holder.ValueHolder;
import app.resources.ResourceIds;
import app.session.AppEvent;
import app.session.SessionState;
import app.util.FileUtils2;
import app.validation.ValidatedValue;
import app.validation.Validator;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;

public class DefaultNewNoteViewModel implements NewNoteViewModel {

    private final Account2 navigationContext;
    /**
     * A name passes only if it has 1 to 100 characters, StringUtils.isEmptyIgnoringDots rejects
     * it, and it is a valid file name. Failing the length or emptiness test gives the revise-name
     * message. Failing the file name test gives the invalid-characters message, which names the
     * disallowed set. Example: a 101-character name gets the revise message before its characters
     * are checked.
     */
    private Validator<String> nameValidator = new ValidatedValue<String>() {
        @Override
        public boolean accepts(String testValue, Validator.ValidationCallback callback) {
            // A null name counts as length 0 and so fails.
            int count = (testValue == null) ? 0 : testValue.length();
            if (count != 0 && count <= 100 && !StringUtils.isEmptyIgnoringDots(testValue)) {
                if (!FileUtils2.isValidFileName(testValue, 0)) {
                    callback.onResult(String.format(ServiceLocator.getStringResolver().getString(ResourceIds.NoteNameInvalidCharsMsg)
                            , ServiceLocator.getStringResolver().getString(ResourceIds.InvalidCharactersShareFile)));
                    return false;
                }
            } else {
                callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strPlsReviseNameForNote));
                return false;
            }
            return true;
        }
    };
    private Validator<String> detailValidator = new ValidatedValue<String>() {
        @Override
        public boolean accepts(String testValue, Validator.ValidationCallback callback) {
            // Only the length is checked. Null, empty and anything up to 4000 characters pass;
            // 4001 characters or more fail.
            if ((testValue != null) && (testValue.length() > 0) && (testValue.length() > 4000)) {
                callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strPlsReviseDetailForNote));
                return false;
            }
            return true;
        }
    };
    private final FolderItem folder;

    /**
     * Shared by the start and end tracking calls so both refer to the same timed action.
     */
    private ValueHolder<SessionState> progressTracker = new ValueHolder<>();

    public DefaultNewNoteViewModel(Account2 navigationContext, FolderItem folder) {
        this.navigationContext = navigationContext;
        this.folder = folder;
    }

    public URI getFolderUri() {
        return folder.getUri();
    }

    @Override
    public void createNote(final BaseCallback<NoteItemViewModel> callback) {

        AnalyticsHelper.trackActionCallback(AppEvent.CreateNote, EventAction.Folder, progressTracker);
        final DefaultNewNoteViewModel viewModel = this;
        ServiceLocator.getPreferences().createNote(viewModel, new ForwardingCallback<NoteItemViewModel>(callback) {
            @Override
            public void onSuccess(NoteItemViewModel result) {
                AnalyticsHelper.trackCallbackCategory(AppEvent.CreateNote, progressTracker);
                // The folder is set on the result before the callback sees it.
                result.setParentFolder(folder);
                ServiceLocator.getAnalytics().post(new TitledRequest(folder.getUri().toString()));
                callback.onSuccess(result);
            }

            @Override
            public void onError(int errCode, String errMessage, Exception e) {
                AnalyticsHelper.trackCallbackEvent(AppEvent.CreateNote, progressTracker);
                callback.onError(errCode, errMessage, e);
            }
        });
    }

    @Override
    public Validator<String> getDetailValidator() {
        return detailValidator;
    }

    @Override
    public Validator<String> name() {
        return nameValidator;
    }

    public Account2 getNavigationContext() {
        return navigationContext;
    }


}
