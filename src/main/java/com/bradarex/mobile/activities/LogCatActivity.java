/*
 * Shows the device log in a scrolling text view and lets the user reload, clear or share it.
 * loadLogcat dumps the log on a background thread, showing it and writing the same text to a
 * private logcat.txt. shareLog sends that file, so what is shared is the last dump, not the live
 * log. clearLogcat empties the log and then reloads.
 */
package com.bradarex.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFActivity;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.log.core.Log2;

public class LogCatActivity extends SFActivity {

    /**
     * Runs "logcat -c" and blocks until the process exits, so the reload that follows cannot
     * capture entries from before the clear.
     */
    private void clearLogcat() {
        try {
            Runtime.getRuntime().exec(new String[] {"logcat", "-c"}).waitFor();
        }
        catch (IOException e) {
            Log2.error("LogCatActivity", e);
        }
        catch (InterruptedException e) {
            // Restores the interrupt flag that waitFor cleared, then still falls through to the
            // reload.
            Thread.currentThread().interrupt();
        }

        loadLogcat();
    }

    private void loadLogcat() {
        new AsyncTask<String, Object, String>() {

            @Override
            protected String doInBackground(String... filenames) {
                StringBuilder builder = new StringBuilder();
                try {
                    // MODE_PRIVATE overwrites logcat.txt in the app's files directory, the same
                    // path shareLog builds from getFilesDir().
                    FileOutputStream out = openFileOutput(filenames[0], Context.MODE_PRIVATE);
                    Process process = Runtime.getRuntime().exec(new String[] {"logcat", "-d"});
                    InputStream in = process.getInputStream();
                    byte[] buffer = new byte[8192];
                    // Each chunk goes both to the on-screen text and to the file, so the two
                    // match; read returns -1 once the logcat process closes its output after the
                    // dump.
                    for (;;) {
                        int count = in.read(buffer);
                        if (-1 == count) break;
                        builder.append(new String(buffer, 0, count));
                        out.write(buffer, 0, count);
                    }

                    in.close();
                    out.close();
                }
                catch (IOException e) {
                    Log2.error("LogCatActivity", e);
                }

                return builder.toString();
            }

            @Override
            protected void onPreExecute() {
                ((TextView)findViewById(R.id.textView)).setText(R.string.strLoading);
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String params) {
                TextView view = (TextView) findViewById(R.id.textView);
                view.setText(params);
                view.setMovementMethod(new ScrollingMovementMethod());
                super.onPostExecute(params);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "logcat.txt");
    }

    /**
     * Shares logcat.txt as plain text through the system chooser, with the URI factory turning the
     * private file into a shareable URI.
     */
    private void shareLog() {
        File logcat_file = new File(getFilesDir(), "logcat.txt");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_STREAM, ServiceLocator.getUriFactory().getShareableUri(logcat_file, "logcat", logcat_file.getName()));

        intent.putExtra(Intent.EXTRA_SUBJECT, getPackageName() + " - Log");

        startActivity(Intent.createChooser(intent, "Share Log..."));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        setContentView(R.layout.logcat_activity);

        loadLogcat();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logcat_menu, menu);
        return true;
    }

    /**
     * Returns true for the three log actions and leaves any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_reloadLog:
                loadLogcat();
                break;
            case R.id.action_clearLog:
                clearLogcat();
                break;
            case R.id.action_shareLog:
                shareLog();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
