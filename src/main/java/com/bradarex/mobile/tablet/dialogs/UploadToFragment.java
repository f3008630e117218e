/*
 * Runs the dialog where the user names, annotates and places one or more pending uploads, then
 * hands them to the upload machinery. On creation it shows the proposed file name or a file count,
 * and may fetch the account's recent folder as the default destination. Clicking upload goes
 * startUpload, then saveInPlace in overwrite mode or bindFolder and validateAndUpload otherwise,
 * then uploadToFolder, then showUploadStartedMessage, which closes the dialog. Every step reads
 * and writes the view model's target folder and its list of UploadInfo objects, so the folder must
 * be set before uploadToFolder runs. Cancel paths, through the back key, title bar buttons or
 * dialog cancel, finish the host activity.
 */
package com.bradarex.mobile.tablet.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.AppConfig;
import com.bradarex.mobile.common.ViewStateHolder;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.shared.ui.FixedSuffixEditText;
import com.bradarex.mobile.shared.ui.LimitCounterTextView;
import com.bradarex.mobile.tablet.activities.SFGenericUploadToActivity;
import com.bradarex.mobile.v3.fragments.BladeDialogFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.context.UploadController;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.folder2.ItemOperations;
import com.bradarex.mvvm.item2.LocalItemSource;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.MenuRequest;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.recent.RecentFolderStore;
import com.bradarex.mvvm.recent.RecentFolderStoreImpl;
import com.bradarex.mvvm.services.ServiceLocator;
import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.util.ShareFileHelper;

import java.net.URI;
import java.util.ArrayList;

/**
 * Acts as both the click listener for the upload button and the ViewStateHolder through which a
 * chosen folder is pushed back in with setViewState.
 */
public class UploadToFragment extends BladeDialogFragment<UploadController> implements View.OnClickListener, ViewStateHolder {
    private static final String TAG = "UploadToFragment";

    protected RelativeLayout rootView;

    protected EditText nameEditText;

    protected Button uploadButton;

    protected ProgressBar progressBar;

    protected EditText noteEditText;

    protected Button cancelButton;

    private LinearLayout destinationRoot;

    private TextInputLayout nameInputLayout;

    private TextView titleText;

    protected TextView destinationText;

    private RelativeLayout detailsLayout;

    /**
     * Fetched lazily for the current account and shared by loadCurrentFolder and bindFolder, so
     * both use one store.
     */
    private RecentFolderStore pendingFolderRequest = null;

    /**
     * Set to true as soon as saveInPlace or uploadToFolder starts filling upload infos, and never
     * reset here.
     */
    private boolean uploadStarted = false;


    public boolean isUploadIdle(){
        return !uploadStarted;
    }

    @Override
    public FolderItem getViewState() {
        // Asks the view model to load its folder; onCreateHook calls this and ignores the result.
        return viewModel.loadFolder();
    }


   private void showUploadStartedMessage(int numberOfItems) {
        // Closes or dismisses the dialog first, then raises the reload flag and posts a message
        // whose button opens the queue for the current account.
        handleDismissRequest();
        ViewModelRegistry.getTaskRunner().getReloadFlag().set(BusyErrorMessage.TRUE);
        String msg = "";
        // With 3 tasks the plural string gets the count; 1 or 0 tasks use the single-file text.
        if (numberOfItems > 1)
            msg =  getString(R.string.strUploadingFiles,numberOfItems);
        else
            msg = getString(R.string.strUploadingFile);

        String buttonText= getString(R.string.strViewQueue);
        // The account is read once here, so the queue button keeps pointing at that account even
        // if the current account changes later.
        final Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.getAnalytics().post(new MenuRequest(account, MenuRequest.MenuOption.QUEUE));
            }
        };
        ActionButton message = new ActionButton(null, msg,
                0,
                buttonText,
                onClickListener);
       ServiceLocator.getAnalytics().post(message);
    }

    private void updateButtonStates() {
        // A null target counts as unavailable.
        boolean currentFolderOK = viewModel.getTargetFolder() != null?viewModel.getTargetFolder().isAvailable():false;

        // In overwrite mode there is no destination to choose, so the note stays editable whatever
        // the folder state.
        if (viewModel.isOverwrite()){
            noteEditText.setEnabled(true);
        } else {
            noteEditText.setEnabled(currentFolderOK);
        }

        destinationText.setEnabled(currentFolderOK);
    }

    private void loadCurrentFolder() {

        // Overwrite saves go back to the item's own location, so no recent folder is needed.
        if (viewModel.isOverwrite()){
            //don't need to pre-fetch the parent folder
            return;
        }

        // A folder the user can already upload to is kept rather than replaced by the recent one.
        if (viewModel.getTargetFolder() !=null && viewModel.getTargetFolder().canUpload()) {
            //we already have a target
            return;
        }

        pendingFolderRequest = RecentFolderStoreImpl.getInstance(ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        if (!pendingFolderRequest.hasRecentFolder()){
            return;
        }

        // false means busy here: it disables the views in enabledViews and shows the progress bar
        // until the callback restores them.
        setProgressState(progressBar, false);

        pendingFolderRequest.loadRecentFolder(new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(FolderItem value) {
                // setViewState then refreshes the button states and the destination text for the
                // loaded folder.
                viewModel.setTargetFolder(value);
                setProgressState(progressBar, true);
                setViewState(viewModel.getTargetFolder());
            }

            @Override
            public void onError(int error_code, String msg, Exception e) {
                // On failure the views are re-enabled and the target folder is left as it was.
                setProgressState(progressBar, true);
            }
        },0);
    }


    private void handleDismissRequest() {
        // In single-pane layouts the host activity is finished at once, and the checks below still
        // run after that.
        if(!AppConfig.getInstance().isDualPane()) {
            closeWithResult(Activity.RESULT_OK);

        }
        // Non-empty and at most one item means exactly one upload info; only then, with an
        // ItemOperations target, can the upload start straight away.
        if (viewModel.getTargetFolder() != null && viewModel.getUploadInfos() != null && !viewModel.getUploadInfos().isEmpty() && viewModel.getUploadInfos().size()<=1
                && viewModel.getTargetFolder() instanceof ItemOperations) {
            if(viewModel.canStart()) {
                // The dialog is dismissed before the upload starts, which matches the "upload and
                // continue" label set by updateUploadButtonText.
                dismiss();
                viewModel.startUpload();
            } else {
                closeWithResult(Activity.RESULT_OK);

            }
        } else {
            closeWithResult(Activity.RESULT_OK);
        }
    }

    private void updateDestinationPath() {
        // The destination row is hidden in overwrite mode, so there is nothing to refresh.
        if(viewModel.isOverwrite()){
            return;
        }

        Log2.debug(TAG, "setDestinationPath"); //$NON-NLS-1$
        // Guards calls made before the view exists or after the fragment is detached, such as
        // onResumeHook racing teardown.
        if (!isAdded() || destinationText ==null) {
            return;
        }

        if (viewModel.getTargetFolder()!=null && viewModel.getTargetFolder().canUpload()) {
            if (viewModel.getTargetFolder().getName() != null) {
                destinationText.setText(viewModel.getTargetFolder().getName());
                destinationText.setTextColor(getResources().getColor(R.color.text_dark));
            } else {
                // A folder with no name is logged and the previous destination text is left in
                // place.
                Log2.error(TAG, new Exception("currentFolder.mName==null")); //$NON-NLS-1$
            }
        } else {
            destinationText.setText(getText(R.string.pleaseChooseDestination));
        }

        updateSubmitLabel();

        updateUploadButtonText();

    }

    private void updateSubmitLabel(){
        String label;

        // Local targets are saved rather than uploaded, so the title reads "Save" for them.
        if(viewModel.getTargetFolder() instanceof LocalItemSource){
            label =  getString(R.string.strSave);
        }else{
            label =  getString(R.string.strUpload);
        }

        titleText.setText(label);

    }


    private void setupTitleBar(){
        TextView textView = (TextView)rootView.findViewById(R.id.dialog_titlebar_text);
        textView.setText(R.string.strUpload);

        ImageButton button  = (ImageButton)rootView.findViewById(R.id.dialog_titlebar_close_button);
        if (button!=null)
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both title bar buttons go through the same cancel flow as the back key,
                    // which may ask for confirmation first.
                    getViewModelClass();
                }
            });

        button =  (ImageButton)rootView.findViewById(R.id.dialog_titlebar_back_button);
        // Each button is wired only if the inflated layout contains it.
        if (button!=null)
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getViewModelClass();
                }
            });
    }


    private void applyEditedName(){
        // Only a single upload has an editable name; with several files the field holds a count
        // label instead.
        if (viewModel.getUploadInfos()!=null && viewModel.getUploadInfos().size()==1){
            if (nameEditText!=null){
                String updatedName = nameEditText.getEditableText().toString().trim();
                // The trimmed name is stored through setParentId, which createView also reads
                // first when choosing the default name.
                viewModel.getUploadInfos().get(0).setParentId(updatedName);
            }
        }
    }


    private void updateUploadButtonText(){
        if (viewModel.canStart())
            uploadButton.setText(R.string.strUploadAndContinue);
        else
            uploadButton.setText(R.string.strUpload);
    }


    private void startUpload() {
        if(viewModel.isOverwrite()){
            saveInPlace();
        }else if(viewModel.getTargetFolder() != null){
            // The chosen folder is saved as the recent folder before validation, so it is stored
            // even if validation then fails.
            bindFolder(viewModel.getTargetFolder());
            validateAndUpload();
        } else {
            // With no folder chosen, nothing is uploaded and a hint is shown next to the button.
            AppUtils2.showViewMessage(uploadButton, getString(R.string.strPlsSelFolderFirst), -1);
        }
    }


    private void uploadToFolder(){
        if(viewModel.getUploadInfos()!=null){
            int total = viewModel.getUploadInfos().size();
            uploadStarted = true;
            for(int i = 0; i<total;i++){
                UploadInfo uploadInfo = viewModel.getUploadInfos().get(i);
                // The same trimmed note is applied to every item as its display name.
                String note = noteEditText.getText().toString().trim();

                String targetUrl = null;
                // The upload URL comes from a symbolic link's target, then a folder's redirect URI
                // when one exists, and otherwise the folder's own URI.
                if (viewModel.getTargetFolder() instanceof SymbolicLink) {
                    targetUrl = ((SymbolicLink) viewModel.getTargetFolder()).getLink().toString();
                } else if (viewModel.getTargetFolder() instanceof FolderViewModel2) {
                    URI redirectUri = ShareFileHelper.getRedirectUri((FolderViewModel2) viewModel.getTargetFolder());
                    if (redirectUri != null)
                        targetUrl = redirectUri.toString();
                }

                if (targetUrl == null) {
                    targetUrl = viewModel.getTargetFolder().getUri().toString();
                }

                uploadInfo.setUrl(targetUrl);
                // The remote id is extracted from whichever URL was chosen, so it always matches
                // the URL set above.
                String remoteId = ApiUtils.getIdFromUrl(targetUrl);
                uploadInfo.setRemoteId(remoteId);
                uploadInfo.setResumable(true);
                uploadInfo.setDisplayName(note);
            }

            //perform operation.
            int taskCount = ServiceLocator.getUploadCounter().countFolderUploads(viewModel.getTargetFolder(),viewModel.getUploadInfos());

            // Records a fixed value under the target folder's account id.
            ShareFileHelper.storeValue(viewModel.getTargetFolder().getAccount().getId(), "ui_upload");
            showUploadStartedMessage(taskCount);
        }

    }


    private void saveInPlace(){
        if(viewModel.getUploadInfos()!=null) {
            int total = viewModel.getUploadInfos().size();
            uploadStarted = true;
            for (int i = 0; i < total; i++) {
                UploadInfo uploadInfo = viewModel.getUploadInfos().get(i);
                String note = noteEditText.getText().toString().trim();
                // Overwrite saves leave URL and remote id empty, unlike folder uploads, and count
                // tasks without a folder.
                uploadInfo.setUrl(null);
                uploadInfo.setRemoteId(null);
                uploadInfo.setResumable(true);
                uploadInfo.setDisplayName(note);
            }

            // Runs after the loop so the edited name is applied to the single item, if there is
            // one.
            applyEditedName();

            int taskCount = ServiceLocator.getUploadCounter().countUploads(viewModel.getUploadInfos());
            showUploadStartedMessage(taskCount);
        }

    }


    private void validateAndUpload() {
        // Checks come in order: folder permission, then a name that is neither empty nor rejected
        // by isHiddenOrEmpty, then valid file name characters for the folder's provider.
        if(! viewModel.getTargetFolder().canUpload()){
            AppUtils2.showViewMessage(uploadButton, getString(R.string.strNoPermUploadToFolder), -1);
            return;
        }

        String newName = nameEditText.getEditableText().toString().trim();
        if (StringUtils.isHiddenOrEmpty(newName)) {
            nameInputLayout.setError(getString(R.string.FileNameEmptyMsg));
            return;
        }

        ProviderType providerType = viewModel.getTargetFolder().getProviderType();
        // The character check is skipped for several files because the name field then holds a
        // generated count label.
        if(viewModel.getUploadInfos().size() == 1 && !StringUtils.isValidFileName(newName, providerType)){
           // The error is cleared by the text watcher in createView once the field is non-empty.
           nameInputLayout.setError(AppUtils2.getInvalidCharsMessage(providerType));
           return;
        }

        // Views are locked before the name is applied and the upload begins.
        setProgressState(progressBar, false);
        applyEditedName();
        initViewModel();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        // Refreshes the destination when the dialog comes back, for example after the folder
        // picker activity returns.
        updateDestinationPath();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A dialog cancel always finishes the host with RESULT_CANCELED, without the confirmation
        // used by the other cancel paths.
        closeWithResult(Activity.RESULT_CANCELED);
    }


    public void getViewModelClass() {
        // Cancel flow: does nothing once detached, and asks for confirmation only for a single
        // active item.
        final Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if(viewModel.isActive() &&  viewModel.getUploadInfos().size()==1){
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finishWithResult(activity);
                }
            };
            UIUtils.showAlertDialog(getActivity(),getString(R.string.cancelUploadFileTitle) ,
                    getString(R.string.cancelUploadFileWasModifiedMessage),
                    getString(R.string.strYes), positiveListener,getString(R.string.strNo),null);
        }else {
            finishWithResult(activity);
        }
    }

    private void finishWithResult(Activity activity) {
        // The reload flag is raised even when the activity is already finishing; only the result
        // and finish call are skipped then.
        ViewModelRegistry.getTaskRunner().getReloadFlag().set(BusyErrorMessage.TRUE);
        if (activity.isFinishing()) {
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }


    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = super.createDialog(savedInstanceState);

        // Handle cancel properly.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, and it is consumed so the default dismiss
                // does not run as well.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    getViewModelClass();
                    return true;
                } else {
                    return false;
                }
            }
        });

        return dialog;
    }


    public void initViewModel() {

        // A missing folder is reported and the upload is skipped, leaving the views in the busy
        // state set by validateAndUpload.
        if(viewModel.getTargetFolder()==null){
            Log2.debug(TAG, "NULL parent folder for upload"); //$NON-NLS-1$
            AppUtils2.showViewMessage(null, "NULL parent folder for upload", -1);
            return;
        }

        uploadToFolder();

    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);


        getViewState();
        // In silent mode any preset folder is cleared so that no destination is preselected.
        if(viewModel.isSilent()) {
            viewModel.setTargetFolder(null);
        }

        Log2.debug(TAG, "DELETE FLAG = " + viewModel.isActive());

        // One upload info that reports itself active marks the whole view model active, which
        // turns on the cancel confirmation.
        if(viewModel.getUploadInfos().size()==1 &&(viewModel.getUploadInfos().get(0).isActive())){
            viewModel.setActive(true);
         }
        ((SFGenericUploadToActivity) getActivity()).setDelegate(this);

        getActivity().getContentResolver();

    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        Log2.debug(TAG, "onCreateView"); //$NON-NLS-1$

        rootView = (RelativeLayout) inflater.inflate(R.layout.upload_generic,container,false);


        nameInputLayout = (TextInputLayout) rootView.findViewById(R.id.UploadTo_SourceTextInputLayout);
        nameEditText = (EditText) rootView.findViewById(R.id.UploadTo_SourceTextView);
        nameEditText.getBackground().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
        LimitCounterTextView counterTextView = (LimitCounterTextView)rootView.findViewById(R.id.Uploadto_detailsNameLimitCounter);
        // The 100-character limit matches trimFileName, which shortens longer default names to
        // exactly 100.
        counterTextView.setMaxCharLimit(100);
        counterTextView.bindEditText(nameEditText);
        nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        destinationText = (TextView) rootView.findViewById(R.id.UploadTo_Destination_TextView);

        titleText = (TextView)rootView.findViewById(R.id.dialog_titlebar_text);
        titleText.setText(R.string.strUpload);
        detailsLayout = (RelativeLayout)rootView.findViewById(R.id.uploadDetailsLayout);

        setupTitleBar();

        if(viewModel.getUploadInfos()!=null ){
            int sourceCount =  viewModel.getUploadInfos().size();
            if(sourceCount >1) {
                // Several files show a count label in a disabled name field;
                // updateDestinationPath, called below, later replaces this destination text unless
                // in overwrite mode.
                nameEditText.setText(String.format(getString(R.string.strNumFiles), sourceCount));
                destinationText.setText("/" + getString(R.string.strMultipleFileWithQuote));
                //disable name editor
                nameEditText.setEnabled(false);
            }else {

                UploadInfo uploadInfo = viewModel.getUploadInfos().get(0);
                // A name edited earlier, stored through setParentId, wins over the original file
                // name.
                String defaultName = uploadInfo.getParentId() == null ? uploadInfo.getFileName() : uploadInfo.getParentId();
                defaultName = trimFileName(defaultName);
                String extension = StringUtils.getExtensionLowerCase(defaultName);
                int defaultSelection = 0;
                // When there is an extension it is fixed onto the field, and the cursor goes just
                // before it: a 10-character name with a 3-character extension puts the cursor at
                // 7.
                if(!extension.isEmpty()) {
                    ((FixedSuffixEditText) nameEditText).setFixedExtension(extension);
                    defaultSelection = extension.length();
                }

                nameEditText.setText(defaultName);
                nameEditText.setSelection(defaultName == null?  0 : defaultName.length()-defaultSelection);
            }
        }


        uploadButton = (Button) rootView.findViewById(R.id.UploadTo_UploadButton);
        uploadButton.setOnClickListener(this);
        progressBar = (ProgressBar) rootView.findViewById(R.id.UploadTo_UploadThrobber);
        noteEditText = (EditText) rootView.findViewById(R.id.UploadTo_NoteBox);
        counterTextView = (LimitCounterTextView)rootView.findViewById(R.id.Uploadto_detailsLimitCounter);
        // The note field allows up to 4000 characters, enforced by both the counter and the input
        // filter.
        counterTextView.setMaxCharLimit(4000);
        counterTextView.bindEditText(noteEditText);
        noteEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});

        destinationRoot = (LinearLayout)rootView.findViewById(R.id.UpLoadTo_Destination_Root);
        updateDestinationPath();

        // The destination row is shown only when not overwriting.
        destinationRoot.setVisibility(!viewModel.isOverwrite()?View.VISIBLE:View.GONE);
        destinationRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // The folder picker is opened by the host activity, which later calls setViewState
                // with the chosen folder.
                if(activity instanceof SFGenericUploadToActivity){
                    ((SFGenericUploadToActivity) activity).showSelectionDialog();
                }
            }
        });


        // These views are disabled while loading or uploading and re-enabled afterwards by
        // setProgressState.
        enabledViews.add(uploadButton);
        enabledViews.add(noteEditText);

        // Must run after noteEditText and destinationText are bound, since it enables or disables
        // both.
        updateButtonStates();

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text clears a previous validation error; empty text keeps it.
                if(s.length()>0) {
                    nameInputLayout.setError(null);
                }
            }
        });


        // Runs last so the progress bar and enabledViews are ready for the asynchronous folder
        // load.
        loadCurrentFolder();

        // Hide the upload details for restricted accounts or when details are disabled.
        if((!(ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) && (ViewModelRegistry.getTaskRunner().getCurrentAccount().get().isRestricted()))
                || viewModel.isSilent()){
            detailsLayout.setVisibility(View.GONE);
        }

        return rootView;
    }


    private void bindFolder(FolderItem parentFolder){
        if (pendingFolderRequest == null){
            pendingFolderRequest = RecentFolderStoreImpl.getInstance(ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        }
        // Stores the folder's URI as the account's recent folder, so loadCurrentFolder can offer
        // it next time.
        pendingFolderRequest.setRecentFolder(parentFolder.getUri());
    }


    private String trimFileName(String defaultName) {
        // Names of up to 100 characters are kept; a 130-character name becomes its first 50 plus
        // its last 50 characters, dropping 30 in the middle, and the user is told it was trimmed.
        if(defaultName.length()<=100){
            return defaultName;
        }
        String start = defaultName.substring(0,50);
        String end = defaultName.substring(defaultName.length() - 50, defaultName.length());
        AppUtils2.showViewMessage(nameEditText, getString(R.string.strFileNameTrimmed), 0);
        return start+end;
    }

    @Override
    public void onClick(View v) {
        if (v == uploadButton) {
            startUpload();
        } else if (v == cancelButton) {
            getViewModelClass();
        }
    }


    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // Clearing the target here means a recreated dialog loads its destination again instead of
        // reusing a stale folder.
        viewModel.setTargetFolder(null);
    }

    /**
     * Initialised at declaration so setProgressState can run safely before createView has filled
     * it.
     */
    protected ArrayList<View> enabledViews = new ArrayList<>();

    /**
     * true means idle (views enabled, bar hidden) and false means busy (views disabled, bar
     * shown); null entries are skipped.
     */
    public void setProgressState(ProgressBar progressBar,boolean progressState) {
        for(View disabledView : enabledViews){
            if(disabledView!=null) {
                disabledView.setEnabled(progressState);
            }
        }

        if(progressState){
            progressBar.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
        }
    }


   @Override
   public void setViewState(FolderItem viewState) {
        // Entry point for a newly chosen or loaded folder: stores it, then refreshes enabled
        // states and the destination label.
        viewModel.setTargetFolder(viewState);
        updateButtonStates();
        updateDestinationPath();
    }


    private void closeWithResult(int result){
        // Does nothing once the fragment has no activity, such as after it is detached.
        if (getActivity()!=null){
            getActivity().setResult(result);
            getActivity().finish();
        }
    }



}
