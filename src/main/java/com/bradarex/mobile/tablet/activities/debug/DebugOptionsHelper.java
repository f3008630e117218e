/*
 * Builds the developer-only section of the About screen. The constructor hides the debugOnly
 * layout and stops there unless AppUtils2.enabledByDefault is set. Otherwise, every button is
 * bound to one shared click listener and every switch to one shared check listener, and both
 * dispatch on the view id. Each switch starts from the stored setting it controls and writes back
 * to that setting on change. The host spinner saves the chosen domain suffix. Bindings for views
 * absent from the layout do nothing.
 */
package com.bradarex.mobile.tablet.activities.debug;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.pelvaro.sdk.appcore.api.MamSdk;
import com.pelvaro.sdk.apputils.model.Policies;
import com.pelvaro.sharefile.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bradarex.mobile.activities.AbstractBaseActivity;
import com.bradarex.mobile.activities.LogCatActivity;
import com.bradarex.mobile.mdx2.MamSdkUtil;
import com.bradarex.mobile.hostname.HostnameSettings;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.shared.camera.CameraHelpers;
import com.bradarex.mobile.tablet.AnalyticsTrackerFactory;
import com.bradarex.mobile.tablet.activities.settings.network.TlsSettings;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.main.PendoTriggerEvent;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.log.core.Log2;
import app.log.core.LogWriters;

public class DebugOptionsHelper
{
    private final AbstractBaseActivity activity;
    private final View rootView;

    /**
     * All the work happens during construction, so callers need not keep the instance.
     */
    public DebugOptionsHelper(AbstractBaseActivity activity, View rootView)
    {
        this.activity = activity;
        this.rootView = rootView;

        View debugOptionsLayout = rootView.findViewById(R.id.debugOnly);
        if (! AppUtils2.enabledByDefault) {
            debugOptionsLayout.setVisibility(View.GONE);
            return;
        }

        debugOptionsLayout.setVisibility(View.VISIBLE);

        setupDebugViews(rootView);
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist by the time
     * setupDebugViews hands them to the bindings.
     */
    private final ClickBinding.ClickListener clickListener = new ClickBinding.ClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Each case must match an id bound in setupDebugViews; any other id reaches the
            // default, which throws with the view's text in the message.
            switch (v.getId()) {
                case R.id.logcat:
                {
                    activity.startActivity(new Intent(activity, LogCatActivity.class));
                } break;

                // Walks the logger's writers by index and clears each one.
                case R.id.btnVersionClearLogs:
                {
                    LogWriters the_writers = Log2.getLogger().getWriter();

                    int count = the_writers.size();

                    for (int i =0; i < count; ++i) {
                        the_writers.get(i).clear();
                    }

                } break;

                // Flushes only when the factory returns a tracker.
                case R.id.btnVersionForceFlushGA:
                {
                    AnalyticsTracker analytics = AnalyticsTrackerFactory.getTracker();
                    if (analytics != null) {
                        analytics.flush();
                    }
                } break;

                case R.id.crashlytics:
                {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Simulate Non-fatal crash to test crashlytics reporting"));
                } break;

                // Throws on purpose with no catch on this path, so the uncaught exception crashes
                // the app.
                case R.id.btnVersionRealCrash:
                {
                    throw new RuntimeException("This is a runtime exception created for debugging.");
                }

                // Posts the trigger event with the current account's id, or only logs a message
                // when there is no current account.
                case R.id.btnInitPendo:
                {
                    Account2 accountView = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
                    if (accountView != null) {
                        ServiceLocator.getAnalytics().post(new PendoTriggerEvent("nps_trigger_actions", accountView.getId(), true));
                    } else {
                        Log2.debug("DebugOptionsHelper", "AccountView model null, not triggering Pendo");
                    }
                }
                break;

                default:
                    throw new RuntimeException("Unhandled debug option button: " + ((Button) v).getText());
            }
        }
    };

    private final SwitchBinding.CheckListener checkListener = new SwitchBinding.CheckListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // Each case pairs with a SwitchBinding created in setupDebugViews; an unknown id
            // throws.
            switch(buttonView.getId()) {
                case R.id.debugInternalCameraSwitch:
                {
                    CameraHelpers.setForceInternalCamera(isChecked);
                }
                break;

                case R.id.debugUSeMAMSdkConnections:
                {
                    // The SDK state and policies are logged before the connection setting changes.
                    logMamSdkPolicies();
                    AppViewModel.getInstance().setMamConnections(isChecked);
                }
                break;

                case R.id.debugEnforceTLS:
                {
                    TlsSettings.store.setEnforceOkHttpTls(isChecked);
                }
                break;

                case R.id.debugUseOkHtpp:
                {
                    // The store is read back after the write, and the enforce-TLS switch is shown
                    // only while OkHttp use is on. Its visibility changes only here, when this
                    // switch is toggled. This relies on enforceTlsBinding, which setupDebugViews
                    // creates before this switch's binding.
                    TlsSettings.store.setUseOkHttp(isChecked);
                    if (!TlsSettings.store.isUseOkHttp()) {
                        enforceTlsBinding.getView().setVisibility(View.GONE);
                    }
                    else {
                        enforceTlsBinding.getView().setVisibility(View.VISIBLE);
                    }
                }
                break;

                default:
                    throw new RuntimeException("Unhandled debug option switch: " + buttonView.getText());
            }
        }
    };

    /**
     * All buttons share clickListener, and each switch starts from its current stored value; the
     * enforce-TLS binding is kept in a field because the OkHttp switch handler changes its
     * visibility.
     */
    private void setupDebugViews(View contentView)
    {
        new ClickBinding(R.id.crashlytics, rootView, clickListener);
        new ClickBinding(R.id.btnVersionRealCrash, rootView, clickListener);
        new ClickBinding(R.id.btnVersionForceFlushGA, rootView, clickListener);
        new ClickBinding(R.id.btnVersionClearLogs, rootView, clickListener);
        new ClickBinding(R.id.logcat, rootView, clickListener);
        new ClickBinding(R.id.btnInitPendo, rootView, clickListener);

        new SwitchBinding(R.id.debugInternalCameraSwitch, rootView, CameraHelpers.isForceInternalCamera(), checkListener);
        new SwitchBinding(R.id.debugUSeMAMSdkConnections, rootView, AppViewModel.getInstance().shouldUseMamConnections(), checkListener);
        enforceTlsBinding = new SwitchBinding(R.id.debugEnforceTLS, rootView, TlsSettings.store.isEnforceOkHttpTls(), checkListener);
        new SwitchBinding(R.id.debugUseOkHtpp, rootView, TlsSettings.store.isUseOkHttp(), checkListener);

        setupHostSpinner(contentView);
    }

    /**
     * Although declared below the methods, this initializer runs with the other field initializers
     * before the constructor body, so the value assigned in setupDebugViews is not overwritten.
     */
    SwitchBinding enforceTlsBinding = null;

    private void setupHostSpinner(View contentView)
    {
        new SpinnerBinding(R.id.sf_version_debug, rootView, new SpinnerBinding.SpinnerListener() {
            @Override
            public void initSpinner(Spinner spinner)
            {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                        activity,
                        R.array.hostnames_array,
                        R.layout.sf_hostname_spinner_item);

                adapter.setDropDownViewResource(R.layout.sf_hostname_spinner_item);

                spinner.setAdapter(adapter);

                // Preselects the entry at the index ServerConfig reports for the current domain
                // suffix, so the spinner opens on the active host.
                String suffix = ServerConfig.getDomainSuffix();
                int index = ServerConfig.indexOfDomain(suffix);
                spinner.setSelection(index);
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
            {
                // Maps the position back to a domain through ServerConfig, makes it the active
                // suffix and saves it with HostnameSettings; for example, picking position 2
                // stores ServerConfig.getDomain(2).
                ServerConfig.setDomainSuffix(ServerConfig.getDomain(position));
                HostnameSettings.saveHostname(activity, ServerConfig.getDomainSuffix());
                Log2.debug("DebugOptionsHelper", "HOST pos = " + position + " value = " + ServerConfig.getDomainSuffix());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Only logs. A null SDK is logged as an error and ends the method, and any Throwable is caught
     * and logged, so the calling switch handler still goes on to apply its setting.
     */
    private void logMamSdkPolicies()
    {
        try {
            MamSdk mamSdk = MamSdkUtil.getMamSdk(AppViewModel.getInstance().getApplication());
            if (mamSdk == null) {
                Log2.error(DebugOptionsHelper.class.getSimpleName(), new Exception("Got NULL MAM SDK"));
                return;
            }

            Log2.debug(DebugOptionsHelper.class.getSimpleName(), "isManaged = " + mamSdk.isManaged());
            Log2.debug(DebugOptionsHelper.class.getSimpleName(), "getMamClientType() = " + mamSdk.getMamClientType());
            Log2.debug(DebugOptionsHelper.class.getSimpleName(), "isPublished = " + mamSdk.isMAMEnrolled());
            Log2.debug(DebugOptionsHelper.class.getSimpleName(), "PRINT Current Policies ------------------");

            Policies policies = mamSdk.getPolicies();
            // Logs each policy key with its value, or a marker line when the SDK returns no
            // policies.
            if (policies != null) {
                Map<String, String> policyMap = policies.getPoliciesHashMap();

                for (String key : policyMap.keySet()) {
                    Log2.debug(DebugOptionsHelper.class.getSimpleName(), key + " = " + policyMap.get(key));
                }

            }
            else {
                Log2.debug(DebugOptionsHelper.class.getSimpleName(), "NO Policies for this app ------------------");
            }

            Log2.debug(DebugOptionsHelper.class.getSimpleName(), "DONE PRINT  Policies ------------------");

        }
        catch (Throwable t) {
            Log2.error(DebugOptionsHelper.class.getSimpleName(), t);
        }
    }
}
