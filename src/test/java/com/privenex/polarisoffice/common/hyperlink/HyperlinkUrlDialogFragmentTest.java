package com.privenex.polarisoffice.common.hyperlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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

    /** Reopening the slide bookmark dialog for a link to slide 2 checks that slide's row. */
    @Test
    public void anExistingSlideLinkChecksItsSlide() throws Exception {
        Bundle args = new Bundle();
        args.putBoolean("hyperlink-used", true);
        args.putInt("hyperlink-link-type", 9);
        args.putInt("hyperlink-page", 2);
        RecyclerView list = openSlideBookmarks(args).getView().findViewById(R.id.hyperlink_recycler_view);

        TextView slide2 = slideBookmarkRow(list, 5);
        assertEquals("Slide 2", slide2.getText().toString());
        assertNotNull(slide2.getCompoundDrawables()[2]);
        assertNull(slideBookmarkRow(list, 0).getCompoundDrawables()[2]);
    }

    /** The "Next slide" row links to the next slide. */
    @Test
    public void theNextSlideRowLinksToTheNextSlide() throws Exception {
        SlideHyperlinkBookmarkDialogFragment dialog = openSlideBookmarks(new Bundle());
        RecyclerView list = dialog.getView().findViewById(R.id.hyperlink_recycler_view);
        int row = 0;
        while (!"Next slide".equals(slideBookmarkRow(list, row).getText().toString()))
            row++;
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        Toolbar toolbar = dialog.getView().findViewById(R.id.dialog_fragment_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, EvInterface.getInterface().EV().getHyperLinkEditor().nLinkType);
    }

    private static SlideHyperlinkBookmarkDialogFragment openSlideBookmarks(Bundle args) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.OfficeTheme_Word);
        AppCompatActivity activity = controller.setup().get();
        EvInterface.getInterface(activity);

        SlideHyperlinkBookmarkDialogFragment dialog = new SlideHyperlinkBookmarkDialogFragment();
        args.putString("type", "bookmark");
        args.putInt("doc-type", 3);
        args.putInt("slide-total-page", 3);
        dialog.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialog).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static TextView slideBookmarkRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.common_select_list_name);
    }
}
