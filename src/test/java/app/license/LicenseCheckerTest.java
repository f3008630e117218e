package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;


import androidx.appcompat.app.AppCompatActivity;

import com.privenex.office.evengine.EvInterface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The licence gate: each answer the loader gives, in the loader's own format, reaches its own
 * listener method, and the engine stand-in's check never reports a valid licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = polaris.app.PolarisApplication.class)
public class LicenseCheckerTest {

	private final List<String> calls = new ArrayList<>();
	private LicenseChecker checker;
	private LicenseLoader loader;

	@Before
	public void setUp() {
		ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
		controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
		AppCompatActivity activity = controller.setup().get();
		LicenseListener listener = (LicenseListener) Proxy.newProxyInstance(
				LicenseListener.class.getClassLoader(), new Class<?>[] { LicenseListener.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				});
		checker = new LicenseChecker(activity, listener);
		loader = new LicenseLoader(activity, checker);
	}

	private String answer(String data) {
		calls.clear();
		checker.onLoadFinished(loader, data);
		return String.join(",", calls);
	}

	@Test
	public void eachLoaderAnswerReachesItsListenerMethod() {
		assertEquals("onValidLicense", answer("SUCCESS"));
		assertEquals("onExpireLicense", answer("LICENSE:1"));
		assertEquals("onErrorLicense", answer("LICENSE:4"));
		assertEquals("onWrongLicense", answer("LICENSE:5"));
		assertEquals("onOverLicense", answer("LICENSE:6"));
		assertEquals("onInvalidLicense", answer("LICENSE:0"));
		assertEquals("onErrorOnNetwork", answer("ERROR_NETWORK"));
		assertEquals("onErrorOnServer", answer("ERROR_SERVER"));
		assertEquals("onError", answer("ERROR_ENGINE"));
		assertEquals("onError", answer("ERROR_ETC"));
		// progress commands reach no listener method
		assertEquals("", answer("hideProgressDialog"));
	}

	@Test
	public void engineStandInRefusesEveryLicence() {
		EvInterface.getInterface(loader.getContext());
		assertEquals(0, checker.checkLicense(""));
		assertNotEquals(2, checker.checkLicense("any-licence"));
		checker.setLicenseServer("any-licence");
		assertNotEquals(2, checker.checkStoredLicense());
	}
}
