/*
 * Shows a zip archive's entries as a navigable folder list and extracts tapped files so the
 * hosting activity can open them. LoadArchiveTask opens and validates the archive off the main
 * thread and builds a ZipEntryTree; its onPostExecute then creates the adapter, so adapter and
 * zipFile stay null until loading ends. enterDirectory swaps in a fresh ListView with a slide
 * animation, and onBackPressed moves to the parent location. A tapped file either reuses a copy
 * recorded in unlockedFiles or runs an ExtractTask; an error mentioning a wrong password reopens
 * PasswordDialog2, whose listener sets the password on the header and extracts again. The host
 * activity must implement FileExplorerFragmentCallback.
 */
package com.bradarex.zipviewer.explorer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bradarex.zipviewer.AnimRes;
import com.bradarex.zipviewer.Layout2;
import com.bradarex.zipviewer.StringIds;
import com.bradarex.zipviewer.ViewIds;
import com.bradarex.zipviewer.ZipViewer;
import com.bradarex.zipviewer.password.PasswordDialog2;
import com.bradarex.zipviewer.tree.ZipEntryTree;
import com.bradarex.zipviewer.tree.ZipNode;
import com.bradarex.zipviewer.util.FileUtils2;
import com.bradarex.zipviewer.util.ProgressDialog2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class FileExplorerFragment extends Fragment implements AdapterView.OnItemClickListener, ExtractCallback {

  static final String TAG = FileExplorerFragment.class.getName();
  /**
   * Substring searched for in extraction error messages to choose the unsupported compression
   * toast.
   */
  private static final CharSequence unsupportedCompressionMessage = "compression type not supported";
  /**
   * Substring that, when found in an extraction error, reopens the password prompt flagged as a
   * wrong password.
   */
  public static String wrongPasswordMessage = "Wrong Password";
  FileExplorerFragmentCallback callback;
  private ZipEntryTree zipTree;
  private ZipFile zipFile;
  private Animation slideLeftIn;
  private Animation slideLeftOut;
  private Animation slideRightIn;
  private Animation slideRightOut;
  private ListView listView;
  private ViewGroup container;
  /**
   * Slot of the list view inside its parent, so each replacement list is inserted at the same
   * position.
   */
  private int listIndex;
  private String fileName;
  private String archivePath;
  ZipEntryAdapter adapter;
  String extractDir;
	/**
	 * Keyed by the entry's getFileName() value. A cached entry is reused only while its file still exists.
	 */
	HashMap<String, UnlockedFile> unlockedFiles = new HashMap<String, UnlockedFile> ();
	/**
	 * Read from the EXTRA_IS_ROOT argument; when true, pressing back at the top level finishes the
	 * activity, and the title callback receives it as shouldFinish.
	 */
	private boolean finishOnBack = false;

  private void setupListView() {
    listView.setOnItemClickListener(this);
    listView.setAdapter(adapter);
  }

  private void initAdapter() {
    if (zipTree != null) {
      adapter = new ZipEntryAdapter(getActivity().getApplicationContext(), zipTree);
      setupListView();
    }
  }
  
  /**
   * Reads lazily and keeps a value already set, such as the one LoadArchiveTask derives from the
   * archive path; getArguments must be non-null, which newInstance ensures.
   */
  private void readFileNameArg(){
	  if (fileName != null){
		  return;
	  }
	  
	  Bundle arg = getArguments();
	  fileName = arg.getString("filename");
  }
  
  private void readArchivePathArg(){
	  if (archivePath != null){
		  return;
	  }
	  
	  Bundle args = getArguments();
	  archivePath = args.getString(ZipViewer.EXTRA_FILE_PATH);
  }

  private void updateTitle() {
    // A named current node gives its own name as the title, with shouldFinish true only when the
    // tree has no location for it, the same test onBackPressed uses to decide it cannot go up;
    // otherwise the archive's file name is shown.
    if (adapter != null && zipTree != null && adapter.getCurrentNode() != null && !adapter.getCurrentNode().getName().isEmpty()) {
      ZipNode node = adapter.getCurrentNode();
      ZipNode.Location location = zipTree.getLocation(node);
      callback.onTitleChanged(node.getName(),
              location == null && finishOnBack);
    } else {
      callback.onTitleChanged(getFileName(), finishOnBack);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Both attach overloads call initState, so state is set whichever one runs; running it twice
    // only reloads the same values.
    initState(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View fileExplorerLayout = inflater.inflate(Layout2.zv__file_explorer, parent, false);
    listView = (ListView)fileExplorerLayout.findViewById(ViewIds.explorer_list_view);
    container = (ViewGroup)listView.getParent();
		finishOnBack = getArguments().getBoolean(ZipViewer.EXTRA_IS_ROOT);
    listIndex = container.indexOfChild(listView);
    // When the view is recreated after loading, re-entering the current node rebuilds the list; on
    // first creation the archive is loaded instead.
    if (zipTree != null && adapter != null) {
      enterDirectory(adapter.getCurrentNode());
    } else {
      new LoadArchiveTask().execute();
    }

    return fileExplorerLayout;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Deletes the whole extraction folder, so cached unlockedFiles paths may point at missing
    // files, which onItemClick checks before reuse.
    clearCache();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ZipNode fileNode = adapter.getItem(position);

    // Nodes reporting isEncrypted are opened as directories, folder nodes whose name chars are
    // null prompt for a password, and all other nodes are extracted.
    if (fileNode.isEncrypted()){
      enterDirectory(fileNode);
    }
    else if (fileNode.isFolder() && (fileNode.getNameChars() == null)) {
      showPasswordPrompt(zipFile, fileNode.getEntry(), false);
    } else {
			String path = fileNode.getEntry().getFileName();
			UnlockedFile unlocked =  unlockedFiles.get(path);
			// A cached copy is reused only when both strings are set and its file still exists; a
			// stale record is removed and the entry is extracted again.
			if (unlocked != null && !TextUtils.isEmpty(unlocked.path) && !TextUtils.isEmpty(unlocked.entryName)) {
				if (new File(unlocked.path).exists()) {
					callback.onFileUnlocked(unlocked.path, unlocked.entryName);
				} else {
					unlockedFiles.remove(path);
					extractEntry(fileNode.getEntry());
				}
			} else {
				extractEntry(fileNode.getEntry());
			}
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    updateTitle();
  }

  private void clearCache() {
    if (getCacheFile().exists()) {
      FileUtils2.deleteRecursively(getCacheFile());
    }
  }

  private File getCacheFile() {
    // Builds the same path as extractDir, so clearCache removes exactly the folder extractions
    // write into.
    return new File(getActivity().getFilesDir().getPath() + File.separator + ZipViewer.EXTRA_ZIP);
  }
  
  public String getFileName(){
	  readFileNameArg();
	  return fileName;
  }
  
  public String getArchivePath(){
	  readArchivePathArg();
	  return archivePath;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.initState(context);
  }

  @Override
  public void onExtractFailed(String errorMessage, String outFilePath) {
    Log.e(TAG, errorMessage);
    Toast.makeText(getActivity(), StringIds.zv__unzip_failed, Toast.LENGTH_SHORT).show();
  }

  public static FileExplorerFragment newInstance(String archivePath, String fileName, Boolean isRoot) {
    Bundle arg = new Bundle();
    arg.putString("filename", fileName);
    arg.putString(ZipViewer.EXTRA_FILE_PATH, archivePath);
		// isRoot is unboxed by putBoolean, so it must not be null.
		arg.putBoolean(ZipViewer.EXTRA_IS_ROOT, isRoot);
    FileExplorerFragment self = new FileExplorerFragment();
    self.setArguments(arg);
    return self;
  }

  private void initState(Context context) {
    try {
      // The cast uses getActivity(), not the passed context; a failing cast is rethrown with a
      // message naming the activity.
      this.callback = (FileExplorerFragmentCallback)getActivity();
      this.slideRightOut = AnimationUtils.loadAnimation(context, AnimRes.zv__slide_right_out);
      this.slideLeftOut = AnimationUtils.loadAnimation(context, AnimRes.zv__slide_left_out);
      this.slideRightIn = AnimationUtils.loadAnimation(context, AnimRes.zv__slide_right_in);
      this.slideLeftIn = AnimationUtils.loadAnimation(context, AnimRes.zv__slide_left_in);
      this.extractDir = getActivity().getFilesDir() + File.separator + ZipViewer.EXTRA_ZIP;

    } catch (ClassCastException e) {
      throw new ClassCastException(this.getActivity().toString() + " must implement FileExplorerFragmentCallback");
    }
  }

  public void showPasswordPrompt(ZipFile zip, FileHeader fileNode, boolean isWrongPassword) {
    Log.d(TAG, "File is password protected");
    // The listener keeps the header and archive so the retry after a password extracts the same
    // entry.
    final PasswordDialogListener passwordListener = new PasswordDialogListener(this, fileNode, zip);
    PasswordDialog2.show(
            getActivity(),
            FileUtils2.getFileName(fileNode.getFileName()),
            isWrongPassword).setCallback(passwordListener);
  }

  /**
   * Deletes any partial output first, then picks the reaction from the message text; the two
   * checks are independent, and a null or empty message only causes the deletion.
   */
  final void handleExtractError(String errorMessage, String outFilePath, ZipFile zip, FileHeader fileNode) {
    //Delete the stored file if extraction fails.
    if (!TextUtils.isEmpty(outFilePath)) {
      FileUtils2.deleteRecursively(new File(outFilePath));
    }

    if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains(unsupportedCompressionMessage)) {
      Toast.makeText(getActivity(), getString(StringIds.zv__unsupported_compression),
              Toast.LENGTH_SHORT).show();
    }

    if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains(wrongPasswordMessage)) {
      showPasswordPrompt(zip, fileNode, true);
    }
  }

  private boolean enterDirectory(ZipNode fileNode) {
    // The current node's index is read before openDirectory replaces it, to choose the slide
    // direction.
    int oldIndex = adapter.getCurrentNode().getIndex();
    if (!adapter.openDirectory(fileNode)) {
      return false;
    }

    // Moving to a lower index slides right, as when going back; e.g. from index 3 to index 1 uses
    // slideRightOut then slideLeftIn, while 1 to 3 uses the left-out and right-in pair.
    boolean reverse = fileNode.getIndex() < oldIndex;
    listView.startAnimation(reverse ? slideRightOut : slideLeftOut);
    container.removeView(listView);
    // A new ListView is inflated into the same container and wired to the same adapter, then added
    // at listIndex.
    listView = (ListView) getActivity().getLayoutInflater().inflate(Layout2.zv__zip_list_view, container, false);
    setupListView();
    adapter.notifyDataSetChanged();
    container.addView(listView, listIndex);
    listView.startAnimation(reverse ? slideLeftIn : slideRightIn);

    updateTitle();

    return true;
  }

	@Override
	public void onExtracted(String filePath, String entryName) {
		callback.onFileUnlocked(filePath, entryName);
	}

  /**
   * Returns true only after moving up a level; at the top it may finish the activity but still
   * returns false, and it returns false while the tree is not loaded.
   */
  public boolean onBackPressed() {
    if (zipTree != null) {
      ZipNode.Location location = zipTree.getLocation(adapter.getCurrentNode());
      if (location != null) {
        return enterDirectory(zipTree.getNode(location));
      } else if(finishOnBack) {
				getActivity().finish();
      }
    }

    return false;
  }
  
  /**
   * Success records the output under the entry's name in unlockedFiles before notifying the host;
   * failure goes to handleExtractError, which can open the password prompt.
   */
  private void extractEntry(final FileHeader fileNode){
	    final FileHeader finalFileNode = fileNode;
	    ExtractCallback extractCallback = new ExtractCallback(){

			@Override
			public void onExtracted(String outFilePath, String entryName) {
				String path = finalFileNode.getFileName();
				unlockedFiles.put(path, new UnlockedFile(outFilePath, entryName));
				callback.onFileUnlocked(outFilePath, entryName);
			}

			@Override
			public void onExtractFailed(String errorMessage, String outFilePath) {
      	Log.d(TAG, errorMessage);
		      handleExtractError(errorMessage, outFilePath, zipFile, finalFileNode);
			}
	    	
	    };

			new ExtractTask(this.getActivity(), zipFile,
						extractDir, extractCallback, fileNode).execute();
  }
  
  class PasswordDialogListener implements PasswordDialog2.PasswordListener{
	  
	  final FileHeader entry;
	  final ZipFile zipFile;
	  final FileExplorerFragment fileExplorer;
	  
	  PasswordDialogListener(FileExplorerFragment explorer, FileHeader fileNode, ZipFile zip){
		  fileExplorer = explorer;
		  entry = fileNode;
		  zipFile = zip;
	  }

    @Override
    public void onPasswordEntered(String password) {
      // An empty password only dismisses the dialog, with no extraction attempt.
      if (!TextUtils.isEmpty(password)) {
        PasswordExtractCallback extractCallback = new PasswordExtractCallback(this);
        PasswordDialog2.dismiss(fileExplorer.getActivity());
        runWithPassword(zipFile, entry, extractCallback, password);
      } else {
        PasswordDialog2.dismiss(fileExplorer.getActivity());
      }
    }

    private void runWithPassword(ZipFile zipFile, FileHeader fileNode, ExtractCallback extractCallback, String password) {
      // The password is stored on the header object itself, so later extractions of this entry use
      // it until ExtractTask clears it on a failure.
      fileNode.setPassword(password.toCharArray());
      new ExtractTask(fileExplorer.getActivity(), zipFile,
              fileExplorer.extractDir, extractCallback, fileNode).execute();
    }

    /**
     * Handles the password retry like extractEntry's callback, and also refreshes the adapter
     * after success.
     */
    class PasswordExtractCallback implements ExtractCallback {
      final PasswordDialogListener dialogListener;

      PasswordExtractCallback(PasswordDialogListener listener) {
        this.dialogListener = listener;
      }

      @Override
      public void onExtracted(String outFilePath, String entryName) {
        Log.d(TAG, "Password is correct");
				String path = dialogListener.entry.getFileName();
				dialogListener.fileExplorer.unlockedFiles.put(path, new UnlockedFile(outFilePath, entryName));
				dialogListener.fileExplorer.callback.onFileUnlocked(outFilePath, entryName);
        dialogListener.fileExplorer.adapter.notifyDataSetChanged();
      }

      @Override
      public void onExtractFailed(String errorMessage, String outFilePath) {
        Log.d(TAG, errorMessage);
        dialogListener.fileExplorer.handleExtractError(errorMessage, outFilePath, dialogListener.zipFile, dialogListener.entry);
      }
    }
  }
  
  /**
   * Runs once per fragment to open the archive; the result is applied on the main thread in
   * onPostExecute.
   */
  class LoadArchiveTask extends AsyncTask<Void, Void, ZipEntryTree> {
    @Override
    protected ZipEntryTree doInBackground(Void... arg0) {
      ZipEntryTree tree = null;
      try {
        ZipFile zip = new ZipFile(getArchivePath ());
        validateArchive(getArchivePath(), zip);
        List<FileHeader> list = zip.getFileHeaders();
        if (!Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
          // For non-English locales, only the first entry's isFileNameUTF8Encoded() decides whether the archive is
          // reopened with the locale charset.
          if (list != null && list.size() > 0 && !list.get(0).isFileNameUTF8Encoded())
          {
						// Use the locale charset instead
	          zip = new ZipFile(getArchivePath ());
						zip.setFileNameCharset(FileUtils2.getLocaleCharset());
	          validateArchive(getArchivePath(), zip);
	          list = zip.getFileHeaders();
          }
        }
        if (list != null) {
          tree = new ZipEntryTree();
          for (FileHeader entry : list) {
          	// Pattern.quote makes the separator literal for split; macOS metadata entries are
          	// skipped, and each segment is trimmed, e.g. "docs/ a.txt" becomes ["docs", "a.txt"]
          	// on a system whose separator is "/".
          	final String separator = Pattern.quote(File.separator);
          	if (entry.getFileName().startsWith("__MACOSX") || entry.getFileName().endsWith(".DS_Store")) continue;
            String[] entrySubPath = entry.getFileName().split(separator);
            for(int i=0;i<entrySubPath.length;i++) entrySubPath[i] = entrySubPath[i].trim();
            tree.insertPath(entrySubPath, entry);
          }
        }
        // Assigned only when no ZipException was thrown, even if the header list was null.
        zipFile = zip;
      } catch (net.lingala.zip4j.exception.ZipException e) {
        Log.e(TAG, e.getLocalizedMessage());
      }

      //Make sure the fileName is extracted from the file path
      //if not passed in already
      if (TextUtils.isEmpty(getFileName())){
        fileName = FileUtils2.getFileName(getArchivePath());
      }

      return tree;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      final ProgressDialog2 progressDialog = ProgressDialog2.show(
              getActivity(),
              getActivity().getString(StringIds.zv__please_wait));
      // Not cancelable, so the load always reaches onPostExecute.
      progressDialog.setCancelable(false);

    }

    @Override
    protected void onPostExecute(ZipEntryTree result) {
      super.onPostExecute(result);
      ProgressDialog2.dismiss(getActivity());
      // Returns before using the result when the activity is gone or finishing.
      if(getActivity() == null || getActivity().isFinishing()) return;

      if (result != null) {
        zipTree = result;
        initAdapter();
      } else {
        // A null tree, from an invalid or unreadable archive, shows an error and pops this
        // fragment off the back stack.
        Toast.makeText(getActivity(), StringIds.zv__errorZipException, Toast.LENGTH_SHORT).show();
        getActivity().getFragmentManager().popBackStack();
      }
    }
  }
  /**
   * Throws when zip.isValidZipFile() is false, so callers handle it through the same catch as any other open
   * failure.
   */
  private void validateArchive(String archivePath, ZipFile zip) throws net.lingala.zip4j.exception.ZipException {
    if (!zip.isValidZipFile()) {
      Log.w(TAG, "Invalid Zip file: " + archivePath);
      throw new net.lingala.zip4j.exception.ZipException("Invalid Zip file");
    }
    Log.d(TAG, "Valid Zip file: " + archivePath);
  }

  public interface FileExplorerFragmentCallback {
    void onTitleChanged(String title, Boolean shouldFinish);
		void onFileUnlocked(String filePath, String entryName);
  }

	/**
	 * Record of an extracted file: where it was written and the entry name passed to the host.
	 */
	static class UnlockedFile {
		String path;
		String entryName;
		public UnlockedFile(String path, String entryName) {
			this.path = path;
			this.entryName = entryName;
		}
	}
}
