package com.privenex.ribbon.control.dropdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.animation.internal.EffectAnimationManager;

import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvNative;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonBar;
import com.privenex.polariswidget.ribbon.RibbonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import polaris.app.PolarisApplication;

/** The slide ribbon's animation drop-down marks the effect the selected object has. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class DdAnimationAttributeTest {

    @Test
    public void theAnimationGalleryMarksTheCurrentEffect() {
        ReflectionHelpers.setStaticField(EvInterface.class, "mInterface", null);
        ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
        EvInterface.getInterface(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.privenex.polarisoffice.R.style.OfficeTheme_Slide);
        AppCompatActivity activity = controller.setup().get();
        CommandListener listener = new CommandListener() {
            public boolean getEnabled(String commandId) { return true; }
            public boolean getSelected(String commandId) { return false; }
            public Object onCommand(String commandId, Bundle args) { return null; }
            public Bundle getProperties(String commandId) { return new Bundle(); }
            public Bundle getProperties(String commandId, Bundle args) { return new Bundle(); }
        };
        RibbonBar bar = new RibbonBuilder().buildRibbonBar(activity, RibbonBuilder.SLIDE, null, listener, null);
        activity.setContentView(bar.getView());
        bar.showTab("animation", false);
        // the selected object spins (emphasis preset 17)
        EffectAnimationManager.getInstance().applyPreset(17);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        bar.performDropDown("DdAnimationAttribute");
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(DdAnimationAttribute.class.getName());
        List<View> selected = new ArrayList<>();
        collectSelected(dialog.getView(), selected);
        assertEquals(1, selected.size());
        assertEquals("17", selected.get(0).getTag());
    }

    private static void collectSelected(View view, List<View> out) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collectSelected(group.getChildAt(i), out);
        }
        if (view.isSelected() && view.getTag() instanceof String)
            out.add(view);
    }
}
