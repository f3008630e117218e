package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.privenex.ribbon.control.dropdown.DdHyperlink;

/**
 * The ribbon's dialog controls send the ids of their UI commands, which DocumentFragment.onCommand
 * hands to UiActionRegistry: insert table, find and replace, hyperlink.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RibbonUiCommandsTest {

    @Test
    public void dialogControlsSendTheirUiCommands() {
        AppCompatActivity activity = RibbonJobsTest.host();
        RibbonJobsTest.Recorder recorder = new RibbonJobsTest.Recorder();
        RibbonBar bar = new RibbonBuilder().buildRibbonBar(activity, RibbonBuilder.WORD, null, recorder, null);
        activity.setContentView(bar.getView());

        bar.showTab("home", false);
        bar.performControlClick("BtnReplace");
        bar.showTab("insert", false);
        bar.performControlClick("BtnTable");
        assertEquals("com.privenex.office.commands.UiFindReplaceCommand", recorder.commands.get(0));
        assertEquals("com.privenex.office.commands.UiTableCommand", recorder.commands.get(1));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        bar.performDropDown("DdHyperlink");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(DdHyperlink.class.getName());
        View url = firstClickable(dialog.getView());
        url.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String last = recorder.commands.get(recorder.commands.size() - 1);
        assertEquals("com.privenex.office.commands.UiHyperLinkCommand", last);
        assertTrue(last.contains(".Ui"));
    }

    private static View firstClickable(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstClickable(group.getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return view.hasOnClickListeners() && view.isShown() ? view : null;
    }
}
