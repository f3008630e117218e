package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.privenex.polariswidget.ribbon.controls.RibbonControl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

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
                    for (int j = 0; j < controls.length(); j++) {
                        JSONObject c = controls.getJSONObject(j);
                        if (!c.getString("type").endsWith("ontrol")) continue;
                        c.getBoolean("showLabel");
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
    /** The Word bar builds from its asset as DocumentFragment builds it; bold's click reaches onCommand. */
    @Test
    public void wordBarBuildsAndBoldReachesTheCommandListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.privenex.polarisoffice.R.style.OfficeTheme_Word);
        final List<String> commands = new ArrayList<>();
        CommandListener listener = new CommandListener() {
            public boolean getEnabled(String commandId) { return true; }
            public boolean getSelected(String commandId) { return false; }
            public Object onCommand(String commandId, Bundle args) { commands.add(commandId); return null; }
            public Bundle getProperties(String commandId) { return new Bundle(); }
            public Bundle getProperties(String commandId, Bundle args) { return new Bundle(); }
        };
        RibbonBar bar = new RibbonBuilder().buildRibbonBar(activity, RibbonBuilder.WORD, null, listener, null);
        activity.setContentView(bar.getView());
        bar.showTab("home", false);
        bar.performControlClick("TbFontBold");
        assertTrue(commands.toString(), commands.contains(command.CommandIds.FONT_BOLD));
        // the phone form: panel and quick-access toolbar from the same asset
        RibbonPanel panel = new RibbonBuilder().buildRibbonPanel(activity, RibbonBuilder.WORD, null, listener);
        assertTrue(panel.getView() != null);
    }
}
