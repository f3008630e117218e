package com.privenex.polarisoffice.common.hyperlink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.pelvaro.sharefile.LaunchApp;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

/** The insert-link dialog as UiHyperLinkCommand puts it over a phone screen: Done waits for a valid URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HyperlinkUrlDialogFragmentTest {

    @Test
    public void doneIsOfferedOnlyForAValidUrl() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.OfficeTheme_Word);
        AppCompatActivity activity = controller.setup().get();
        EvInterface.getInterface(activity);

        HyperlinkUrlDialogFragment dialog = new HyperlinkUrlDialogFragment();
        Bundle args = new Bundle();
        args.putString("type", "url");
        args.putInt("doc-type", 1);
        dialog.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialog).commitNow();

        Toolbar toolbar = dialog.getView().findViewById(R.id.dialog_fragment_toolbar);
        MenuItem done = toolbar.getMenu().findItem(R.id.menu_done);
        assertFalse(done.isEnabled());

        EditText url = dialog.getView().findViewById(R.id.hyperlink_url_text_input_edit_text);
        LaunchApp.typeShown(url, "https://example.com/page");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.isEnabled());

        LaunchApp.typeShown(url, "not a link");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(done.isEnabled());
    }
}
