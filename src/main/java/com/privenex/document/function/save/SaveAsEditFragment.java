/*
 * Drives a save-as form made of a name field, a fixed extension label, a folder browser list and a
 * new-folder button. initView reads the host activity's intent for the source file, type code and
 * start folder, then fills the field and the browser. If the file type or mode can't be used, it
 * asks the command listener to cancel. Every name edit and folder change re-runs canSaveAs, which
 * checks only that the target file doesn't exist yet, and reports the outcome as save-button
 * enable or disable events. getSaveAsResultIntent builds the chosen full path; the action-bar
 * handler calls it itself and finishes the activity.
 */
package com.privenex.document.function.save;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import app.config.StoragePaths;
import app.doctype.ThemeUtil;
import app.file.FileInfo;
import app.file.FileNameFilter;
import app.toast.ToastHelper;
import command.ActionHandler;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;
import com.privenex.polarisoffice.common.Internalfilebrowser.InternalFileBrowserAdapter;
import com.privenex.polarisoffice.common.Internalfilebrowser.InternalFileBrowserFunction;
import com.privenex.polarisoffice.common.Internalfilebrowser.InternalFileBrowserItem;
import com.privenex.common.dialog.NewFolderDialog;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.PLFragment;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

public class SaveAsEditFragment extends PLFragment implements BaseActionBar.ActionBarListener {

    private TextView mSubTitleFileNameTextView;
    private ClearEditText mFileNameEditText;
    private TextView mExtensionType;
    private TextView mErrorTextView;
    private TextView mEmptyTextView;
    private TextView mFolderPathTextView;

    /**
     * Holds the target's parent folder, base name and extension; canSaveAs and the result intent
     * both build paths from its directory path.
     */
    private FileInfo mFileItems;
    private ImageView mNewFolderImageView;
    private TextView mSubTitleFolderPathTextView;
    private RecyclerView mInternalFileBrowserListView;
    private InternalFileBrowserFunction mInternalFileBrowserFunction;
    private InternalFileBrowserAdapter mInternalFileBrowserAdapter;
    private NewFolderDialog mNewFolderDialog;
    /**
     * Theme code from the "doc-type" extra, used to style the new-folder dialog.
     */
    private int mStyleDocType;

    /**
     * Receives cancel and button-state events; until setCommandListener is called, those events
     * are dropped.
     */
    private ActionHandler mOnCommandListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_saveas_dialog, container, false);
        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a view no field is looked up. The null-guarded methods (hideSoftInput,
        // removeTextWatcher, onLocaleChanged) tolerate that.
        if(getView() == null) {
            return;
        }

        if(Utils.isTablet(getContext()) == true) {
            getView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_popover_bg, null));
        }

        mSubTitleFileNameTextView = (TextView)getView().findViewById(R.id.save_as_subtitle_filename);
        mFileNameEditText = (ClearEditText)getView().findViewById(R.id.save_as_edit_text);
        mExtensionType = (TextView)getView().findViewById(R.id.save_as_extension);
        mErrorTextView = (TextView)getView().findViewById(R.id.save_as_attention_layout);

        mSubTitleFolderPathTextView = (TextView)getView().findViewById(R.id.save_as_subtitle_folder_path);
        mFolderPathTextView = (TextView)getView().findViewById(R.id.save_as_folder_path);

        mNewFolderImageView = (ImageView)getView().findViewById(R.id.save_as_new_folder_button);
        mInternalFileBrowserListView = (RecyclerView)getView().findViewById(R.id.internal_file_browser_list_view);
        mEmptyTextView = (TextView)getView().findViewById(R.id.internal_file_browser_empty_text_view);
        mInternalFileBrowserFunction = new InternalFileBrowserFunction();

        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if( getMainActionBar() != null ) {
            getMainActionBar().setHeight(newConfig.orientation);
        }
        super.onConfigurationChanged(newConfig);
    }

    public void hideSoftInput() {
        if(mFileNameEditText != null) {
            // Acts only when the name field currently holds the input method, so pausing without
            // focus does nothing.
            if(mFileNameEditText.isInputMethodTarget()) {
                mFileNameEditText.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mFileNameEditText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        hideSoftInput();
    }

    public boolean isTxtDocument() {
        // The extension tested here comes from the file type in "key_content_mode", not from the
        // label text.
        return (mFileItems != null && mFileItems.extension.equalsIgnoreCase("txt"));
    }
    /**
     * The flag is the result of makeInternalFileList. False shows the empty-state text and hides
     * the list; true shows the list.
     */
    private void checkEmpty(boolean bEmpty) {
        if(bEmpty == false) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            mInternalFileBrowserListView.setVisibility(View.GONE);
        }
        else {
            mEmptyTextView.setVisibility(View.GONE);
            mInternalFileBrowserListView.setVisibility(View.VISIBLE);
        }
    }

    private void doCancel() {
        // Posting defers the cancel event to a later turn of the UI loop, after initView has
        // returned. The listener is read at that time, not now.
        mFileNameEditText.post(new Runnable() {
            @Override
            public void run() {
                if(mOnCommandListener != null)
                    mOnCommandListener.handle(ActionBarEvent.BUTTON_CANCEL);
            }
        });
    }

    /**
     * Uses the configured save root only when that feature is on and the folder exists; otherwise
     * it falls back to the documents path.
     */
    private String getRootPath() {
        if( FeatureConfig.hasSaveRootFolderPath() )
        {
            String rootPath = StoragePaths.FolderPaths.getSaveRootPath();
            if( FileUtils.isExist(rootPath) )
                return rootPath;
        }
        return StoragePaths.FolderPaths.getDocumentPath();
    }

    // View 상태값에 대한 설정은 여기에 통합한다
    private void initView() {
        Intent intent = getActivity().getIntent();
        // With no intent, nothing is set up and mFileItems stays null.
        if(intent == null)
            return;

        mFileItems = new FileInfo();

        mStyleDocType = intent.getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode());

        // This code chooses only the extension label. Paired codes share a label, for example 2
        // and 8 both show ".docx". Codes that aren't listed leave the label as the layout set it.
        int docType = intent.getIntExtra("key_filename", 0);
        switch(docType) {
            case 1:
            case 7:
                mExtensionType.setText(".doc");
                break;
            case 2:
            case 8:
                mExtensionType.setText(".docx");
                break;
            case 3:
            case 9:
                mExtensionType.setText(".xls");
                break;
            case 4:
            case 10:
                mExtensionType.setText(".xlsx");
                break;
            case 5:
            case 11:
                mExtensionType.setText(".ppt");
                break;
            case 6:
            case 12:
                mExtensionType.setText(".pptx");
                break;
            case 13:
                mExtensionType.setText(".pps");
                break;
            case 14:
                mExtensionType.setText(".ppsx");
                break;
            case 15:
                mExtensionType.setText(".pdf");
                break;
            case 16:
                mExtensionType.setText(".hwp");
                break;
            case 17:
                mExtensionType.setText(".csv");
                break;
            case 18:
                mExtensionType.setText(".rtf");
                break;
            case 19:
                mExtensionType.setText(".txt");
                break;
            case 29:		// ODT
                mExtensionType.setText(".odt");
                break;
            case 30:		// XLSM
                mExtensionType.setText(".xlsm");
                break;
            case 31:		// PPTM
                mExtensionType.setText(".pptm");
                break;
            case 32:		// DOCM
                mExtensionType.setText(".docm");
                break;
        }


        int contentMode = intent.getIntExtra("key_content_mode", 0);
        // The extra packs two values. The remainder by 0x10000 is the file type and the quotient
        // is the mode. For example, 65538 (0x10002) gives file type 2 and mode 1.
        int fileType = contentMode % 0x10000;
        contentMode = contentMode / 0x10000;

        // The "key_current_file" extra must be present; the calls below use it without a check.
        String name = intent.getStringExtra("key_current_file");

        // Splits off the last path segment, so "/docs/report.docx" leaves "report.docx". The
        // parent set here is replaced by the startup folder just below.
        int pos = name.lastIndexOf('/');
        if (pos >= 0) {
            mFileItems.parentPath = name.substring(0, pos);
            name = name.substring(pos + 1);
            int nLen = name.length();
            // Long names are cut to 60 characters, and only when the value contained a slash.
            if (nLen > 60) {
                name = name.substring(0, 60);
            }
        }

        // 폴더 목록을 초기에 어디서 부터 보여줄것인가?
        mFileItems.parentPath = FeatureConfig.getStartupFolder(getContext());
        // An empty startup folder falls back to getRootPath.
        if (TextUtils.isEmpty(mFileItems.parentPath)) {
            mFileItems.parentPath = getRootPath();
        }
        // 끝에 '/' 은 제거한다.
        if (mFileItems.parentPath.endsWith("/")) {
            mFileItems.parentPath = mFileItems.parentPath.substring(0, mFileItems.parentPath.length() - 1);
        }
        // Only the last dot is cut, so "report.v2.docx" becomes "report.v2"; a name with no dot is
        // kept whole.
        pos = name.lastIndexOf('.');
        if (pos >= 0) {
            mFileItems.name = name.substring(0, pos);
        } else {
            mFileItems.name = name;
        }
        mFileItems.extension =  FileUtils.getFileExtension(fileType, false);
        // A file type with no known extension cancels the form before any field is filled.
        if (mFileItems.extension == null) {
            doCancel();
            return;
        }

        // Only modes 0 and 1 proceed; any other mode cancels.
        if(contentMode != 0 && contentMode != 1) {
            doCancel();
            return;
        }

        mFileNameEditText.setText(mFileItems.name);
        mFileNameEditText.setFilters(new FileNameFilter(this.getActivity()).getFilters());
        mFileNameEditText.requestFocus();

        // The watcher is kept in a field so removeTextWatcher can detach this same instance later.
        mTextWatcher = new FileNameTextWatcher();
        mFileNameEditText.addTextChangedListener(mTextWatcher);

        // With folder selection off, only the path labels and the new-folder button are hidden;
        // the browser list below is still filled.
        if(!FeatureConfig.useSaveAsFolderSelect()) {
            mSubTitleFolderPathTextView.setVisibility(View.GONE);
            mFolderPathTextView.setVisibility(View.GONE);
            mNewFolderImageView.setVisibility(View.GONE);
        }

        {
            // The first check runs after setup has finished. If the prefilled name already exists
            // in the start folder, it shows the error label; it then shows the start folder.
            mFileNameEditText.post(new Runnable() {
                @Override
                public void run() {
                    if (canSaveAs(mFileNameEditText.getText().toString())) {
                        setEnableSaveButton(true);
                    } else {
                        mErrorTextView.setVisibility(View.VISIBLE);
                        setEnableSaveButton(false);
                    }
                    setDefaultFolderText(mFileItems.parentPath);
                }
            });

            mInternalFileBrowserAdapter = new InternalFileBrowserAdapter();
            mInternalFileBrowserAdapter.setOnItemClickListener(new InternalFileBrowserAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    InternalFileBrowserItem item = mInternalFileBrowserAdapter.getItem(position);
                    String inPath = item.getPath();
                    // For the ".." entry the last segment is cut from the item's path, so a path
                    // "/a/b" moves to "/a".
                    if(item.getName().equals("..")) {
                        inPath = inPath.substring(0, inPath.lastIndexOf("/"));
                    }

                    // Going up from a top-level path such as "/x" gives an empty string, which is
                    // rejected here.
                    if(TextUtils.isEmpty(inPath)){
                        ToastHelper.instance.showToast(getActivity(), R.string.filemanager_file_fine_name_error);
                        return;
                    }

                    // Only paths that exist but can't be read are refused; paths that don't exist
                    // go on.
                    if( FileUtils.isExist(inPath) ) {
                        if( FileUtils.isReadable(inPath) == false ) {
                            ToastHelper.instance.showToast(getActivity(), R.string.string_filemanager_web_upload_fail_invalid_path);
                            return;
                        }
                    }

                    // A folder becomes the current parent: the list is reloaded and the name is
                    // re-checked against the new location. Picking a file instead copies its name
                    // into the field, which runs the text watcher.
                    if(item.getIsFolder()) {
                        setDefaultFolderText(inPath);
                        mFileItems.parentPath = inPath;
                        boolean bEmpty = mInternalFileBrowserFunction.makeInternalFileList(getActivity(), inPath, mInternalFileBrowserAdapter);
                        checkEmpty(bEmpty);

                        if(canSaveAs(mFileNameEditText.getText().toString())) {
                            mErrorTextView.setVisibility(View.GONE);
                            setEnableSaveButton(true);
                        } else {
                            mErrorTextView.setVisibility(View.VISIBLE);
                            setEnableSaveButton(false);
                        }
                    } else {
                        mFileNameEditText.setText(item.getName());
                    }
                    ToastHelper.instance.showBottomToast(getActivity(), inPath);
                }
            });

            boolean bEmpty = mInternalFileBrowserFunction.makeInternalFileList(getActivity(), mFileItems.parentPath, mInternalFileBrowserAdapter);
            checkEmpty(bEmpty);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mInternalFileBrowserListView.setLayoutManager(layoutManager);
            mInternalFileBrowserListView.setAdapter(mInternalFileBrowserAdapter);

            mNewFolderImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeUtil.DocumentType docType = ThemeUtil.typeFromDocType(mStyleDocType);
                    // The dialog is opened on the current parent folder, and the chosen name comes
                    // back through makeNewFolder.
                    mNewFolderDialog = new NewFolderDialog(getActivity(), mFileItems.parentPath, new NewFolderDialog.FolderNameListener() {
                        @Override
                        public void onFolderName(String folderName) {
                            makeNewFolder(folderName);
                        }
                    }, Utils.getAlertDialogTheme(docType));
                    mNewFolderDialog.show();
                }
            });
        }
    }

    private void makeNewFolder(String targetFolder) {

        if(TextUtils.isEmpty(targetFolder)){
            ToastHelper.instance.showToast(getActivity(), R.string.filemanager_file_fine_name_error);
            return;
        }

        // The folder is created in the current parent, and the list is reloaded only on success.
        boolean bSuccess = mInternalFileBrowserFunction.isCreatedFolder(getActivity(), targetFolder, mFileItems.parentPath);
        if(bSuccess) {
            boolean bEmpty = mInternalFileBrowserFunction.makeInternalFileList(getActivity(), mFileItems.parentPath, mInternalFileBrowserAdapter);
            checkEmpty(bEmpty);
        }
    }

    private void setDefaultFolderText(String path) {

        if(mFolderPathTextView == null)
            return;

        String text = path;

        if(!FeatureConfig.isBlackBerry()) {
            // replaceFirst treats the default folder as a regular expression. If the default
            // folder were "/root", "/root/docs" would show "/docs" and "/root" itself would show
            // "/".
            text = text.replaceFirst(FileUtils.getDefaultFolder(), "");
            if(TextUtils.isEmpty(text))
                text = "/";
        }

        mFolderPathTextView.setText(text);
    }

    private FileNameTextWatcher mTextWatcher;

    private class FileNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank input disables saving without an error label. A leading dot shows a toast and
            // disables saving. Any other name is enabled only when canSaveAs finds no such file.
            String FileName = s.toString().trim();

            if(FileName.trim().length() == 0) {
                mErrorTextView.setVisibility(View.GONE);
                setEnableSaveButton(false);
            } else if( FileName.charAt(0) == '.') {
                ToastHelper.instance.showCenterToast(getActivity(), R.string.base_err_invalid_file_name);
                mErrorTextView.setVisibility(View.GONE);
                setEnableSaveButton(false);
            }
            else {
                if(canSaveAs(FileName)) {
                    mErrorTextView.setVisibility(View.GONE);
                    setEnableSaveButton(true);
                } else {
                    mErrorTextView.setVisibility(View.VISIBLE);
                    setEnableSaveButton(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged. Unless the trimmed name can be saved, it ends by disabling
            // the button again. A leading dot leaves the error label as it was.
            if(s.length() == 0 || TextUtils.isEmpty(s.toString().trim())) {
                mErrorTextView.setVisibility(View.GONE);
            } else {
                if(canSaveAs(s.toString().trim())) {
                    return;
                }

                if (s.toString().trim().charAt(0) != '.') {
                    mErrorTextView.setVisibility(View.VISIBLE);
                }
            }

            setEnableSaveButton(false);
        }
    }

    /**
     * Both result paths call this before building the intent, so later text changes send no
     * events.
     */
    public void removeTextWatcher() {

        if(mFileNameEditText != null)
            mFileNameEditText.removeTextChangedListener(mTextWatcher);
    }

    private void setEnableSaveButton(boolean bEnable) {
        // With no listener, the request to change the button state is lost.
        if(mOnCommandListener != null)
            mOnCommandListener.handle(bEnable ? ActionBarEvent.SET_BTN_ENABLE : ActionBarEvent.SET_BTN_DISABLE);
    }

    /**
     * Only emptiness and existence are checked here. For directory "/a", name "report" and
     * extension "docx", it returns false when "/a/report.docx" already exists.
     */
    public boolean canSaveAs(String FileName) {
        if(TextUtils.isEmpty(FileName) || TextUtils.isEmpty(FileName.trim())) {
            return false;
        } else {
            String FileDirectory = mFileItems.getDirectoryPath();
            CopyableFile fi = new CopyableFile(FileDirectory + "/" + FileName + "." + mFileItems.extension);
            if(fi.exists())
                return false;

            return true;
        }
    }

    public String getFileName() {
        // Leading and trailing spaces are dropped, so "  report " is saved as "report".
        return mFileNameEditText.getText().toString().trim();
    }

    public void setCommandListener(ActionHandler commandListener) {
        mOnCommandListener = commandListener;
    }

    public Intent getSaveAsResultIntent() {
        Intent result = new Intent();

        String filename = getFileName();
        // The extension is taken from the label, which already starts with a dot, for example "/a"
        // + "/" + "report" + ".docx".
        String newfile = mFileItems.getDirectoryPath() + "/" + filename + mExtensionType.getText();
        result.putExtra("key_new_file", newfile);

        return result;
    }

    @Override
    public void onActionBarEvent(int nEvent, Object... params) {
        // Every action-bar event takes this path. A name that can be saved sets RESULT_OK with the
        // new path and finishes the activity; otherwise a toast says the file exists.
        if(canSaveAs(getFileName())) {
            removeTextWatcher();
            Intent intent = getSaveAsResultIntent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            ToastHelper.instance.showCenterToast(getActivity(), R.string.filemanager_file_exist_error_msg);
        }
    }

    @Override
    public void onDestroy() {

        if( mErrorTextView != null ) {
            // Drawables across the whole view tree are released before the fragment is destroyed.
            Utils.unbindDrawables( mErrorTextView.getRootView() );
        }

        super.onDestroy();
    }

    @Override
    protected void onLocaleChanged(int nLocale) {
        super.onLocaleChanged(nLocale);

        // Re-applies every visible string after a locale change. Each view is null-checked because
        // setup may not have found it.
        getActivity().setTitle(R.string.dm_save_as);
        if(mSubTitleFileNameTextView != null) {
            mSubTitleFileNameTextView.setText(R.string.cm_hint_filename);
        }
        if(mFileNameEditText != null) {
            mFileNameEditText.setHint(R.string.cm_hint_filename);
        }
        if(mErrorTextView != null) {
            mErrorTextView.setText(R.string.filemanager_file_exist_error_msg);
        }
        if(mSubTitleFolderPathTextView != null) {
            mSubTitleFolderPathTextView.setText(R.string.fm_property_item_location);
        }
        if(mNewFolderDialog != null) {
            mNewFolderDialog.updateLocale();
        }
    }
}
