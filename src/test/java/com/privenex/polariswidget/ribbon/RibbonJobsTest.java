package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.fragment.RibbonControlDialogFragment;

/** The ribbon jobs on a document screen's host (an AppCompatActivity, as the drop-downs need). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RibbonJobsTest {

    /** Records the commands; answers from its two sets. */
    static class Recorder implements CommandListener {
        final List<String> commands = new ArrayList<>();
        final Set<String> selected = new HashSet<>();
        final Set<String> disabled = new HashSet<>();
        public boolean getEnabled(String commandId) { return !disabled.contains(commandId); }
        public boolean getSelected(String commandId) { return selected.contains(commandId); }
        public Object onCommand(String commandId, Bundle args) { commands.add(commandId); return null; }
        public Bundle getProperties(String commandId) { return new Bundle(); }
        public Bundle getProperties(String commandId, Bundle args) { return new Bundle(); }
    }

    static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.privenex.polarisoffice.R.style.OfficeTheme_Word);
        return controller.setup().get();
    }

    @Test
    public void everyDocumentTypeBuildsItsBarWithKeyTipsAndItsPanel() {
        AppCompatActivity activity = host();
        for (String type : new String[] { RibbonBuilder.WORD, RibbonBuilder.SHEET, RibbonBuilder.SLIDE, RibbonBuilder.PDF,
                RibbonBuilder.TEXT, RibbonBuilder.ODT, RibbonBuilder.HWP }) {
            RibbonBar bar = new RibbonBuilder().buildRibbonBar(activity, type, null, new Recorder(), null);
            activity.setContentView(bar.getView());
            assertTrue(type, bar.showTab("home", false));
            assertTrue(type, bar.showTab("viewMode", false));
            // Alt shows the category key-tips; the home key-tip opens home and shows its controls' key-tips
            bar.revealShortcut(true);
            assertTrue(type, bar.isShortcutRevealed());
            assertTrue(type, bar.runShortcutKey("H"));
            assertEquals(type, "home", bar.getActiveTabId());
            assertTrue(type, bar.isTabShortcutRevealed());

            RibbonPanel panel = new RibbonBuilder().buildRibbonPanel(activity, type, null, new Recorder());
            activity.setContentView(panel.getView());
            panel.update("home");
            assertEquals(type, "home", panel.getActiveTabId());
        }
    }

    @Test
    public void aDropDownOpensWithItsNestedControlsAndTheirClicksReachTheListener() {
        AppCompatActivity activity = host();
        Recorder recorder = new Recorder();
        RibbonBar bar = new RibbonBuilder().buildRibbonBar(activity, RibbonBuilder.WORD, null, recorder, null);
        activity.setContentView(bar.getView());
        bar.showTab("home", false);
        // a drop-down ignores clicks within its double-click interval of the device's start
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        bar.performDropDown("DdWordParaAlign");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager()
                .findFragmentByTag(com.privenex.ribbon.control.dropdown.DdWordParaAlign.class.getName());
        assertTrue(dialog instanceof RibbonControlDialogFragment);
        // the content page holds the alignment toggles the drop-down builds
        View root = dialog.getView();
        assertNotNull(root);
        List<View> toggles = new ArrayList<>();
        collectClickable(root, toggles);
        assertTrue(toggles.size() >= 4);
        toggles.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.commands.toString(), recorder.commands.contains(command.CommandIds.PARAGRAPH_ALIGN));

        // the phone panel opens the same drop-down as a page over the panel
        RibbonPanel panel = new RibbonBuilder().buildRibbonPanel(activity, RibbonBuilder.WORD, null, recorder);
        activity.setContentView(panel.getView());
        panel.update("home");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        panel.performDropDown("DdWordParaAlign");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag(com.privenex.ribbon.control.dropdown.DdWordParaAlign.class.getName());
        assertTrue(page instanceof com.privenex.polariswidget.ribbon.fragment.RibbonControlFragment);
        List<View> panelToggles = new ArrayList<>();
        collectClickable(page.getView(), panelToggles);
        assertTrue(panelToggles.size() >= 4);
    }

    private static RibbonControl control(RibbonBar bar, String name) {
        Object tab = ReflectionHelpers.getField(bar, "mActiveTab");
        List<RibbonControl> controls = ReflectionHelpers.getField(tab, "mControls");
        for (RibbonControl c : controls)
            if (c.getClass().getSimpleName().equals(name))
                return c;
        throw new AssertionError(name);
    }

    private static void collectClickable(View view, List<View> out) {
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collectClickable(group.getChildAt(i), out);
        }
        if (view.hasOnClickListeners() && view.isShown())
            out.add(view);
    }

    @Test
    public void refreshShowsTheListenersStateAndFeatureFlagsLeaveControlsOut() {
        AppCompatActivity activity = host();
        Recorder recorder = new Recorder();
        RibbonBuilder builder = new RibbonBuilder();
        // DocumentFragment.initDisableRibbon hands the controls its feature flags switch off per tab
        HashMap<String, ArrayList<String>> disabled = new HashMap<>();
        disabled.put("home", new ArrayList<>(Arrays.asList("TbFontItalic")));
        builder.setDisableRibbonList(new ArrayList<>(Arrays.asList("review")), disabled);
        RibbonBar bar = builder.buildRibbonBar(activity, RibbonBuilder.WORD, null, recorder, null);
        activity.setContentView(bar.getView());
        assertFalse(bar.showTab("review", false));
        bar.showTab("home", false);
        bar.performControlClick("TbFontItalic");
        assertFalse(recorder.commands.contains(command.CommandIds.FONT_ITALIC));

        View bold = control(bar, "TbFontBold").getView();
        View underline = control(bar, "DdFontUnderLine").getView();
        assertFalse(bold.isSelected());
        assertTrue(underline.isEnabled());
        recorder.selected.add(command.CommandIds.FONT_BOLD);
        recorder.disabled.add((String) ReflectionHelpers.getField(control(bar, "DdFontUnderLine"), "mCommand"));
        bar.update("");
        assertTrue(bold.isSelected());
        assertFalse(underline.isEnabled());
    }

    /**
     * Each button, toggle, switch and spin of every asset sends its own command id when clicked:
     * a .Ui id names a UiCommand class (UiActionRegistry), any other an EvCommand class
     * (EvCommandManager), as DocumentFragment.onCommand routes them.
     */
    @Test
    public void everyClickableControlOfTheAssetsNamesACommandClass() throws Exception {
        AppCompatActivity activity = host();
        List<String> notBuilt = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("not-yet-built.txt"));
        Set<String> unresolved = new java.util.TreeSet<>();
        for (String type : new String[] { RibbonBuilder.WORD, RibbonBuilder.SHEET, RibbonBuilder.SLIDE, RibbonBuilder.PDF,
                RibbonBuilder.TEXT, RibbonBuilder.ODT, RibbonBuilder.HWP }) {
            RibbonBar bar = new RibbonBuilder().buildRibbonBar(activity, type, null, new Recorder(), null);
            java.util.Map<String, RibbonTab> tabs = ReflectionHelpers.getField(bar, "mRbnTabs");
            for (RibbonTab tab : tabs.values()) {
                List<RibbonControl> controls = ReflectionHelpers.getField(tab, "mControls");
                for (RibbonControl control : controls) {
                    if (control instanceof com.privenex.polariswidget.ribbon.controls.RibbonDropDown)
                        continue;
                    String id = ReflectionHelpers.getField(control, "mCommand");
                    // no command of its own (always enabled); reflow has no command class in the tree
                    if (id.isEmpty() || id.equals(command.CommandIds.VIEW_REFLOW_TEXT))
                        continue;
                    String file = id.replace('.', '/') + ".java";
                    if (notBuilt.contains(file))
                        continue;
                    Class<?> base = id.contains(".Ui") ? command.UiCommand.class : com.privenex.office.evengine.EvCommand.class;
                    try {
                        if (!base.isAssignableFrom(Class.forName(id)))
                            unresolved.add(control.getClass().getSimpleName() + " " + id);
                    } catch (ClassNotFoundException e) {
                        unresolved.add(control.getClass().getSimpleName() + " " + id);
                    }
                }
            }
        }
        assertEquals(new java.util.TreeSet<String>(), unresolved);
    }
}
