/*
 * Shows one image file. onCreate inflates the layout, reads the file path from the inherited
 * loadConfig and hands it to Picasso. Picasso loads the image into the ImageView off the UI thread
 * while a progress layout is visible. Both Picasso callbacks hide that layout, so the spinner goes
 * away whether or not the image loads. Any exception during setup is logged and the activity
 * finishes.
 */
package com.pelvaro.sharefile.documentrenderer.imageviewer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvaro.sharefile.documentrenderer.api.AbstractEditorActivity;

import app.editor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageViewerActivity extends AbstractEditorActivity {
    private ImageView imageView;
    private LinearLayout progressBarLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_viewer_layout);

        try {
            // setContentView must run first, because loadImage looks up its views under the
            // inflated root and would otherwise hit a null view and finish.
            loadImage(findViewById(R.id.image_viewer_layout), getFilePath());
            setTitle(session.getTitle());
        } catch (Exception ex) {
            Log.e("ImageViewerActivity", ex.getLocalizedMessage(), ex);
            finish();
        }
    }

    private void loadImage(View rootView, String filePath) {
        progressBarLayout = (LinearLayout) rootView.findViewById(R.id.progressBarImageView);
        progressBarLayout.setVisibility(View.VISIBLE);
        imageView = (ImageView) rootView.findViewById(R.id.image_view);
        Picasso.with(this).load("file://" + filePath).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBarLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBarLayout.setVisibility(View.GONE);
            }
        });
    }

    private String getFilePath() throws Exception {
        return loadConfig.filePath();
    }
}
