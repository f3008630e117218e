package com.privenex.polariswidget.ribbon;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
}
