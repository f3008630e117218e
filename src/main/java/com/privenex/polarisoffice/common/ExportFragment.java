/*
 * Runs a save-as/export screen. It reads the source file and type codes from the host activity's
 * intent, lets the user type a file name, pick an output extension and browse or create a
 * destination folder, and returns the target path to the activity as its result. onActivityCreated
 * binds every view and then calls initView, which fills the shared FileInfo (parent folder, base
 * name, extension) that all later checks read. Each name edit, extension pick or folder change
 * runs checkFile against the file system and enables or disables the host's export button through
 * the ActionHandler given to setCommandListener. When the action bar fires, image extensions go
 * through showExportRangeDialog, and other exportable names finish the activity at once with the
 * target path and the pen-draw flag.
 */
package com.privenex.polarisoffice.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.StoragePaths;
import app.doctype.ThemeUtil;
import app.file.FileInfo;
import app.file.FileNameFilter;
import app.popup.SaveAsPdfTxtPopup;
import app.popup.slide.SlideSaveAsPopup;
import app.toast.ToastHelper;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;

import command.ActionHandler;

import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.DialogType;
import com.privenex.common.dialog.ExportRangeDialog;
import com.privenex.common.dialog.NewFolderDialog;
import com.privenex.document.pdf.PdfFileTypePopup;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.Internalfilebrowser.InternalFileBrowserAdapter;
import com.privenex.polarisoffice.common.Internalfilebrowser.InternalFileBrowserFunction;
import com.privenex.polarisoffice.common.Internalfilebrowser.InternalFileBrowserItem;
import com.privenex.polarisoffice.common.popupwindow.SaveAsFileTypePopup;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.PLFragment;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import util.InputMethodUtils;

public class ExportFragment extends PLFragment implements BaseActionBar.ActionBarListener {
    
    /**
     * Read from the "key_filename" intent extra and used as a numeric code: it picks the extension
     * button setup in initView, enables per-page image checks in checkFile when 15, and is passed
     * to the range dialog.
     */
    private int mDocType;
    /**
     * Holds the destination folder, the base name and the chosen extension; a null or empty
     * extension makes checkFile fail, which keeps export disabled until one is chosen.
     */
    private FileInfo mFileItems;
    private ClearEditText mFileNameEditText;
    private Button    mExtensionType;
    private AlertTextWatcher mTextWatcher = null;
    /**
     * Decides whether the extension button is clickable; set by the init*Button helpers and the
     * email branch before initView applies it.
     */
    private boolean mIsSelectExtensionType = false;
    private TextView mErrorTextView;
    private TextView mEmptyTextView;
    private TextView mSubtitleFolderPathTextView;
    private TextView mSubTitleFileNameTextView;
    private TextView mFolderTextView;
    private InternalFileBrowserAdapter mInternalFileBrowserAdapter;
    private RecyclerView mInternalFileBrowserListView;
    private ImageView mNewFolderImageView;
    private InternalFileBrowserFunction mInternalFileBrowserFunction;
    private ActionHandler mOnCommandListener;
    private NewFolderDialog mNewFolderDialog;
    private SaveAsFileTypePopup mSaveAsFileTypePopup;
    private CheckBox mPenDrawSaveCheckBox;
    /**
     * Set only when the intent asks for a PDF to mail, so the result intent echoes that flag back
     * to the caller.
     */
    private boolean mIsEmail = false;

    /**
     * Only used to pick the alert dialog theme for the new-folder dialog.
     */
    private int mStyleDocType;
    
    /**
     * Needs every view field bound first, so it is called only at the end of onActivityCreated; a
     * cancel posted through doCancel still lets this method return before the host reacts.
     */
    public void initView() {
        final Intent intent = getActivity().getIntent();
        
        if(intent == null) {
            return;
        }
        
        mDocType = intent.getIntExtra("key_filename", 0);
        mStyleDocType = intent.getIntExtra("doc-type", ThemeUtil.DocumentType.eCOMMON.getCode());
        mFileItems = new FileInfo();
        
        int fileType = intent.getIntExtra("key_content_mode", 0);
        // The content mode packs two values: the quotient by 65536 is the modify mode and the
        // remainder is the file type, e.g. 65541 gives modify mode 1 and file type 5.
        int bmodifyMode = fileType / 65536;
        int fType = fileType % 65536;
        String curFilePath = intent.getStringExtra("key_current_file");
        // Only the bare file name is kept from the current path, cut to at most 60 characters,
        // e.g. "/docs/report.docx" leaves "report.docx".
        int last = curFilePath.lastIndexOf('/');

        if(last >= 0) {
            mFileItems.parentPath = curFilePath.substring(0, last);
            curFilePath = curFilePath.substring(last+1);
            if(curFilePath.length()>60)
                curFilePath = curFilePath.substring(0,60);
        }

        // The destination folder comes from the configured startup folder, or from getRootPath
        // when that is empty, and a trailing slash is dropped so later joins with "/" don't double
        // it.
        mFileItems.parentPath = FeatureConfig.getStartupFolder(getContext());
        if(TextUtils.isEmpty(mFileItems.parentPath))
            mFileItems.parentPath = getRootPath();
            
        if (mFileItems.parentPath.endsWith("/"))
            mFileItems.parentPath = mFileItems.parentPath.substring(0, mFileItems.parentPath.length() - 1);

        // The text after the last dot is dropped, so "report.docx" becomes "report"; a name with
        // no dot is kept whole.
        last = curFilePath.lastIndexOf('.');
        if(last >= 0)
            mFileItems.name = curFilePath.substring(0, last);
        else
            mFileItems.name = curFilePath;

        mFileItems.extension = FileUtils.getFileExtension(fType, false);
        
        // An unknown file type gives no extension, so the screen cancels itself instead of showing
        // a form that could never pass checkFile.
        if(mFileItems.extension == null) {
            doCancel();
            return;
        }

        // The mail path forces a PDF extension and label and skips the per-document-type setup
        // below.
        if (intent.getBooleanExtra("PDFSaveToEmail", false)) {
            mIsEmail = true;
            mFileItems.extension = getDefaultExtension();
            mExtensionType.setText(".pdf");
            mIsSelectExtensionType = true;
        }
        else {
            // choose the extension button by document type code
            switch (mDocType) {
                case 19:
                    initTxtButton();
                    break;

                case 1:
                case 2:
                case 7:
                case 8:
                case 16:
                    initWordExtButton();
                    break;

                case 3:
                case 4:
                case 9:
                case 10:
                case 17:
                    initDefaultButton();
                    break;

                case 5:
                case 6:
                case 11:
                case 12:
                    initSlideButton();
                    break;

                case 29:
                    initDefaultButton();
                    break;
                    
                case 15:
                    initPdfButton();
                    break;

                default:
                    break;
            }
        }
        
        // Applied only here, after the branches above have set the flag.
        mExtensionType.setClickable(mIsSelectExtensionType);

        // Only modify modes 0 and 1 continue; any other value cancels and returns before the name
        // field, watcher and file list are set up.
        switch (bmodifyMode) {
        case 0:
        case 1:
            break;
        default:
            doCancel();
            return;
        }
        
        mFileNameEditText.setText(mFileItems.name);
        // Input filters restrict what can be typed; the watcher is attached after the initial
        // setText so filling in the default name does not run it.
        mFileNameEditText.setFilters(new FileNameFilter(getActivity()).getFilters());
        mFileNameEditText.requestFocus();

        mTextWatcher = new AlertTextWatcher(); 
        mFileNameEditText.addTextChangedListener(mTextWatcher);

        if (!FeatureConfig.useSaveAsFolderSelect()) {
            mSubtitleFolderPathTextView.setVisibility(View.GONE);
            mFolderTextView.setVisibility(View.GONE);
            mNewFolderImageView.setVisibility(View.GONE);
        }

        // Posted so it runs after the view is laid out: validates the initial name, opens the
        // keyboard and shows the starting folder.
        mFileNameEditText.post(new Runnable() {
            @Override
            public void run(){
                checkFileAndButtonSetting(mFileNameEditText.getText().toString());
                InputMethodUtils.showSoftInput(mFileNameEditText);
                setDefaultFolderText(mFileItems.parentPath);
            }
        });
        
        mInternalFileBrowserAdapter = new InternalFileBrowserAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mInternalFileBrowserListView.setLayoutManager(layoutManager);
        mInternalFileBrowserListView.setAdapter(mInternalFileBrowserAdapter);
        mInternalFileBrowserAdapter.setOnItemClickListener(new InternalFileBrowserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                InternalFileBrowserItem clickedFileItem = mInternalFileBrowserAdapter.getItem(position);

                String newPath = clickedFileItem.getPath();

                // The ".." entry climbs one level by dropping everything from the last '/' in its
                // path, e.g. "/storage/docs" becomes "/storage".
                if(clickedFileItem.getName().equals("..")) {
                    int index = newPath.lastIndexOf("/");
                    newPath = newPath.substring(0, index);
                }

                if(TextUtils.isEmpty(newPath)) {
                    ToastHelper.instance.showToast(getActivity(), R.string.filemanager_file_fine_name_error);
                } else if(!FileUtils.isExist(newPath) || (FileUtils.isExist(newPath) && FileUtils.isReadable(newPath))) {
                    if(clickedFileItem.getIsFolder()) {
                        setDefaultFolderText(newPath);
                        // Changing the folder changes what checkFile compares against, so the
                        // export state and the error text are recomputed right after the list is
                        // rebuilt.
                        mFileItems.parentPath = newPath;
                        checkEmpty(mInternalFileBrowserFunction.makeInternalFileList(getActivity(), newPath, mInternalFileBrowserAdapter));

                        if (canExport()) {
                            mErrorTextView.setVisibility(View.GONE);
                            setExportButtonEnable(true);
                        } else {
                            // The "file exists" text is shown only once an extension has been
                            // chosen, since before that the check fails for lack of an extension.
                            if (mFileItems.extension != null) {
                                mErrorTextView.setVisibility(View.VISIBLE);
                            }
                            setExportButtonEnable(false);
                        }
                    } else {
                        // Tapping a file copies its name into the edit box, which triggers the
                        // text watcher to revalidate.
                        mFileNameEditText.setText(clickedFileItem.getName());
                    }
                    
                    ToastHelper.instance.showBottomToast(getActivity(), newPath);
                } else {
                    ToastHelper.instance.showToast(getActivity(),R.string.string_filemanager_web_upload_fail_invalid_path);
                }
            }
        });

        // Fills the browser with the starting folder once, before any click.
        checkEmpty(mInternalFileBrowserFunction.makeInternalFileList(getActivity(), mFileItems.parentPath, mInternalFileBrowserAdapter));

        mNewFolderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeUtil.DocumentType theme = ThemeUtil.typeFromDocType(mStyleDocType);
                // The new folder is created under the current destination folder, and the list is
                // reloaded through makeNewFolder.
                mNewFolderDialog = new NewFolderDialog(getActivity(), mFileItems.parentPath, new NewFolderDialog.FolderNameListener() {
                    @Override
                    public void onFolderName(final String folderName) {
                        makeNewFolder(folderName);
                    }
                }, Utils.getAlertDialogTheme(theme));

                mNewFolderDialog.show();
            }
        });
    }

    /**
     * Fixed PDF output: the label shows ".pdf" and the button cannot be tapped.
     */
    private void initDefaultButton() {
        mFileItems.extension = getDefaultExtension();
        mExtensionType.setText(".pdf");

        mIsSelectExtensionType = false;
    }

    /**
     * Both branches clear the extension so export stays disabled until the user picks a type; the
     * popup gets true only when the incoming extension is "ppt", ignoring case.
     */
    private void initSlideButton() {

        SaveAsFileTypePopup.onExtensionSelectListener listener = new SaveAsFileTypePopup.onExtensionSelectListener() {
            @Override
            public void onItemSelect(String type) {
                mFileItems.extension = type;
                mExtensionType.setText("." + type);

                // Picking a type in web mode shows a toast here but does not block the pick;
                // isPossibleExport still decides the button state.
                if (EvInterface.getInterface().IsWebMode() == 1 )
                    ToastHelper.instance.showToast(getActivity(), R.string.pdf_can_not_save_in_reflowtext);

                // pdf 일 경우만 펜드로우 저장 체크박스 보이게 처리
                if (type.equals("pdf")) {
                    // The pen-draw checkbox is shown only for pdf, since its state goes into the
                    // result intent.
                    mPenDrawSaveCheckBox.setVisibility(View.VISIBLE);
                } else {
                    mPenDrawSaveCheckBox.setVisibility(View.GONE);
                }

                // Revalidates with the new extension, because a name that was free for one
                // extension may be taken for another.
                checkFileAndButtonSetting();
            }
        };
        mIsSelectExtensionType = true;
        if(TextUtils.equals(mFileItems.extension.toLowerCase(),"ppt")) {
            mFileItems.extension = null;

            mSaveAsFileTypePopup = new SlideSaveAsPopup(getActivity(), true);
            mSaveAsFileTypePopup.initButtonProcess(mExtensionType, listener, mSubTitleFileNameTextView);
        }
        else {
            mFileItems.extension = null;

            mSaveAsFileTypePopup = new SlideSaveAsPopup(getActivity(), false);
            mSaveAsFileTypePopup.initButtonProcess(mExtensionType, listener, mSubTitleFileNameTextView);
        }
    }

    private void initWordExtButton() {
        mFileItems.extension = null;

        SaveAsFileTypePopup.onExtensionSelectListener listener = new SaveAsFileTypePopup.onExtensionSelectListener() {
            @Override
            public void onItemSelect(String type) {
                mFileItems.extension = type;
                mExtensionType.setText("." + type);

                // Unlike the slide and PDF setups, the toast here is tied to isPossibleExport,
                // i.e. web mode with a pdf extension.
                if (!isPossibleExport()) {
                    ToastHelper.instance.showToast(getActivity(), R.string.pdf_can_not_save_in_reflowtext);
                }

                checkFileAndButtonSetting();
            }
        };
        mIsSelectExtensionType = true;

        mSaveAsFileTypePopup = new SaveAsPdfTxtPopup(getActivity());
        mSaveAsFileTypePopup.initButtonProcess(mExtensionType, listener, mSubTitleFileNameTextView);
    }

    /**
     * Same flow as the word setup but with a PdfFileTypePopup, and the toast depends only on web
     * mode.
     */
    private void initPdfButton() {
        mFileItems.extension = null;

        SaveAsFileTypePopup.onExtensionSelectListener listener = new SaveAsFileTypePopup.onExtensionSelectListener() {
            @Override
            public void onItemSelect(String type) {
                mFileItems.extension = type;
                mExtensionType.setText("." + type);

                if (EvInterface.getInterface().IsWebMode() == 1 )
                    ToastHelper.instance.showToast(getActivity(), R.string.pdf_can_not_save_in_reflowtext);

                checkFileAndButtonSetting();
            }
        };
        mIsSelectExtensionType = true;

        mSaveAsFileTypePopup = new PdfFileTypePopup(getActivity());
        mSaveAsFileTypePopup.initButtonProcess(mExtensionType, listener, mSubTitleFileNameTextView);
    }

    private void initTxtButton() {
        // The extension and the label are both set to pdf here.
        mFileItems.extension = getDefaultExtension();
        mExtensionType.setText(".pdf");
        mIsSelectExtensionType = false;
    }
    
    /**
     * onTextChanged runs before afterTextChanged for the same edit, so afterTextChanged can
     * override the button state set there.
     */
    private class AlertTextWatcher implements TextWatcher {        
        @Override
        public void afterTextChanged(Editable s) {       
            // An empty name or a missing extension hides the "exists" text and falls through to
            // disable the button.
            if (s.toString().trim().length() == 0 || TextUtils.isEmpty(mFileItems.extension)) {
                mErrorTextView.setVisibility(View.GONE);
            } else {
                // A free name returns early, leaving the button state that onTextChanged already
                // set.
                if (checkFile(s.toString().trim())) {
                    return;
                }
                // A name starting with '.' already got a toast in onTextChanged, so only other
                // failing names show the "exists" text.
                if (s.toString().trim().charAt(0) != '.')
                    mErrorTextView.setVisibility(View.VISIBLE);
            }
            setExportButtonEnable(false);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String mFileName = s.toString();

            int trimLength = mFileName.trim().length();

            // Hidden first so only the checks below, or afterTextChanged, can show it again.
            mErrorTextView.setVisibility(View.GONE);
            
            if (trimLength == 0) {
                setExportButtonEnable(false);
            } else {
                // A leading dot is rejected with a toast instead of the "exists" text.
                if(mFileName.charAt(0) == '.') {
                    ToastHelper.instance.showToast(getActivity(), R.string.base_err_invalid_file_name);
                    setExportButtonEnable(false);
                } else
                    checkFileAndButtonSetting(mFileName);
            }
        }
    }
    
    /**
     * Used after an extension pick, which does not come with a name, so the current text is read
     * and trimmed here.
     */
    private void checkFileAndButtonSetting() {
        
        String fileNameString = mFileNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(fileNameString)) {
            setExportButtonEnable(false);
            mErrorTextView.setVisibility(View.GONE);
        } else {
            checkFileAndButtonSetting(fileNameString);
        }
        
    }
    
    private void checkFileAndButtonSetting(String fileNameString) {
        
        boolean isPossibleFile = checkFile(fileNameString);
        
        // Both checks must pass: the target must be free and the pdf/web-mode rule must allow the
        // extension.
        if (isPossibleFile == true && isPossibleExport()) {
            setExportButtonEnable(true);
            mErrorTextView.setVisibility(View.GONE);
        } else {
            setExportButtonEnable(false);
            // The "exists" text needs a chosen extension, a failed file check and a name that does
            // not start with '.'.
            if (mFileItems.extension != null && isPossibleFile == false && fileNameString.charAt(0) != '.') {
                mErrorTextView.setVisibility(View.VISIBLE);
            }
        }
        
    }
    
    /**
     * Returns true only when the name is non-blank, does not start with '.', an extension is set
     * and no target file exists yet.
     */
    private boolean checkFile(String name) {
        
        if (name == null || name.equals("") || name.trim().length() == 0 )
            return false;
        
        if (name.charAt(0) == '.')
            return false;
        
        if (mFileItems.extension == null || mFileItems.extension.length()==0)
            return false;
        
        String fileName = mFileItems.getDirectoryPath() + "/" + name + "." + mFileItems.extension;
        
        // image export writes one numbered file per page, so every page file must be free
        if(mDocType == 15 && 
                (TextUtils.equals(mFileItems.extension, "png") || TextUtils.equals(mFileItems.extension, "jpg"))) {
            
            // Each page becomes its own file with a four-digit suffix, e.g. "memo" as png over 12
            // pages checks memo_0001.png through memo_0012.png; any existing one fails the whole
            // check.
            int totalPages = EvInterface.getInterface().IGetConfig().nTotalPages;
            String pageSuffix = null;
            
            for(int i=0; i<totalPages; i++) {
                // i < 9 covers pages 1 to 9 (_0001 to _0009), i < 99 covers up to page 99 (_0010
                // to _0099), and i < 999 up to page 999.
                if(i < 9)
                    pageSuffix = "_000" + String.valueOf(i+1);
                else if(i < 99)
                    pageSuffix = "_00" + String.valueOf(i+1);
                else if(i < 999)
                    pageSuffix = "_0" + String.valueOf(i+1);
                
                String fileNameString = mFileItems.getDirectoryPath() + "/" + name +pageSuffix+ "." + mFileItems.extension;
                CopyableFile _file = new CopyableFile(fileNameString);
               
                if(_file.exists())
                    return false;
            }

            return true;
        } else {
            // Other exports produce one file, so only that exact path has to be free.
            CopyableFile _file = new CopyableFile(fileName);
            return !_file.exists();
        }
    }

    /**
     * Detached before the result is built so later changes to the edit box don't toggle the host's
     * button during finish.
     */
    public void removeTextWatcher() {
        mFileNameEditText.removeTextChangedListener(mTextWatcher);
    }
    
    @Override
    public void onActionBarEvent(int nEventType, Object... params) {
        if(isContainImageExtType() && canExport()) {
            // Image output checks the page range first; the range listener finishes the activity
            // with its own result intent.
            showExportRangeDialog(mExportRangeListener);
        } else if (canExport()) {
            
            removeTextWatcher();
            
            Intent intent = getExportResultIntent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            hideIme();
            getActivity().finish();
        }
        else {
            // canExport failed, usually because the target already exists, so the user is told and
            // the screen stays open.
            ToastHelper.instance.showCenterToast(getActivity(), R.string.filemanager_file_exist_error_msg);
        }
    }
    
    public void hideIme() {
        // Only hides the keyboard when the name field currently holds input focus.
        if( mFileNameEditText != null && mFileNameEditText.isInputMethodTarget() == true ) {
            mFileNameEditText.clearFocus();
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFileNameEditText.getWindowToken(), 0);
        }
    }
    
    public boolean isContainImageExtType() {
        // Checks the button label, not the stored extension, so it matches the extension the user
        // sees.
        return mExtensionType.getText().toString().contains("jpg") || mExtensionType.getText().toString().contains("png");
    }
    public boolean canExport() {
        // Uses the untrimmed text, the same text that getExportFilePath puts into the path.
        String name = mFileNameEditText.getText().toString();
        return checkFile(name);
    }
    
    /**
     * Type 1 adds the pen-draw flag, type 2 also asks for the current page only, and any other
     * type carries only the target path.
     */
    public Intent getRangeResultIntent(int nType) {
        removeTextWatcher();
        Intent intent = new Intent();
        
        switch (nType) {
        case 1:
            intent.putExtra("key_save_include_pendraw", mPenDrawSaveCheckBox.isChecked());
            break;
        case 2:
            intent.putExtra("key_save_include_pendraw", mPenDrawSaveCheckBox.isChecked());
            intent.putExtra("key_export_current_page", true);
            break;
        }

        intent.putExtra("key_new_file", getExportFilePath());
        
        return intent;
    }
    
    public Intent getExportResultIntent() {
        
        Intent intent = new Intent();

        intent.putExtra("key_new_file", getExportFilePath());
        intent.putExtra("key_save_include_pendraw", mPenDrawSaveCheckBox.isChecked());

        if (mIsEmail) {
            intent.putExtra("PDFSaveToEmail", true);
        }

        return intent;
    }

    /**
     * Joins folder, raw name and the button label, which already contains the dot, e.g. "/docs" +
     * "memo" + ".pdf" gives "/docs/memo.pdf".
     */
    public String getExportFilePath() {
        return mFileItems.getDirectoryPath() + "/" + mFileNameEditText.getText().toString() + mExtensionType.getText();
    }
    
    /**
     * Invoked by the range dialog or directly by showExportRangeDialog; it sets the result and
     * closes the activity.
     */
    ExportRangeDialog.OnRangeSelectListener mExportRangeListener = new ExportRangeDialog.OnRangeSelectListener() {
        @Override
        public void onSelectState(int nSelectType) {
            Intent intent = getRangeResultIntent(nSelectType);
            getActivity().setResult(Activity.RESULT_OK, intent);
            InputMethodUtils.hideSoftInput(getActivity(), mFileNameEditText.getWindowToken());
            getActivity().finish();
        }
    };

    public void showExportRangeDialog(ExportRangeDialog.OnRangeSelectListener listener) {
        // A single-page document needs no range, so the listener is called with type 1 at once.
        if (EvInterface.getInterface().IGetConfig().nTotalPages > 1) {
            DialogType type = DialogType.EXPORT_RANGE;
            DialogFactory.create(type, mDocType, listener)
                    .show(getFragmentManager(), type.getTag());
        } else {
            listener.onSelectState(1);
        }
    }

    /**
     * A true result from makeInternalFileList shows the list, false shows the empty-folder text
     * instead.
     */
    private void checkEmpty(boolean isEmpty) {
        if(!isEmpty) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            mInternalFileBrowserListView.setVisibility(View.GONE);
        } else {
            mEmptyTextView.setVisibility(View.GONE);
            mInternalFileBrowserListView.setVisibility(View.VISIBLE);
        }
    }
    private void doCancel() {
        // Posting defers the cancel to a later run of the current thread's looper, so the caller
        // finishes its setup before the host handles BUTTON_CANCEL.
        Handler h = new Handler();
        h.post(new Runnable(){
           @Override
           public void run() {
               if (mOnCommandListener != null)
                   mOnCommandListener.handle(ActionBarEvent.BUTTON_CANCEL);
           }
        });
    }
    
    private String getDefaultExtension() {
        return "pdf";
    }
 
    private String getRootPath() {
        // The configured save root is used only when enabled and present on disk; otherwise the
        // document folder is the default.
        if (FeatureConfig.hasSaveRootFolderPath()) {
            String root = StoragePaths.FolderPaths.getSaveRootPath();
            if (FileUtils.isExist(root) == true)
                return root;
        }

        return StoragePaths.FolderPaths.getDocumentPath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_export_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views exist only after onCreateView, so a null root view means nothing can be bound and
        // initView is skipped.
        super.onActivityCreated(savedInstanceState);
            
        if (getView() == null) {
            return;
        }

        if(Utils.isTablet(getContext())) {
            getView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_popover_bg, null));
        }

        mSubTitleFileNameTextView = (TextView)getView().findViewById(R.id.export_subtitle_filename);
        mFileNameEditText = (ClearEditText)getView().findViewById(R.id.export_edit_text);
        mExtensionType = (Button)getView().findViewById(R.id.export_extension);
        mErrorTextView = (TextView)getView().findViewById(R.id.export_attention_layout);
        mSubtitleFolderPathTextView = (TextView)getView().findViewById(R.id.export_subtitle_folder_path);
        mFolderTextView = (TextView)getView().findViewById(R.id.export_folder_path);
        mNewFolderImageView = (ImageView)getView().findViewById(R.id.export_new_folder_button);
        mInternalFileBrowserListView = (RecyclerView)getView().findViewById(R.id.internal_file_browser_list_view);
        mPenDrawSaveCheckBox = (CheckBox)getView().findViewById(R.id.export_pen_draw_checkbox);
        mInternalFileBrowserFunction = new InternalFileBrowserFunction();
        mEmptyTextView = (TextView)getView().findViewById(R.id.internal_file_browser_empty_text_view);
        
        initView();
    }
    
    public void setCommandListener(ActionHandler listener) {
        mOnCommandListener = listener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Only a showing popup is re-anchored, because rotation can move the extension button it
        // hangs from.
        if(mSaveAsFileTypePopup != null && mSaveAsFileTypePopup.isShowing()){
            mSaveAsFileTypePopup.updateAnchorView();
        }
        
        if(mNewFolderDialog != null) {
            mNewFolderDialog.updateLayout();
        }
    }

    @Override
    protected void onLocaleChanged(int target) {
        // Reapplies every localized text that the layout sets, since a locale switch does not
        // reinflate this view.
        super.onLocaleChanged(target);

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

        if(mSubtitleFolderPathTextView != null) {
            mSubtitleFolderPathTextView.setText(R.string.fm_property_item_location);
        }      
    }

    private void makeNewFolder(String newFolderName) {
        if(TextUtils.isEmpty(newFolderName)) {
            ToastHelper.instance.showToast(getActivity(), R.string.filemanager_file_fine_name_error);
        } else {
            // The list is reloaded only when the folder was actually created.
            if(mInternalFileBrowserFunction.isCreatedFolder(getActivity(), newFolderName, mFileItems.parentPath)) {
                checkEmpty(mInternalFileBrowserFunction.makeInternalFileList(getActivity(), mFileItems.parentPath, mInternalFileBrowserAdapter));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Frees drawables of the whole view tree before the fragment is torn down.
        if(mErrorTextView != null)
            Utils.unbindDrawables(mErrorTextView.getRootView());

        super.onDestroy();
    }

    private void setDefaultFolderText(String path) {
        String defaultPathText = path;

        if (mFolderTextView == null) {
            return;
        }
        
        // Outside BlackBerry builds, the first match of the default folder is stripped for
        // display, and an empty remainder is shown as "/"; BlackBerry shows the full path.
        if(!FeatureConfig.isBlackBerry()) {
            defaultPathText = path.replaceFirst(FileUtils.getDefaultFolder(), "");
            if(TextUtils.isEmpty(defaultPathText)) {
                defaultPathText =  "/";
            }
        }

        mFolderTextView.setText(defaultPathText);
    }

    private void setExportButtonEnable(boolean isEnableButton) {
        // The button lives in the host, so without a command listener these calls do nothing.
        if (mOnCommandListener != null) {
            mOnCommandListener.handle(isEnableButton ? ActionBarEvent.SET_BTN_ENABLE : ActionBarEvent.SET_BTN_DISABLE);
        }
    }

    private boolean isPossibleExport() {
        // Export is refused only in web mode with a "pdf" or "PDF" extension; all other
        // combinations are allowed.
        return !(EvInterface.getInterface().IsWebMode() == 1 && (TextUtils.equals(mFileItems.extension, "pdf") || TextUtils.equals(mFileItems.extension, "PDF")));
    }
}
