/*
 * Activity that shows an archive's contents as stacked FileExplorerFragment screens. onCreate
 * checks the path extra, wires the close and back buttons and shows the root fragment. Fragment
 * callbacks then update the title and, when a file is unlocked, push another fragment for a nested
 * archive or hand the entry to ZipEngine. A back press goes first to the fragment found by tag,
 * and a screen is popped only when that fragment declines it.
 */
package com.bradarex.zipviewer;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvaro.sharefile.R;

import com.bradarex.zipviewer.explorer.FileExplorerFragment;
import com.bradarex.zipviewer.util.FileUtils2;

public class ZipViewer extends AppCompatActivity implements FileExplorerFragment.FileExplorerFragmentCallback {
    /**
     * Key of the extra that onCreate reads as the archive path; a null or empty value shows a
     * toast and finishes before any layout is set.
     */
    public static String EXTRA_FILE_PATH = "filePath";

    public static String EXTRA_IS_ROOT = "isRoot";
    public static String EXTRA_ZIP = "zip";

    public static String EXTRA_FILE_NAME = "fileName";

    private ImageButton closeButton;
    private ImageButton backButton;
    private TextView titleView;
    protected RelativeLayout rootLayout;

    /**
     * Each call replaces the placeholder's fragment and records the change on the back stack under
     * the class-name tag, so popping restores the previous level.
     */
    public void showZipFragment(String zipPath, String displayName, Boolean isRoot) {
        FileExplorerFragment fragment = FileExplorerFragment.newInstance(zipPath, displayName, isRoot);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Arguments are enter, exit, pop-enter and pop-exit: the left pair plays on this
        // transaction, the right pair when it is popped.
        ft.setCustomAnimations(AnimationIds.zv__slide_left_in, AnimationIds.zv__slide_left_out,
                AnimationIds.zv__slide_right_in, AnimationIds.zv__slide_right_out);
        ft.replace(ViewIds.zip_fragment_placeholder, fragment, FileExplorerFragment.class.getName());
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {

        // Every fragment is added under this same tag; when the lookup finds none, the activity's
        // default back handling runs instead.
        FileExplorerFragment fileExplorerFragment = (FileExplorerFragment) getFragmentManager().findFragmentByTag(FileExplorerFragment.class.getName());
        if (fileExplorerFragment != null) {
            if (!fileExplorerFragment.onBackPressed()) {
                getFragmentManager().popBackStack();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String name = intent.getStringExtra(EXTRA_FILE_NAME);
        String filePath = intent.getStringExtra(EXTRA_FILE_PATH);

        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(getApplicationContext(), StringIds.zv__filePathMissing, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.zv__zip_view);
        rootLayout = (RelativeLayout) findViewById(ViewIds.zip_root);

        titleView = (TextView) findViewById(ViewIds.zip_title);
        closeButton = (ImageButton) findViewById(ViewIds.image_close);

        backButton = (ImageButton) findViewById(ViewIds.image_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On recreation the FragmentManager restores the fragment stack itself, so adding the root
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            showZipFragment(filePath, name, true);
        }
    }

    @Override
    public void onTitleChanged(String title, Boolean isRoot) {
        titleView.setText(title);
        // isRoot is unboxed here, so a null value throws NullPointerException.
        if (isRoot) {
            backButton.setVisibility(View.INVISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFileUnlocked(String filePath, String displayName) {
        String mimeType = FileUtils2.getMimeType(displayName);
        // Comparing from the literal side sends a null mime type to the else branch rather than
        // throwing.
        if ("application/zip".equalsIgnoreCase(mimeType) || "application/x-zip-compressed".equalsIgnoreCase(mimeType)) {
            showZipFragment(filePath, displayName, false);
        } else {
            // Other entries go to the ZipEngine backend, which must already be set, with the name
            // FileUtils2.getFileName derives from displayName.
            ZipEngine.getInstance().openEntry(filePath, FileUtils2.getFileName(displayName));
        }
    }
}
