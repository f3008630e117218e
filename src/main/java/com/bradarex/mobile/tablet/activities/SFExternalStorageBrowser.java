/*
 * Lets the user walk external storage and pick a file, returning its full path in the "path" extra
 * with RESULT_OK. A stack of DirectoryEntry holds the path from the storage root to the shown
 * folder. Two ListViews inside a ViewFlipper take turns: navigation fills the hidden list, then
 * flips to it. Folder contents load on FileListLoader, which lists, filters and sorts entries off
 * the UI thread; onPostExecute then binds the top of the stack to the visible list. loadTask and
 * itemClickBusy keep to one load and one click at a time. restoreState sets the layout and calls
 * initViews, which pushes the root.
 */
package com.bradarex.mobile.tablet.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelvaro.mdx.sdk.MDXProvider;
import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.common.ThreadPoolTask;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.tablet.FilePickerAdapter;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

import app.analytics.ScreenName;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;

/*
 * A file browser that lets the user pick a file from the device's external storage.
 *
 */
public class SFExternalStorageBrowser extends AbstractBaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Non-null while a listing is running, so pushDirectory starts a new load only when it is
     * null. refreshList and onPostExecute set it back to null.
     */
    protected FileListLoader loadTask = null;

    protected TextView currentFolderText;
    protected ImageButton backButton;

    /**
     * updatePathTitle strips this prefix from deeper paths.
     */
    File storageRoot;

	protected ProgressBar throbber;
	protected ListView primaryList;
	protected ListView secondaryList;
	protected ViewFlipper listFlipper;
	protected TextView noFilesText;

	/**
	 * The bottom entry is the storage root, with an empty name, and the top entry is the folder
	 * being shown. Popped entries have their children set to null, so reaching them again forces a
	 * fresh listing.
	 */
	protected Stack<DirectoryEntry> pathStack;

    /**
     * Set at the start of onItemClick. It is cleared after a load completes, on a file pick, on
     * null rows, and in pushDirectory when no new load is started.
     */
    protected boolean itemClickBusy = false;

	/**
	 * Marker type for plain files; isDirectory stays false.
	 */
	public class FileEntry extends FileItem {
	}

	public class FileItem implements Comparable<FileItem> {
		public String name = null;
		public long size = 0;
		public boolean isDirectory = false;
		public String parentPath = null;

		/**
		 * Directories sort before files, and names within each group compare case-insensitively.
		 * Example: folder "b", file "A.txt", folder "a" sort as a, b, A.txt.
		 */
		@Override
		public int compareTo(FileItem another) {
		    if(isDirectory && another.isDirectory){
		        return name.compareToIgnoreCase(another.name);
		    }else if(isDirectory && !another.isDirectory){
		        return -1;
		    }else if(!isDirectory && another.isDirectory){
		        return 1;
		    } else {
		        return name.compareToIgnoreCase(another.name);
		    }
		}
	}

	/**
	 * children is null until a listing fills it, and becomes null again once the entry is popped.
	 */
	public class DirectoryEntry extends FileItem {
		public DirectoryEntry(){
			super();
			isDirectory = true;
		}
		public ArrayList<FileItem> children = null;
	}

	/**
	 * Takes the folder to list and returns that same entry with children filled in, or null on any
	 * failure.
	 */
	protected class FileListLoader extends ThreadPoolTask<DirectoryEntry, Integer, DirectoryEntry> {

		@Override
		protected void onPostExecute(DirectoryEntry result) {
			Activity activity = SFExternalStorageBrowser.this;
			if (activity != null) {
				activity.isFinishing();
			}
			// A null result skips the refresh, but the task slot, the click guard and the throbber
			// are still reset.
			if (result != null) {
				refreshList();
				noFilesText.setVisibility(result.children.size() < 1 ? View.VISIBLE : View.GONE);
			}
			loadTask = null;
			itemClickBusy = false;
			hideLoading();
		}

		/**
	     * Validate file access when under MDX app wrapping policy
	     */
	    private boolean canReadFile(File f) {
	    	if (MDXProvider.isThisAppWrapped(DataManager.getApplication())) {
	    		Log2.verbose("SFExternalStorageBrowser", "test readability of file in MDX mode");
		    	try {
		    		FileInputStream f1 = new FileInputStream(f);
		    		f1.close();
		    	} catch (FileNotFoundException e) {
		    		Log2.info("SFExternalStorageBrowser", "file access denied due to MDX policy");
		    		AppUtils2.showViewMessage(noFilesText, SFExternalStorageBrowser.this.getText(R.string.mdxAccessDenied).toString(), -1);
		    		return false;
		    	} catch (IOException e) {
		    		Log2.error("SFExternalStorageBrowser",e);
		    		return false;
		    	}
	    	}

	    	return true;
	    }

		@Override
		protected DirectoryEntry doInBackground(DirectoryEntry... dirs) {
			try {
				DirectoryEntry dir = dirs[0];

				// The path is parentPath alone when the name is blank, which is the root case;
				// otherwise it is parentPath + "/" + name. Example: parentPath "/sd", name "Docs"
				// gives "/sd/Docs".
				String path = new String(dir.parentPath + (AppUtils2.isBlank(dir.name) ? "" : ("/" + dir.name)));

				if (AppUtils2.isBlank(path))
					throw new FileNotFoundException();

				File dirfile = new File(path);
				// File.list returns null when the path is not a readable directory. children is
				// set before that check, so the entry is left with an empty, non-null list even
				// when listing fails.
				String[] fileList = dirfile.list();

				dir.children = new ArrayList<FileItem>();

				if (fileList == null) {
					throw new Exception("failed to get list of files from directory...");
				}

				if (fileList.length > 0) {
					// only the first file in the directory is tested for MDX readability
					boolean promptedForKey = false;
					for (String file : fileList) {
						String filename = path + "/" + file;
						File f = new File(filename);

						// Hidden and unreadable entries are silently left out of the list.
						if (f.isHidden() || !f.canRead())
							continue;

						if (f.isDirectory()) {
							DirectoryEntry entry = new DirectoryEntry();
							entry.name = file;
							entry.parentPath = path;
							dir.children.add(entry);
						} else {
							// The first file that passes the filter triggers the readability
							// check. If it fails, the whole listing returns null, directories
							// included.
							if (!promptedForKey) {
								if (!canReadFile(f))
									return null;
								promptedForKey = true;
							}
							FileEntry entry = new FileEntry();
							entry.name = file;
							entry.parentPath = path;
							entry.size = f.length();
							dir.children.add(entry);
						}
					}
					Collections.sort(dir.children);
				}
				return dir;
			} catch (Exception eopt) {
				Log2.error("SFExternalStorageBrowser", "", eopt);
				return null;
			}
		}
	}

    /**
     * At root depth (one entry or fewer) the back button is hidden and the fixed title is shown.
     * Deeper, the title is the path relative to storageRoot. Example: root "/sd", parentPath
     * "/sd/Docs", name "A" gives "/sd/Docs/A", which displays as "Docs/A".
     */
    private void updatePathTitle(DirectoryEntry dir) {
    	if (this.pathStack.size() <= 1)
    		backButton.setVisibility(View.INVISIBLE);
    	else
    		backButton.setVisibility(View.VISIBLE);

    	if (this.pathStack.size() >= 2 && dir != null) {
    		String path = dir.parentPath + File.separator + dir.name;
    		if (path.startsWith(storageRoot.getPath())) {
    			currentFolderText.setText(path.substring(storageRoot.getPath().length() + 1));
    		} else {
    			currentFolderText.setText(path);
    		}
    	} else {
    		currentFolderText.setText(R.string.strExternalStorageTitle);
    	}
    }

    private void initFolderControls() {
    	this.currentFolderText = (TextView)findViewById(R.id.currentFolderTextView);
    	this.backButton = (ImageButton)findViewById(R.id.tree_view_back);
    	this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the root the back button does nothing, even if it is clicked while hidden.
				if (pathStack.size() > 1)
					navigateUp();
			}
    	});
    }

    private void initTitleBar(){
        ImageButton closeButton = (ImageButton)findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                SFExternalStorageBrowser.this.finish();
            }
        });

        TextView tv = (TextView) findViewById(R.id.dialog_titlebar_text);
        tv.setText(ServiceLocator.getConnectorRegistry().getString(R.string.strCopyFromDevice));
    }

    /**
     * The menu is cleared and re-inflated on every prepare, so items never stack up.
     */
    @Override
    public boolean prepareOptionsMenu(Menu menu){

        menu.clear();
    	MenuInflater inflater = new MenuInflater(this);
    	inflater.inflate(R.menu.file_browser_menu, menu);
        return true;
    }

	/**
	 * Disabling the flipper and showing the throbber marks a load in progress. hideLoading undoes
	 * both.
	 */
	protected void showLoading() {
		listFlipper.setEnabled(false);
		throbber.setVisibility(View.VISIBLE);
	}

	protected void hideLoading() {
		listFlipper.setEnabled(true);
		throbber.setVisibility(View.GONE);
	}

	/**
	 * Binds the top entry's children to whichever list is currently shown, enabling it and
	 * disabling the other. The top entry's children must be non-null here. It also clears the
	 * loading state and loadTask.
	 */
	protected void refreshList() {
		DirectoryEntry dir = pathStack.peek();
		FilePickerAdapter adapter = new FilePickerAdapter(this, R.layout.files_list_row, dir.children);
		if (listFlipper.getCurrentView() == primaryList) {
			primaryList.setEnabled(true);
			secondaryList.setEnabled(false);
			primaryList.setAdapter(adapter);
		} else {
			secondaryList.setEnabled(true);
			primaryList.setEnabled(false);
			secondaryList.setAdapter(adapter);
		}

		hideLoading();
		loadTask = null;
	}

	/**
	 * Callers check for a depth above one. The current entry is popped and its children dropped,
	 * and the parent's cached children are bound to the other list with no reload. Then the
	 * flipper goes back using the reverse animations.
	 */
	protected void navigateUp() {
		listFlipper.setInAnimation(getApplicationContext(), R.anim.push_in_left);
		listFlipper.setOutAnimation(getApplicationContext(), R.anim.push_out_right);
		DirectoryEntry d = null;
		if (listFlipper.getCurrentView() == primaryList) {
			primaryList.setEnabled(false);
			secondaryList.setEnabled(true);
			DirectoryEntry e = pathStack.pop();
			e.children = null;
			d = pathStack.peek();
			FilePickerAdapter adapter = new FilePickerAdapter(this, R.layout.files_list_row, d.children);
			secondaryList.setAdapter(adapter);
		} else {
			secondaryList.setEnabled(false);
			primaryList.setEnabled(true);
			DirectoryEntry e = pathStack.pop();
			e.children = null;
			d = pathStack.peek();
			FilePickerAdapter adapter = new FilePickerAdapter(this, R.layout.files_list_row, d.children);
			primaryList.setAdapter(adapter);
		}
		updatePathTitle(d);
		noFilesText.setVisibility(d.children.size() < 1 ? View.VISIBLE : View.GONE);
		listFlipper.showPrevious();
	}

    /**
     * Views and the stack must exist before pushDirectory runs. If the storage root does not
     * exist, a message is shown and nothing is pushed, leaving the stack empty.
     */
    protected void initViews(){
    	initFolderControls();
        initTitleBar();
        noFilesText = (TextView) findViewById(R.id.FilePicker_nofiles);
        listFlipper = (ViewFlipper) findViewById(R.id.FilePicker_ViewFlipper);
		primaryList = (ListView) findViewById(R.id.FilePicker_listview1);
		secondaryList = (ListView) findViewById(R.id.FilePicker_listview2);
    	throbber = (ProgressBar) findViewById(R.id.FilePicker_throbber);

    	pathStack = new Stack<DirectoryEntry>();

		this.primaryList.setOnItemClickListener(this);
		this.secondaryList.setOnItemClickListener(this);

        storageRoot = Environment.getExternalStorageDirectory();
        if (!storageRoot.exists()) {
            AppUtils2.showViewMessage((View) null, getString(R.string.strSDCardInaccessible), -1);
        } else {
        	DirectoryEntry e = new DirectoryEntry();
        	e.parentPath = storageRoot.getPath();
        	e.name = "";
    		currentFolderText.setText(R.string.strExternalStorageTitle);
        	pushDirectory(e);
        }
    }

	/**
	 * Pops down to the root entry. Only the entry that was on top has its children cleared; the
	 * middle entries are simply popped. Example: [root, A, B] becomes [root], with B.children set
	 * to null.
	 */
	protected void navigateHome() {
		DirectoryEntry current = pathStack.peek();
		DirectoryEntry d = null;

		while(pathStack.size() > 1){
		    pathStack.pop();
		}

		listFlipper.setInAnimation(getApplicationContext(), R.anim.push_in_left);
		listFlipper.setOutAnimation(getApplicationContext(), R.anim.push_out_right);
		if (listFlipper.getCurrentView() == primaryList){
			primaryList.setEnabled(false);
			secondaryList.setEnabled(true);
			current.children = null;
			d = pathStack.peek();
			FilePickerAdapter adapter = new FilePickerAdapter(this, R.layout.files_list_row, d.children);
			secondaryList.setAdapter(adapter);
		} else{
			secondaryList.setEnabled(false);
			primaryList.setEnabled(true);
			current.children = null;
			d = pathStack.peek();
			FilePickerAdapter adapter = new FilePickerAdapter(this, R.layout.files_list_row, d.children);
			primaryList.setAdapter(adapter);
		}
		this.currentFolderText.setText(R.string.strExternalStorageTitle);
		noFilesText.setVisibility(d.children.size() < 1 ? View.VISIBLE : View.GONE);
		listFlipper.showPrevious();
	}

	@Override
    public void onBackPressed() {
		// Back moves up one folder, and closes the picker only at the root or when the stack is
		// empty.
		if (pathStack.size() > 1) {
			navigateUp();
		} else {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemAtPosition,
			int position, long id) {
        // Ignores further clicks until the current click's navigation or pick has finished.
        if(itemClickBusy){
            return;
        }else{
            itemClickBusy = true;
        }
		FilePickerAdapter.FileRowHolder holder = (FilePickerAdapter.FileRowHolder) itemAtPosition.getTag();
        if(holder == null){
            itemClickBusy = false;
            return;
        }

        FileItem f = holder.file;

        if(f == null){
            itemClickBusy = false;
            return;
        }

		// For a folder, the target list is emptied first, then the flipper moves forward and
		// loading starts. The title is updated after the push, so it reflects the new depth.
		if (f instanceof DirectoryEntry) {
			listFlipper.setInAnimation(getApplicationContext(), R.anim.push_in_right);
			listFlipper.setOutAnimation(getApplicationContext(), R.anim.push_out_left);

			DirectoryEntry dir = (DirectoryEntry) f;
			if (parent == primaryList) {
				primaryList.setEnabled(false);
				secondaryList.setEnabled(true);
				secondaryList.setAdapter(null);
			} else {
				secondaryList.setEnabled(false);
				primaryList.setEnabled(true);
				primaryList.setAdapter(null);
			}
			listFlipper.showNext();
			showLoading();
			pushDirectory(dir);
			this.updatePathTitle(dir);
		} else {
			Intent intent = new Intent();
			// The result path is parentPath + "/" + name of the chosen file.
			intent.putExtra("path", new String(f.parentPath + "/" + f.name));
			this.setResult(Activity.RESULT_OK, intent);
			this.itemClickBusy = false;
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The search key is consumed so it does nothing on this screen.
		if ( keyCode == KeyEvent.KEYCODE_SEARCH ) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Home acts only when deeper than the root, but the item is reported as handled either
			// way.
			case R.id.file_picker_menu_Home:
				if (pathStack.size() > 1)
					navigateHome();
				return true;
			default:
				// If we got here, the user's action was not recognized.
				// Invoke the superclass to handle it.
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Always pushes the entry. With no children yet and no load running, it starts one. With a
	 * load already running, no second load is started and the click guard is released. With
	 * children already cached, it refreshes at once.
	 */
	protected void pushDirectory(DirectoryEntry dir) {
		pathStack.push(dir);

		if (dir.children == null) {
			if (loadTask == null) {
				loadTask = new FileListLoader();
				showLoading();
				loadTask.executeOnPool(dir);
			} else {
				itemClickBusy = false;
			}
		} else {
			refreshList();
			itemClickBusy = false;
		}
	}

    @Override
    public void restoreState(Bundle state){
        // The screen is tracked, then the layout is set before initViews calls findViewById.
        super.restoreState(state);
        Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.FileSelect);
        setContentView(R.layout.external_storage_file_picker);
        initViews();
    }
}
