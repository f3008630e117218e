package app.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvNative;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonBar;
import com.privenex.polariswidget.ribbon.RibbonBuilder;
import com.privenex.polariswidget.ribbon.RibbonPanel;
import com.privenex.polariswidget.ribbon.RibbonQAT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import polaris.app.PolarisApplication;

/** The engine's object-point callback switches the ribbon to the selected object's contextual tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class RibbonStateControllerTest {

    @Test
    public void selectingAnObjectShowsItsContextualTabAndDeselectingHidesIt() {
        ReflectionHelpers.setStaticField(EvInterface.class, "mInterface", null);
        ReflectionHelpers.setStaticField(EvNative.class, "m_oInstance", null);
        EvInterface ev = EvInterface.getInterface(RuntimeEnvironment.getApplication());

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.privenex.polarisoffice.R.style.OfficeTheme_Word);
        AppCompatActivity activity = controller.setup().get();
        CommandListener listener = new CommandListener() {
            public boolean getEnabled(String commandId) { return true; }
            public boolean getSelected(String commandId) { return false; }
            public Object onCommand(String commandId, Bundle args) { return null; }
            public Bundle getProperties(String commandId) { return new Bundle(); }
            public Bundle getProperties(String commandId, Bundle args) { return new Bundle(); }
        };
        RibbonBar bar = new RibbonBuilder().buildRibbonBar(activity, RibbonBuilder.WORD, null, listener, null);
        activity.setContentView(bar.getView());
        bar.showTab("home", false);
        // as DocumentFragment.initRibbonUI and startRibbonUpdate join them
        RibbonStateController state = new RibbonStateController(bar, RibbonBuilder.WORD);
        ev.IGetObjectPointsObservable().addObserver(state.getPenObserver());
        // the phone form: the panel and its quick-access toolbar follow the same selection
        RibbonPanel panel = new RibbonBuilder().buildRibbonPanel(activity, RibbonBuilder.WORD, null, listener);
        ev.IGetObjectPointsObservable().addObserver(new RibbonStateController(panel, RibbonBuilder.WORD).getPenObserver());

        EvNative engine = ReflectionHelpers.getField(ev, "Native");
        EV.EDITOR_OBJECT_POINTARRAY points = ev.EV().getEditorObjectPointArray();
        points.ptObjRange.nObjectType = 5; // an image
        ReflectionHelpers.callInstanceMethod(engine, "OnObjectPoints", ClassParameter.from(int[].class, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.isContextualShowing());
        assertEquals("contextualImage", bar.getActiveTabId());
        assertEquals("contextualImage", panel.getActiveTabId());
        assertEquals("qatImage", ((RibbonQAT) ReflectionHelpers.getField(panel, "mActiveQAT")).getId());

        points.ptObjRange.nObjectType = 8; // a chart
        ReflectionHelpers.callInstanceMethod(engine, "OnObjectPoints", ClassParameter.from(int[].class, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("contextualChart", bar.getActiveTabId());

        points.ptObjRange.nObjectType = 0; // nothing selected
        ReflectionHelpers.callInstanceMethod(engine, "OnObjectPoints", ClassParameter.from(int[].class, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isContextualShowing());
    }
}
