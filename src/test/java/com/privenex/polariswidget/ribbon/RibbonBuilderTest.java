package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.privenex.polariswidget.ribbon.controls.RibbonControl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.List;

/**
 * The assets' rules: every control an asset names loads as a ribbon control, a tab's key-tips are
 * told apart by their keys, and each clickable one sends a command id that names a command class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RibbonBuilderTest {

    @Test
    public void everyControlOfEachAssetLoadsAsARibbonControl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        String[] types = { RibbonBuilder.WORD, RibbonBuilder.SHEET, RibbonBuilder.SLIDE, RibbonBuilder.PDF,
                RibbonBuilder.TEXT, RibbonBuilder.ODT, RibbonBuilder.HWP };
        // controls still on the not-yet-built list are placed in the assets but not loadable yet
        List<String> notBuilt = Files.readAllLines(Paths.get("not-yet-built.txt"));
        for (String type : types) {
            InputStream in = activity.getAssets().open("ribbon_" + type + ".json");
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String key : new String[] { "bar", "panel", "qat" }) {
                JSONArray tabs = json.getJSONArray(key);
                for (int i = 0; i < tabs.length(); i++) {
                    JSONArray controls = tabs.getJSONObject(i).getJSONArray("controls");
                    List<String> keyTips = new java.util.ArrayList<>();
                    for (int j = 0; j < controls.length(); j++) {
                        JSONObject c = controls.getJSONObject(j);
                        if (!c.getString("type").endsWith("ontrol")) continue;
                        c.getBoolean("showLabel");
                        // a bar tab's key-tips: none is another's first key (RibbonTab.runShortcutKey takes the first match)
                        String tip = c.optString("shortcut");
                        for (String other : keyTips)
                            assertTrue(type + " " + tip, tip.isEmpty() || !(tip.startsWith(other) || other.startsWith(tip)));
                        if (key.equals("bar")) keyTips.add(tip);
                        String id = c.getString("id");
                        String pkg = id.startsWith("Btn") ? "button" : id.startsWith("Tb") ? "togglebutton"
                                : id.startsWith("Sp") ? "spin" : id.startsWith("Sw") ? "checkbox" : "dropdown";
                        String name = "com.privenex.ribbon.control." + pkg + "." + id;
                        if (notBuilt.contains(name.replace('.', '/') + ".java")) continue;
                        Object control = Class.forName(name).newInstance();
                        assertTrue(id, control instanceof RibbonControl);
                    }
                }
            }
        }
    }

    /**
     * Each control of every asset sends its own command id (a drop-down: the one its items send or its
     * state is read from):
     * a .Ui id names a UiCommand class (UiActionRegistry), any other an EvCommand class
     * (EvCommandManager), as DocumentFragment.onCommand routes them.
     */
    @Test
    public void everyControlOfTheAssetsNamesACommandClass() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.privenex.polarisoffice.R.style.OfficeTheme_Word);
        AppCompatActivity activity = controller.setup().get();
        List<String> notBuilt = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("not-yet-built.txt"));
        Set<String> unresolved = new java.util.TreeSet<>();
        for (String type : new String[] { RibbonBuilder.WORD, RibbonBuilder.SHEET, RibbonBuilder.SLIDE, RibbonBuilder.PDF,
                RibbonBuilder.TEXT, RibbonBuilder.ODT, RibbonBuilder.HWP }) {
            RibbonBar bar = new RibbonBuilder().buildRibbonBar(activity, type, null, new CommandListener() {
                public boolean getEnabled(String commandId) { return true; }
                public boolean getSelected(String commandId) { return false; }
                public Object onCommand(String commandId, Bundle args) { return null; }
                public Bundle getProperties(String commandId) { return new Bundle(); }
                public Bundle getProperties(String commandId, Bundle args) { return new Bundle(); }
            }, null);
            java.util.Map<String, RibbonTab> tabs = ReflectionHelpers.getField(bar, "mRbnTabs");
            for (RibbonTab tab : tabs.values()) {
                List<RibbonControl> controls = ReflectionHelpers.getField(tab, "mControls");
                for (RibbonControl control : controls) {
                    String id = ReflectionHelpers.getField(control, "mCommand");
                    // no command of its own (always enabled)
                    if (id.isEmpty())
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
