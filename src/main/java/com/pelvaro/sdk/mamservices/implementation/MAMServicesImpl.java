package com.pelvaro.sdk.mamservices.implementation;

import android.app.Application;
import android.content.Context;
import android.os.ConditionVariable;

import com.pelvaro.sdk.apputils.api.AppUtils;
import com.pelvaro.sdk.apputils.api.SignatureUtils;
import com.pelvaro.sdk.apputils.model.AppState;
import com.pelvaro.sdk.apputils.model.Policies;
import com.pelvaro.sdk.apputils.model.Resource;
import com.pelvaro.sdk.config.api.ConfigAPI;
import com.pelvaro.sdk.core.api.CoreSdk;
import com.pelvaro.sdk.logging.api.Logger;
import com.pelvaro.sdk.mamservices.api.AccountsDoc;
import com.pelvaro.sdk.mamservices.api.DiscoveryDoc;
import com.pelvaro.sdk.mamservices.api.EndpointsDoc;
import com.pelvaro.sdk.mamservices.api.EnrollmentProgress;
import com.pelvaro.sdk.mamservices.api.MAMServices;
import com.pelvaro.sdk.mamservices.api.MAMServicesCallback;
import com.pelvaro.sdk.mamservices.api.MAMServicesResponse;
import com.pelvaro.sdk.mamservices.api.ResourcesDoc;
import com.pelvaro.sdk.mamservices.api.ServerInfoDoc;
import com.pelvaro.sdk.mamservices.exception.MAMServicesException;
import com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus;
import com.pelvaro.sdk.mamservices.implementation.services.DeviceRegistrationDocument;
import com.pelvaro.sdk.mamservices.implementation.services.DeviceRegistrationParser;
import com.pelvaro.sdk.mamservices.implementation.services.account.AccountsDocParser;
import com.pelvaro.sdk.mamservices.implementation.services.device.DevicePropertiesDoc;
import com.pelvaro.sdk.mamservices.implementation.services.device.DeviceRegistrationService;
import com.pelvaro.sdk.mamservices.implementation.services.discovery.DiscoveryDocParser;
import com.pelvaro.sdk.mamservices.implementation.services.endpoints.EndpointService;
import com.pelvaro.sdk.mamservices.implementation.services.endpoints.EndpointsDocParser;
import com.pelvaro.sdk.mamservices.implementation.services.resources.ResourcesDocParser;
import com.pelvaro.sdk.mamservices.implementation.services.serverinfo.ServerInfoDocParser;
import com.pelvaro.sdk.mamservices.model.EnrollmentConfig;
import com.pelvaro.sdk.mamservices.model.MamServicesState;
import com.pelvaro.sdk.mamservices.model.NetworkServicesClient;
import com.pelvaro.sdk.mamservices.model.NetworkServicesRequest;
import com.pelvaro.sdk.mamservices.model.OnPremGatewayAuthenticationResponse;
import com.pelvaro.sdk.securestorage.api.SecureStorageAPI;
import com.pelvaro.sdk.securestorage.api.SecureStorageProvider;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.xpath.XPathExpressionException;

import lombok.NonNull;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusDeliveryServicesErrorNotFound;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorBadGateway;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorDeviceDeRegisterUnexpectedResponse;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorForbidden;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorGatewayTimeout;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorHttpBadRequest;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorHttpRequestTimeout;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorInternalServerError;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorMethodNotAllowed;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorNotImplemented;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorOther;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorServiceUnavailable;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusErrorUnAuthorizedTokenResponse;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusNoResponse;
import static com.pelvaro.sdk.mamservices.exception.MAMServicesException.AsyncTaskStatus.StatusSuccess;
import static java.net.HttpURLConnection.HTTP_BAD_GATEWAY;
import static java.net.HttpURLConnection.HTTP_BAD_METHOD;
import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_CLIENT_TIMEOUT;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_NOT_IMPLEMENTED;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;
import static java.net.HttpURLConnection.HTTP_UNAVAILABLE;

public class MAMServicesImpl implements MAMServices {
    private static final Logger logger = Logger.getLogger("MAMServices");

    static private MAMServices instance;

    private EnrollmentConfig enrollmentConfig = new EnrollmentConfig();

    /**
     * Cached pool: every async call gets a thread. This includes calls that then block waiting on
     * a shared Resources request.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private MamServicesState state = new MamServicesState();
    private AppState appState = new AppState();
    private Context context;

    @SuppressWarnings("WeakerAccess")
    public NetworkServicesClient networkServicesClient;

    private String packageName;

    private DeviceRegistrationService deviceRegistrationService;

    private final Object lock = new Object();
    /**
     * Separate from executor so that de-duplicated Resources fetches run on a bounded pool of two
     * threads. The cached pool would otherwise grow one thread per caller.
     */
    private ExecutorService workerPool = Executors.newFixedThreadPool(2);
    /**
     * Keyed by secondary token. It is read and written only while holding lock.
     */
    private HashMap<String, PendingRequest> pendingRequests = new HashMap<>();

    private MAMServicesImpl() {
    }

    public static void logVersion() {
        logger.info("MAMServicesSDK Version: release: Release_21.9.0: 2");
    }

    public static synchronized MAMServices getInstance(Context context, String serverFQDN)
            throws MAMServicesException {
        // Synchronized and lazily created. Once an instance exists, later calls return it
        // unchanged and ignore both arguments, including a different serverFQDN.
        if (instance == null) {
            // Use the application context where available
            if (!(context instanceof Application)) {
                // Prefer the application context so the singleton does not keep an Activity or
                // Service alive. If getApplicationContext returns null, the given context is used
                // as is.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
            }

            CoreSdk.initialize(context);
            logger.info("MAMServices.getInstance() creating new instance");

            MAMServicesImpl mamservices = new MAMServicesImpl();

            MAMServicesImpl.logVersion();
            mamservices.networkServicesClient = new NetworkServicesClient(new OkHttpClient());
            mamservices.context = context;
            mamservices.packageName = context.getPackageName();
            // The saved MamServicesState replaces state here, before the saved AppState and
            // EnrollmentConfig are loaded below. The userAgent check further down therefore sees
            // the saved user agent, if there was one.
            mamservices.syncState(context);

            // Load the saved AppState, if we have it.
            AppState savedAppState = ConfigAPI.getInstance().getAppState(context);
            if (savedAppState != null) {
                mamservices.appState = savedAppState;
            }

            EnrollmentConfig enrollmentConfig = EnrollmentConfig.load(context);
            if (enrollmentConfig != null) {
                logger.detail("Loaded EnrollmentConfig = " + enrollmentConfig.toString());
                mamservices.enrollmentConfig = enrollmentConfig;
                // A mismatch is only logged when the saved config names a non-empty server. The
                // new serverFQDN is still what initialize uses to build every URL.
                if (!serverFQDN.equals(enrollmentConfig.getServerFQDN())) {
                    String enrollmentServerFQDN = enrollmentConfig.getServerFQDN();
                    if (enrollmentServerFQDN != null && enrollmentServerFQDN.length() > 0) {
                        logger.warning("MAMServices initialized with different server than enrolled with:"
                                + serverFQDN
                                + " vs "
                                + enrollmentConfig.getServerFQDN());
                    }
                }
                // Push the Resource List from the Enrollment Config
                SecureStorageProvider.pushResourceList(context, enrollmentConfig.getResources());

                // If we haven't already found the AppResourceId/AppSubscriptionState, look now
                if (mamservices.appState.getAppResourceId() == null || mamservices.appState.getAppResourceId().length() == 0) {
                    // When no app resource id is known yet, the saved resource list is searched
                    // for this app. When one is known, its policies are re-applied from the saved
                    // list, subject to the acquired-time check.
                    if (mamservices.findAppResourceInList(mamservices.enrollmentConfig.getResources(), mamservices.enrollmentConfig.getResourcesAcquiredTime())) {
                        logger.info("Found app resource id in list of published apps");
                    }
                } else {
                    // Apply the policies of the already known app resource
                    mamservices.applyResources(mamservices.enrollmentConfig.getResources(), mamservices.enrollmentConfig.getResourcesAcquiredTime());
                }
            }

            // Create the device registration service for this server
            mamservices.deviceRegistrationService = new DeviceRegistrationService(context, "DeviceRegistrationServiceV1");
            mamservices.deviceRegistrationService.setServerFQDN(serverFQDN);


            // This check only logs. Initialization continues even when the package is not among
            // the published resources.
            if (!AppUtils.isPublishedApp(context, mamservices.packageName, mamservices.enrollmentConfig.getResources())) {
                logger.critical("This app is not a published app, pkgname = " + mamservices.packageName);
            }

            // A default user agent is created only if neither the saved state nor an earlier
            // setUserAgent supplied one.
            if (mamservices.state.userAgent == null) {
                mamservices.state.userAgent = com.pelvaro.sdk.mamservices.implementation.services.UserAgentFactory.createUserAgent(true);
            }

            // initialize throws MAMServicesException on a bad URL or a missing hash algorithm. In
            // that case instance is not assigned and the next getInstance call starts over.
            mamservices.initialize(context, serverFQDN);
            // Assigned last, so other callers never see a half-built instance; they are already
            // excluded because this method is synchronized.
            instance = mamservices;
        }
        return instance;
    }

    /*
        Sets up the device token and the server URLs for serverFQDN
     */
    private void initialize(Context context, String serverFQDN) {
        logger.enter("initialize", serverFQDN);
        this.state.serverFQDN = serverFQDN;

        try {
            // A device token is generated only when the saved config has none. An existing token
            // is reused for every later request.
            if (enrollmentConfig.getDeviceToken() == null || enrollmentConfig.getDeviceToken().length() == 0) {
                String deviceToken = deviceRegistrationService.createDeviceToken(context, serverFQDN);
                enrollmentConfig.setDeviceToken(deviceToken);
            }

            state.discoveryUrl = new URL("https://" + serverFQDN + "/Citrix/Store/discovery");
            state.accountsUrl = new URL("https://" + serverFQDN + ":8443/Citrix/Roaming/accounts");
            state.serverInfoUrl = new URL("https://" + serverFQDN + "/zdm/cxf/public/getserverinfo");
            state.serverOnPremGatewayAuthenticationUrl = new URL("https://" + serverFQDN + ":8443/api/endpoint-management/mdm/gatewayService/authenticate");

        } catch (NoSuchAlgorithmException | MalformedURLException e) {
            logger.critical("Exception thrown initializing MAM Services", e);
            throw new MAMServicesException(e);
        }
        logger.exit("initialize", serverFQDN, this);
    }

    public EnrollmentConfig getEnrollmentConfig() {
        return enrollmentConfig;
    }

    public long getLastDeviceCheckTime() {
        return state.lastDeviceCheckTime;
    }

    private boolean applyAppResource(List<Resource> resources, long acquired) {
        // Compared below with the hash each published resource carries for this package.
        int appSignatureHash = SignatureUtils.getSignatureHashForPackage(context, packageName);

        for (Resource resource : resources) {
            String bundleId = resource.properties.get("MamBundleID");
            logger.debug1("Checking resource " + bundleId);

            if (packageName.equals(bundleId)) {
                int subscribedAppSignatureHash = SignatureUtils.getSignatureHashFromResource(resource);

                // Matching needs both the package name and the signing-certificate hash. A
                // resource published for the same package but a different signature is skipped.
                if (appSignatureHash == subscribedAppSignatureHash) {

                    // If we already have a different AppResourceId, warn, but switch to new value
                    if (appState.getAppResourceId() != null && appState.getAppResourceId().length() > 0) {
                        logger.warning("Replacing app resource id, from=" + appState.getAppResourceId()
                                + " to=" + resource.id);
                    } else {
                        logger.info("Setting app resource id = " + resource.id);
                    }
                    logger.debug1("Found app resource id for " + packageName + " = " + resource.id);
                    // The first resource that matches both package and signature wins. Later
                    // duplicates in the list are not examined.
                    appState.setAppResourceId(resource.id);
                    appState.setAppSubscriptionState(AppState.AppSubscriptionState.fromString(resource.subStatus));

                    // Update policies in the Config API
                    appState.setAppResource(resource);
                    Policies policies = resource.getPolicies();
                    // Unlike updatePoliciesFromResource, this path always overwrites the stored
                    // policies, whatever acquired time they already carry.
                    policies.setAcquired(acquired);
                    DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
                    Date expiration = new Date(policies.getExpiration());
                    logger.info("Policies initialized: expiration=" + df.format(expiration) + ", " + policies.toString());
                    ConfigAPI.getInstance().putPolicies(context, policies);

                    // Save the app resource and acquired time in the config api.
                    ConfigAPI.getInstance().putAppState(context, appState);

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Internal API to apply the current MAMServices attribute state into the ConfigAPI
     *
     * @param resources should be the list obtained from the EnrollmentConfig, or the recently obtained NetworkServicesRequest
     * @param acquired  is the acquired time either from the EnrollmentConfig or the result of the NetworkServicesRequest.
     *                  This should NOT be the current time.
     */
    public void applyResources(List<Resource> resources, long acquired) {
        if (packageName == null) {
            logger.warning("Failed to find app resource id for null package name");
        } else if (resources != null && !resources.isEmpty()) {
            // Apply the policies from the Resource with the corresponding ID of the app resource
            // The first matching resource is the one for the app
            for (Resource resource : resources) {
                // Only a resource whose id equals the known app resource id can update policies.
                // If that resource's acquired time is not newer, nothing is written and the loop
                // ends without a change.
                if (updatePoliciesFromResource(resource, acquired)) {
                    return;
                }
            }
        }
    }

    private boolean shouldUpdatePolicies(long acquired) {
        Policies oldPolicies = ConfigAPI.getInstance().getPolicies(context);
        // Policies are replaced only by a strictly newer acquired time. An equal time counts as
        // already applied. This is why callers must pass the time the resources were fetched and
        // not the current time: with the current time, every call would win.
        return (oldPolicies == null || oldPolicies.getAcquired() < acquired);
    }

    private boolean updatePoliciesFromResource(Resource resource, long acquired) {
        if (resource.id != null && resource.id.equals(appState.getAppResourceId()) && shouldUpdatePolicies(acquired)) {
            Policies policies = resource.getPolicies();
            policies.setAcquired(acquired);
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            Date expiration = new Date(policies.getExpiration());
            logger.info("Policies updated: expiration=" + df.format(expiration) + ", " + policies.toString());
            if (!ConfigAPI.getInstance().putPolicies(context, policies)) {
                logger.warning("Failed to save new policies");
            }
            return true;
        }
        return false;
    }

    /**
     * Searches for the current application resource information within the list of resource (GET Resources response)
     *
     * @param resources the list of resources to search
     * @param acquired  is the time the ResourceList was acquired.
     * @return if the resource information was found and updated
     */
    protected boolean findAppResourceInList(List<Resource> resources, long acquired) {
        if (packageName == null) {
            logger.warning("Failed to find app resource id for null package name");
        } else if (resources == null || resources.isEmpty()) {
            logger.detail("Failed to find app resource id from missing or empty Resource list");
        } else {
            logger.detail("Searching " + resources.size() + " Resources for app resource id for " + packageName);
            boolean result = false;
            // Any exception from signature lookup, policy parsing or storage is logged and
            // reported as "not found" rather than thrown. Callers only see false.
            try {
                result = applyAppResource(resources, acquired);
            } catch (Exception e) {
                logger.warning("Exception copying app resource info", e);
            }
            if (!result) {
                logger.detail("Failed to find app resource id in list of Resources");
            }
            return result;
        }
        return false;
    }

    /**
     * Called by consumer applications (SaaS apps) to get the Accounts document from the server.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getAccountsDoc(final String secondaryToken, MAMServicesCallback callback) {
        // With a null callback the request runs on the caller's thread and errors are thrown. With
        // a callback it runs on the cached executor, null is returned, and errors reach the
        // callback.
        if (callback == null) {
            return fetchAccountsDoc(secondaryToken);
        }

        logger.enter("getAccountsDoc async");
        executor.submit(() -> fetchAccountsDocAsync(callback, secondaryToken));
        logger.exit("getAccountsDoc async");
        return null;
    }

    /**
     * Called by consumer applications (SaaS apps) to get backend server's device check status.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param deviceToken    device token, or null to use the enrolled one.
     * @param deviceId       device id, or null to use the enrolled one.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getDeviceCheck(final String secondaryToken, final String deviceToken, final String deviceId, MAMServicesCallback callback) throws MAMServicesException {
        if (callback == null) {
            return fetchDeviceCheck(secondaryToken, deviceToken, deviceId);
        }
        logger.enter("getDeviceCheck async", deviceId);
        executor.submit(() -> fetchDeviceCheckAsync(callback, secondaryToken, deviceToken, deviceId));
        logger.exit("getDeviceCheck async");
        return null;
    }


    /**
     * Returns current device state
     *
     * @return This api returns device state
     * <code> DeviceState state </code>
     */
    public DeviceState getDeviceState() {
        return state.deviceState;
    }

    /**
     * Called by consumer applications (SaaS apps) to get the Discovery document from the server.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getDiscoveryDoc(final String secondaryToken, MAMServicesCallback callback) throws MAMServicesException {
        if (callback == null) {
            return fetchDiscoveryDoc(secondaryToken);
        }
        logger.enter("getDiscoveryDoc async");
        executor.submit(() -> fetchDiscoveryDocAsync(callback, secondaryToken));
        logger.exit("getDiscoveryDoc async");
        return null;
    }

    /**
     * Called by consumer applications (SaaS apps) to get the Endpoints document from the server.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getEndpointsDoc(final String secondaryToken, MAMServicesCallback callback)
            throws MAMServicesException {
        if (callback == null) {
            return fetchEndpointsDoc(secondaryToken);
        }
        logger.enter("getEndpointsDoc async");
        executor.submit(() -> fetchEndpointsDocAsync(callback, secondaryToken));
        logger.exit("getEndpointsDoc async");
        return null;
    }


    /**
     * Called by consumer applications (SaaS apps) to get the policies of the app from the server.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param deviceId       device id, or null to use the enrolled one.
     * @param resourceId     app resource id, or null to use the app's own.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getPoliciesDoc(final String secondaryToken, final String deviceId, final String resourceId, MAMServicesCallback callback)
            throws MAMServicesException {
        if (callback == null) {
            return fetchPoliciesDoc(secondaryToken, deviceId, resourceId);
        }
        logger.enter("getPoliciesDoc async", deviceId, resourceId);
        executor.submit(() -> fetchPoliciesDocAsync(callback, secondaryToken, deviceId, resourceId));
        logger.exit("getPoliciesDoc async");
        return null;
    }

    /**
     * Called by consumer applications (SaaS apps) to initiate the fetching of resources (published
     * apps and desktops) from the server.
     *
     * A NULL callback indicates a blocking API. A non-null callback indicates an asynchronous call and the completion
     * callback will be invoked on a non-UI thread.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param deviceId       DeviceID associated with the device. Can be set to null.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, this api returns data. If the callback is non-null, null is returned and
     * the callback is invoked when the operation completes.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getResourcesDoc(final String secondaryToken, final String deviceId, MAMServicesCallback callback)
            throws MAMServicesException {
        if (callback == null) {
            return fetchResourcesDoc(secondaryToken);
        }
        // deviceId is only logged. The Resources request itself is built from the secondary token
        // alone.
        logger.enter("getResourcesDoc async", deviceId);
        executor.submit(() -> fetchResourcesDocAsync(callback, secondaryToken));
        logger.exit("getResourcesDoc async");
        return null;
    }

    /**
     * Called by consumer applications (SaaS apps) to register the device
     * through the standard device registration API.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param deviceToken    device token, or null to use the enrolled one.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse registerDevice(final String secondaryToken, final String deviceToken, MAMServicesCallback callback)
            throws MAMServicesException {
        if (callback == null) {
            return registerDeviceSync(secondaryToken, deviceToken);
        }

        logger.enter("registerDevice async", deviceToken);
        executor.submit(() -> registerDeviceAsync(callback, secondaryToken, deviceToken));
        logger.exit("registerDevice async");
        return null;
    }

    /**
     * Called by consumer applications (SaaS apps) to get an STA ticket.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param deviceToken    device token, or null to use the enrolled one.
     * @param resourceId     resource ID for the desired STA Ticket, or null to use the app's own.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getSTATicket(final String secondaryToken, final String deviceToken, final String resourceId, MAMServicesCallback callback)
            throws MAMServicesException {
        if (callback == null) {
            return fetchSTATicket(secondaryToken, deviceToken, resourceId);
        }
        logger.enter("getSTATicket async");
        executor.submit(() -> fetchSTATicketAsync(callback, secondaryToken, deviceToken, resourceId));
        logger.exit("getSTATicket async");
        return null;
    }

    /**
     * Returns Server fully qualified domain name
     *
     * @return This api returns Server fully qualified domain name
     * <code> String serverFQDN </code>
     */
    public String getServerFQDN() {
        return state.serverFQDN;
    }

    /**
     * Returns requested service endpoint URL from the endpoints of the enrollment config.
     *
     * @param endpointIdentifier identifier of the service endpoint.
     * @return This api returns service endpoint URL
     * <code> URL serviceEndpointURL </code>
     * @throws MAMServicesException if the endpoint does not exist.
     */
    public URL getServiceEndpointURL(String endpointIdentifier) throws MAMServicesException {
        logger.enter("getServiceEndpointURL", endpointIdentifier);
        // Returns only endpoints copied in from an Endpoints response. An unknown identifier fails
        // with StatusErrorServiceUnavailable rather than returning null.
        URL url = (URL) enrollmentConfig.getEndpoints().get(endpointIdentifier);
        if (url == null) {
            logger.error("Endpoint " + endpointIdentifier + " does not exist in DiscoveryDoc");
            throw new MAMServicesException(MAMServicesException.AsyncTaskStatus.StatusErrorServiceUnavailable);
        }
        logger.exit("getServiceEndpointURL", endpointIdentifier, url);
        return url;
    }

    /**
     * Called by consumer applications (SaaS apps) to get the Sharefile connector.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param deviceId       device id, or null to use the enrolled one.
     * @param appId          app resource id, or null to use the app's own.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getSharefileConnector(final String secondaryToken, final String deviceId, final String appId, MAMServicesCallback callback)
            throws MAMServicesException {
        if (callback == null) {
            return fetchSharefileConnector(secondaryToken, deviceId, appId);
        }
        logger.enter("getSharefileConnector async");
        executor.submit(() -> fetchSharefileConnectorAsync(callback, secondaryToken, deviceId, appId));
        logger.exit("getSharefileConnector async");
        return null;
    }

    /**
     * Called by consumer applications (SaaS apps) to get sharefile token.
     *
     * @param secondaryToken    secondary token associated with this session. Can be
     *                          set to null.
     * @param sharefileDeviceId sharefileDeviceId
     * @param callback          callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getSharefileToken(final String secondaryToken, final String sharefileDeviceId, MAMServicesCallback callback)
            throws MAMServicesException {
        if (callback == null) {
            return fetchSharefileToken(secondaryToken, sharefileDeviceId);
        }
        logger.enter("getSharefileToken async");
        executor.submit(() -> fetchSharefileTokenAsync(callback, secondaryToken, sharefileDeviceId));
        logger.exit("getSharefileToken");
        return null;
    }

    /**
     * Called by consumer applications (SaaS apps) to get the server info document.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getServerInfoDoc(final String secondaryToken, MAMServicesCallback callback) {
        if (callback == null) {
            return fetchServerInfoDoc(secondaryToken);
        }

        logger.enter("getServerInfoDoc async");
        executor.submit(() -> fetchServerInfoDocAsync(secondaryToken, callback));
        logger.exit("getServerInfoDoc async");
        return null;
    }

    /**
     * Called by consumer applications (SaaS apps) to get the Workspace Accounts document.
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, the response; otherwise null and the callback is invoked on completion.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse getWorkspaceAccountsDoc(final String secondaryToken, MAMServicesCallback callback) {
        if (callback == null) {
            return fetchWorkspaceAccountsDoc(secondaryToken);
        }

        logger.enter("getWorkspaceAccountsDoc async");
        executor.submit(() -> fetchWorkspaceAccountsDocAsync(callback, secondaryToken));
        logger.exit("getWorkspaceAccountsDoc async");
        return null;
    }

    /*
        Validate resourceId, falling back to the app resource id.
     */
    private String resolveAppId(String resourceId) {
        // If the caller passes an id and the app id is already known, a different id is logged and
        // replaced by the known one. If the app id is not yet known, the caller's id is used
        // without validation.
        if (resourceId != null && resourceId.length() != 0) {
            if (appState.getAppResourceId() != null && appState.getAppResourceId().length() > 0) {
                // App id already found, so validate
                if (!resourceId.equals(appState.getAppResourceId())) {
                    // Critical error, but use the known app resource id instead of throwing
                    logger.critical("Invalid app resource id used, expected=" + appState.getAppResourceId() + ", got=" + resourceId);
                    resourceId = appState.getAppResourceId();
                }
            }
        } else {
            resourceId = appState.getAppResourceId();
        }

        // Throws only when neither the argument nor appState yields a non-empty id.
        if (resourceId == null || resourceId.length() == 0) {
            logger.error("Required argument appId cannot be null or empty");
            throw new MAMServicesException("Missing app resource ID");
        }
        return resourceId;
    }

    /**
     * Replaces the singleton with any implementation. getInstance then returns it without
     * initializing anything.
     */
    public static synchronized void setInstance(MAMServices mamServices) {
        instance = mamServices;
    }

    MAMServicesResponse createAAACCookieResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createAAACCookieDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();

        if (responseBody == null) {
            logger.critical("Invalid response from getAAACCookieFromServer request.");
            throw new MAMServicesException(StatusNoResponse);
        }

        MAMServicesResponse.AAACCookieDoc aaacCookieDoc = new MAMServicesResponse.AAACCookieDoc();

        try {
            byte[] aaacCookieDocResponse = responseBody.bytes();

            // An empty body leaves aaacCookie unset instead of failing. A body that is not valid
            // JSON raises JSONException, which is wrapped.
            if (aaacCookieDocResponse != null && aaacCookieDocResponse.length > 0) {
                OnPremGatewayAuthenticationResponse OnPremGatewayAuthenticationResponse = new OnPremGatewayAuthenticationResponse(new String(aaacCookieDocResponse));
                aaacCookieDoc.aaacCookie = OnPremGatewayAuthenticationResponse.getAaacCookie();
            }
            logger.exit("createAAACCookieDoc", aaacCookieDoc);
            return wrapResponse(aaacCookieDoc);
        } catch (IOException | JSONException e) {
            logger.critical("Exception thrown from get createAAACCookieDoc.", e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(responseBody);
        }
    }

    public MAMServicesException.AsyncTaskStatus getResponseStatus(Response httpResponse) {
        logger.enter("getOkResponseStatus");
        MAMServicesException.AsyncTaskStatus status;
        // isSuccessful covers every 2xx code. Any 3xx or unlisted 4xx/5xx code, for example 409 or
        // 429, falls through to StatusErrorOther.
        if (httpResponse.isSuccessful()) {
            status = StatusSuccess;
        } else {
            switch (httpResponse.code()) {
                case HTTP_BAD_REQUEST:
                    status = StatusErrorHttpBadRequest;
                    break;

                // This is the only status that handleResponse turns into an auth challenge instead
                // of a plain failure.
                case HTTP_UNAUTHORIZED:
                    status = StatusErrorUnAuthorizedTokenResponse;
                    break;

                case HTTP_FORBIDDEN:
                    status = StatusErrorForbidden;
                    break;

                case HTTP_NOT_FOUND:
                    status = StatusDeliveryServicesErrorNotFound;
                    break;

                case HTTP_BAD_METHOD:
                    status = StatusErrorMethodNotAllowed;
                    break;

                case HTTP_CLIENT_TIMEOUT:
                    status = StatusErrorHttpRequestTimeout;
                    break;

                case HTTP_INTERNAL_ERROR:
                    status = StatusErrorInternalServerError;
                    break;

                case HTTP_NOT_IMPLEMENTED:
                    status = StatusErrorNotImplemented;
                    break;

                case HTTP_BAD_GATEWAY:
                    status = StatusErrorBadGateway;
                    break;

                case HTTP_UNAVAILABLE:
                    status = StatusErrorServiceUnavailable;
                    break;

                case HTTP_GATEWAY_TIMEOUT:
                    status = StatusErrorGatewayTimeout;
                    break;

                default:
                    status = StatusErrorOther;
                    break;
            }
        }
        logger.exit("getOkResponseStatus", status.name());

        return status;
    }

    public MAMServicesResponse createAccountsResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createAccountsDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to get Accounts request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        InputStream accountsDocStream = responseBody.byteStream();
        AccountsDoc accountsDoc;
        try {
            accountsDoc = AccountsDocParser.parse(accountsDocStream);
            accountsDoc.copyClientProperties(enrollmentConfig.getClientProperties());

            // FIPS mode is on only for the case-insensitive string "true". A missing or other
            // value turns it off.
            state.enableFipsMode = "true".equalsIgnoreCase(accountsDoc.getEnableFipsMode());

            enrollmentConfig.setEnableFIPSMode(state.enableFipsMode);
            enrollmentConfig.setCitrixStoreURLFromClientProperties();
            // The registration and deregistration URLs that registerDevice and unregisterDevice
            // use come only from this accounts response, with "/Register" and "/DeRegister" as
            // suffixes.
            enrollmentConfig.setDeviceRegistrationUrl(accountsDoc.getDeviceRegistrationUrl("/Register"));
            enrollmentConfig.setDeviceDeregistrationUrl(accountsDoc.getDeviceRegistrationUrl("/DeRegister"));

            logger.exit("createAccountsDoc", accountsDoc);
            return wrapResponse(accountsDoc);
        } catch (Exception e) {
            logger.error("Exception thrown from get Accounts request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(accountsDocStream);
            closeQuietly(responseBody);
        }
    }

    public MAMServicesResponse createDeviceCheckResponse(NetworkServicesRequest request, Response httpResponse) {
        handleResponse(request, httpResponse);
        closeQuietly(httpResponse.body());
        // Updated only after handleResponse succeeds, so a failed check leaves the previous time.
        // The value is milliseconds since the epoch.
        state.lastDeviceCheckTime = System.currentTimeMillis();
        MAMServicesResponse deviceCheckResponse = wrapResponse(null);
        return deviceCheckResponse;
    }

    public MAMServicesResponse createDiscoveryResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createDiscoveryDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to getDiscovery request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        InputStream discoveryDocStream = responseBody.byteStream();
        DiscoveryDoc discoveryDoc;
        try {
            discoveryDoc = DiscoveryDocParser.parse(discoveryDocStream);
            // Stores the endpoint services URL that fetchEndpointsDoc requests. Discovery must
            // therefore succeed before the Endpoints document can be fetched.
            enrollmentConfig.setEndPointServicesUrl(new URL(discoveryDoc.endPointServiceUrl));

            logger.exit("createDiscoveryDoc", discoveryDoc);
            return wrapResponse(discoveryDoc);
        } catch (Exception e) {
            logger.error("Exception thrown from getDiscovery request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(discoveryDocStream);
            closeQuietly(responseBody);
        }
    }

    public MAMServicesResponse createEndpointsResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createEndpointsDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to getEndpoints request " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        InputStream endpointsDocStream = responseBody.byteStream();
        EndpointsDoc endpointsDoc;
        try {
            endpointsDoc = EndpointsDocParser.parse(endpointsDocStream);
            // Copies the endpoints that getServiceEndpointURL later looks up by identifier.
            enrollmentConfig.copyEndpoints(endpointsDoc);

            logger.exit("createEndpointsDoc", endpointsDoc);
            return wrapResponse(endpointsDoc);
        } catch (Exception e) {
            logger.error("Exception thrown from getEndpoints request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(endpointsDocStream);
            closeQuietly(responseBody);
        }
    }

    @Override
    public MAMServicesResponse enroll(Context context, String serverFQDN, String userId, MAMServicesCallback callback) throws MAMServicesException {
        if (callback == null) {
            return enrollBlocking(context, serverFQDN, userId);
        }
        executor.submit(() -> enrollAsync(serverFQDN, context, userId, callback));
        return null;
    }

    public MAMServicesResponse createPoliciesResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createPoliciesDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to get Policies request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        try {
            byte[] policies = responseBody.bytes();
            logger.debug7("createPoliciesDoc: length=" + policies.length + ", bytes=" + new String(policies));

            // Wrap into Policies Object
            Policies newPolicies = new Policies();
            newPolicies.parse(policies);
            // Override the current time as the acquired time
            newPolicies.setAcquired(System.currentTimeMillis());
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            Date expiration = new Date(newPolicies.getExpiration());
            logger.info("Policies refreshed: expiration=" + df.format(expiration) + ", " + newPolicies.toString());
            logger.exit("createPoliciesDoc", newPolicies);
            // The refreshed policies are returned with the current time as acquired time. This
            // method does not write them to ConfigAPI.
            return wrapResponse(newPolicies);
        } catch (IOException e) {
            logger.error("IOException thrown from get Policies request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(responseBody);
        }
    }

    public MAMServicesResponse createRegisteredDeviceResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createRegisteredDeviceDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to register device request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        InputStream registeredDeviceDocStream = responseBody.byteStream();
        DeviceRegistrationDocument registeredDeviceDoc = DeviceRegistrationParser.parse(registeredDeviceDocStream);

        try {
            DevicePropertiesDoc devicePropertiesDoc = DevicePropertiesDoc.parse(registeredDeviceDoc.getBody());
            enrollmentConfig.setMamClientName("MAMServices");
            enrollmentConfig.setServerFQDN(state.serverFQDN);
            enrollmentConfig.setDeviceName(devicePropertiesDoc.getDeviceName());
            // The device ID comes from the response header and the device name from the body. If
            // either is missing, registration fails below even though the HTTP status was a
            // success.
            enrollmentConfig.setDeviceId(httpResponse.header("X-Citrix-Device-ID"));
            // The token sent with the request becomes the enrolled device token, so a
            // caller-supplied token replaces the saved one.
            enrollmentConfig.setDeviceToken(request.getDeviceToken());

            if (enrollmentConfig.getDeviceName() == null || enrollmentConfig.getDeviceId() == null) {
                logger.error("Unexpected response to Device Registration request = " + request);
                throw new MAMServicesException(MAMServicesException.AsyncTaskStatus.StatusErrorDeviceRegistrationUnexpectedResponse);
            }
            logger.exit("createRegisteredDeviceDoc", enrollmentConfig);
            return wrapResponse(enrollmentConfig);
        } catch (XPathExpressionException e) {
            logger.critical("XPathExpressionException from DevicePropertiesDoc request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(registeredDeviceDocStream);
            closeQuietly(responseBody);
        }
    }

    public MAMServicesResponse createResourcesResponse(NetworkServicesRequest request, Response httpResponse) throws MAMServicesException {
        logger.enter("createResourcesDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to get Resources request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        InputStream resourcesDocStream = null;
        try {
            resourcesDocStream = responseBody.byteStream();
            ResourcesDoc resourcesDoc = ResourcesDocParser.parse(resourcesDocStream);
            // Override the current time as the acquired time
            resourcesDoc.setAcquired(System.currentTimeMillis());
            // Copied into the enrollment config with the current time as acquired time. This makes
            // the list count as newer than any earlier one in shouldUpdatePolicies and syncState.
            enrollmentConfig.copyResources(resourcesDoc);
            // Save the results to the saved enrollment config
            if (!enrollmentConfig.save(context)) {
                // A failed save is logged but not thrown. The parsed list is still applied to the
                // policies and returned.
                logger.critical("Failed to save EnrollmentConfig after parsing resources");
            }
            // Update the application policies within the config API
            if (!findAppResourceInList(resourcesDoc.resources, resourcesDoc.getAcquired())) {
                logger.warning("Failed to copy app resource info");
            }

            logger.exit("createResourcesDoc: " + resourcesDoc.toString());
            return wrapResponse(resourcesDoc);
        } catch (Exception e) {
            logger.critical("Exception thrown from get Resources request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(resourcesDocStream);
            closeQuietly(responseBody);
        }
    }

    public MAMServicesResponse createSTATicketResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createSTATicket", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to get STATicketDoc request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        MAMServicesResponse.STATicketDoc staTicketDoc = new MAMServicesResponse.STATicketDoc();

        try {
            byte[] ticketResponse = responseBody.bytes();
            // An empty body leaves staTicket null. The bytes are decoded with the platform default
            // charset.
            if (ticketResponse != null && ticketResponse.length > 0) {
                staTicketDoc.staTicket = new String(ticketResponse);
            }
            logger.exit("createSTATicket", staTicketDoc);
            return wrapResponse(staTicketDoc);
        } catch (IOException e) {
            logger.critical("IOException thrown from get STATicketDoc request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(responseBody);
        }
    }

    public MAMServicesResponse createServerInfoResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createServerInfoDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to getServerInfo request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        InputStream serverInfoDocStream = responseBody.byteStream();
        ServerInfoDoc serverInfoDoc;
        try {
            serverInfoDoc = ServerInfoDocParser.parse(serverInfoDocStream);
            serverInfoDoc.copyClientProperties(enrollmentConfig.getClientProperties());
            enrollmentConfig.setAppcUrlString(serverInfoDoc.getStringValue("appc_url"));
            enrollmentConfig.setAthenaAuthDomain(serverInfoDoc.getClientPropertyValue("athena.auth.domain"));
            enrollmentConfig.setCitrixStoreURLFromClientProperties();
            // The workspace accounts URL exists only after a server info response is handled here
            // or restored with saved state. fetchWorkspaceAccountsDoc reads it.
            state.workspaceAccountsUrl = new URL("https://" + enrollmentConfig.getWorkspaceFQDN() + "/Citrix/Roaming/accounts");
            // Rebuilt from the enrolled server FQDN. This can differ from the serverFQDN the
            // instance was created with.
            state.serverOnPremGatewayAuthenticationUrl = new URL("https://" + enrollmentConfig.getServerFQDN() + ":8443/api/endpoint-management/mdm/gatewayService/authenticate");

            logger.exit("createServerInfoDoc", serverInfoDoc);
            return wrapResponse(serverInfoDoc);
        } catch (Exception e) {
            logger.error("Exception thrown from getServerInfo request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(serverInfoDocStream);
            closeQuietly(responseBody);
        }
    }

    public MAMServicesResponse createSharefileConnectorResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createSharefileConnectorDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to get SharefileConnector request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        MAMServicesResponse.SharefileConnectorDoc sharefileConnectorDoc = new MAMServicesResponse.SharefileConnectorDoc();

        try {
            byte[] sharefileConnectorDocResponse = responseBody.bytes();
            // Raw body bytes, returned as is without parsing.
            sharefileConnectorDoc.blob = sharefileConnectorDocResponse;
            logger.exit("createSharefileConnectorDoc", sharefileConnectorDoc);
            return wrapResponse(sharefileConnectorDoc);
        } catch (IOException e) {
            logger.error("IOException thrown from get SharefileConnector request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(responseBody);
        }
    }

    public MAMServicesResponse createSharefileTokenResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createSharefileTokenDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to get SharefileToken request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        MAMServicesResponse.SharefileTokenDoc sharefileTokenDoc = new MAMServicesResponse.SharefileTokenDoc();

        try {
            byte[] sharefileTokenDocResponse = responseBody.bytes();
            sharefileTokenDoc.blob = sharefileTokenDocResponse;
            logger.exit("createSharefileTokenDoc", sharefileTokenDoc);
            return wrapResponse(sharefileTokenDoc);
        } catch (IOException e) {
            logger.critical("IOException thrown from get SharefileToken request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(responseBody);
        }
    }

    public MAMServicesResponse createUnregisterResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createUnregisterResponse", request, httpResponse);
        handleResponse(request, httpResponse);
        closeQuietly(httpResponse.body());

        if (!httpResponse.isSuccessful()) {
            logger.critical("Unexpected response to unregister device request = " + request);
            throw new MAMServicesException(StatusErrorDeviceDeRegisterUnexpectedResponse);
        }

        // We're now unenrolled. Reset the enrollment and app state.
        enrollmentConfig.onUnenroll();
        // Device and app state are reset and the AppState is persisted before the enrollment
        // config is saved. A failed save is only logged, and the reset state is still returned.
        state.deviceState = DeviceState.UNKNOWN;
        appState.setApplicationState(AppState.ApplicationState.UNKNOWN);
        appState.setAppSubscriptionState(AppState.AppSubscriptionState.notSubscribed);
        appState.setAppResourceId(null);
        ConfigAPI.getInstance().putAppState(context, appState);

        if (!enrollmentConfig.save(context)) {
            logger.critical("Failed to save EnrollmentConfig after unregistering device");
        }

        logger.exit("createUnregisterResponse", httpResponse);
        return wrapResponse(enrollmentConfig);
    }

    public MAMServicesResponse createWorkspaceAccountsResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("createWorkspaceAccountsDoc", request, httpResponse);
        handleResponse(request, httpResponse);

        final ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            logger.error("No response to get Workspace Accounts request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        InputStream accountsDocStream = responseBody.byteStream();
        AccountsDoc accountsDoc;
        try {
            accountsDoc = AccountsDocParser.parse(accountsDocStream);

            AccountsDoc.OidcConfiguration oidcConfiguration = accountsDoc.getOidcConfiguration();
            // The OIDC settings are copied into the enrollment config only when the accounts
            // document has that section.
            if (oidcConfiguration != null) {
                enrollmentConfig.setOidcDiscoveryEndpoint(oidcConfiguration.getOidcDiscoveryEndpoint());
                enrollmentConfig.setOidcAthenaClientId(oidcConfiguration.getOidcAthenaClientId());
            }

            logger.exit("createWorkspaceAccountsDoc", accountsDoc);
            return wrapResponse(accountsDoc);
        } catch (Exception e) {
            logger.error("Exception thrown from get Workspace Accounts request = " + request, e);
            throw new MAMServicesException(e);
        } finally {
            closeQuietly(accountsDocStream);
            closeQuietly(responseBody);
        }
    }

    /**
     * Common handling for the response to an async request.
     * This API also detects a 401 for Auth Challenge handling
     *
     * @param request      the request that was sent
     * @param httpResponse the response to the request
     * @throws MAMServicesException if there is no response or the request failed
     */
    public void handleResponse(NetworkServicesRequest request, Response httpResponse) {
        logger.enter("handleResponse", request, httpResponse);

        if (httpResponse == null) {
            logger.error("No response to request = " + request);
            throw new MAMServicesException(StatusNoResponse);
        }

        // Status is checked before any header is read. A failed response therefore never changes
        // the device ID, device state or app state.
        AsyncTaskStatus status = getResponseStatus(httpResponse);
        // A 401 becomes an auth-challenge exception carrying the request URL, store URL, service
        // URL and the WWW-Authenticate header. The async wrappers recognise it through
        // isAuthChallengeException and skip their error logging.
        if (status == StatusErrorUnAuthorizedTokenResponse) {
            logger.warning("AuthChallenge received to request = " + request);
            closeQuietly(httpResponse.body());
            throw new MAMServicesException(status, request.getUrl(), enrollmentConfig.getCitrixStoreURL(), request.getServiceUrl(), httpResponse.header("WWW-Authenticate"));
        } else if (status != StatusSuccess) {
            logger.warning("Failed request = " + request + " with status = " + status);
            closeQuietly(httpResponse.body());
            throw new MAMServicesException(status);
        }

        // Get the new device ID, if it is part of the response headers
        String header = httpResponse.header("X-Citrix-Device-ID");
        // A device ID header on any successful response overwrites the enrolled device ID. This
        // value is not saved here.
        if (header != null) {
            enrollmentConfig.setDeviceId(header);
        }
        header = httpResponse.header("X-Citrix-Device-State");
        // A missing header counts as OK, so services that never send it keep the device in the OK
        // state. Any value other than ok, wipe or lock (case-insensitive) gives UNKNOWN.
        if (header == null || "ok".equalsIgnoreCase(header)) {
            state.deviceState = DeviceState.OK;
        } else if ("wipe".equalsIgnoreCase(header)) {
            logger.warning("DeviceState from header = wipe");
            state.deviceState = DeviceState.WIPE;
        } else if ("lock".equalsIgnoreCase(header)) {
            logger.warning("DeviceState from header = lock");
            state.deviceState = DeviceState.LOCK;
        } else {
            state.deviceState = DeviceState.UNKNOWN;
        }

        // Without the header the app state is left untouched. An unrecognised value also leaves it
        // unchanged, but it is still written back to ConfigAPI below.
        header = httpResponse.header("X-Citrix-App-State");
        if (header != null) {
            if ("enable".equalsIgnoreCase(header) || "enabled".equalsIgnoreCase(header)) {
                // The warning is logged only on a change into ENABLED, not on every response that
                // repeats it.
                if(appState.getApplicationState() != AppState.ApplicationState.ENABLED) {
                    logger.warning("AppState from header = enabled");
                }
                appState.setApplicationState(AppState.ApplicationState.ENABLED);
            } else if ("disabled".equalsIgnoreCase(header)) {
                logger.warning("AppState from header = disabled");
                appState.setApplicationState(AppState.ApplicationState.DISABLED);
            } else if ("NotFound".equalsIgnoreCase(header)) {
                logger.warning("AppState from header = NotFound");
                appState.setApplicationState(AppState.ApplicationState.NOT_FOUND);
            }

            ConfigAPI.getInstance().putAppState(context, appState);
        }

        logger.exit("handleResponse");
    }

    @Override
    public boolean pushState(Context context) {
        // Persists the services state, including userAgent and device state. Most other changes to
        // it stay in memory until this is called.
        return state.save(context);
    }

    @Override
    public void setNetworkServicesClient(NetworkServicesClient client) {
        networkServicesClient = client;
    }

    public void setOkHttpClient(OkHttpClient newClient) {
        logger.debug1("setOkHttpClient");
        // Replaces the HTTP client inside the current NetworkServicesClient.
        // setNetworkServicesClient replaces the whole wrapper.
        networkServicesClient.setOkHttpClient(newClient);
    }

    /**
     * Called by consumer applications (SaaS apps) to set the optional user agent string that we will use for all future requests.
     *
     * @param userAgent optional user agent header string that will be passed in all future requests from MAMServices.
     */
    public void setUserAgent(String userAgent) {
        // Applies to requests built after this call. It is kept in memory until pushState saves
        // it.
        state.userAgent = userAgent;
    }

    public boolean syncState(Context context) {
        // Sync MAMServices State
        boolean result = false;
        // When nothing is saved, the current state is kept and the method returns false.
        MamServicesState mamServicesState = MamServicesState.load(context);
        if (mamServicesState != null) {
            state = mamServicesState;
            result = true;
        }

        // Sync Enrollment Config
        EnrollmentConfig newEnrollmentConfig = EnrollmentConfig.load(context);
        // The in-memory resources are replaced only when the stored list was acquired strictly
        // later. Policies are then re-applied for the known app resource id.
        if (newEnrollmentConfig != null && newEnrollmentConfig.getResourcesAcquiredTime() > enrollmentConfig.getResourcesAcquiredTime()) {
            enrollmentConfig.setResources(newEnrollmentConfig.getResources());
            enrollmentConfig.setResourcesAcquiredTime(newEnrollmentConfig.getResourcesAcquiredTime());
            applyResources(enrollmentConfig.getResources(), enrollmentConfig.getResourcesAcquiredTime());
        }
        logger.exit("syncState", mamServicesState);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return state.toString();
    }

    /**
     * Called by consumer applications (SaaS apps) to initiate the unenrollment process with the server
     *
     * @param secondaryToken secondary token associated with this session. Can be
     *                       set to null.
     * @param deviceId       Device ID obtained from the enrollment or device registration API
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, this api returns data. If the callback is non-null, null is returned and
     * the callback is invoked when the operation completes.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse unenroll(Context context, final String secondaryToken, final String deviceId, MAMServicesCallback callback)
            throws MAMServicesException {
        if (callback == null) {
            return unenrollBlocking(context, secondaryToken, deviceId);
        } else {
            executor.submit(() -> unenrollAsync(secondaryToken, deviceId, context, callback));
            return null;
        }
    }

    /**
     * Called by consumer applications (SaaS apps) to initiate the unregistration
     * process through the standard device registration API.
     *
     * @param secondaryToken secondary token associated with this session. Can be set to null.
     * @param deviceId       Device ID obtained internally or from the enrollment.
     * @param callback       callback to be called when the operation is completed. Can be set to null.
     * @return If the callback is null, this api returns data. If the callback is non-null, null is returned and
     * the callback is invoked when the operation completes.
     * @throws MAMServicesException if the request fails.
     */
    public MAMServicesResponse unregisterDevice(final String secondaryToken, final String deviceId, MAMServicesCallback callback)
            throws MAMServicesException {
        if (callback == null) {
            return unregisterDeviceSync(secondaryToken, deviceId);
        } else {
            logger.enter("unregisterDevice async", deviceId);
            executor.submit(() -> unregisterDeviceAsync(callback, secondaryToken, deviceId));
            logger.exit("unregisterDevice async");
        }
        return null;
    }


    @Override
    public AppState getAppState() {
        return appState;
    }

    @Override
    public NetworkServicesClient getNetworkServicesClient() {
        return networkServicesClient;
    }

    @Override
    public String getUserAgent() {
        return state.userAgent;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return networkServicesClient.getOkHttpClient();
    }

    @Override
    public MAMServicesResponse authenticateToOnPremNetscaler(String secondaryToken, String gatewayUrl, MAMServicesCallback callback) {
        if (callback == null) {
            return authenticateOnPremNetscalerSync(secondaryToken, gatewayUrl);
        } else {
            executor.submit(() -> authenticateOnPremNetscalerAsync(secondaryToken, gatewayUrl, callback));
            return null;
        }
    }

    @Override
    public boolean waitForAsyncAvailability(long timeoutMillis) {
        // Returns true at once; the timeout is not used.
        return true;
    }

    private void unenrollAsync(String secondaryToken, String deviceId, Context context, MAMServicesCallback callback) {
        logger.enter("unenroll async");
        MAMServicesResponse mamServicesResponse;
        try {
            // Unenrolling unregisters the given device, or the enrolled one when none is given.
            // The services state is saved only when unregistration succeeds.
            mamServicesResponse = unregisterDeviceSync(secondaryToken, deviceId);
            state.save(context);

        } catch (MAMServicesException e) {
            mamServicesResponse = new MAMServicesResponse(e);
        }
        callback.onComplete(mamServicesResponse);
        logger.exit("unenroll async");
    }

    private MAMServicesResponse unenrollBlocking(Context context, String secondaryToken, String deviceId) {
        logger.enter("unenroll");
        // Same blocking pattern as enrollBlocking: it waits without a timeout for the callback and
        // returns the response the callback stored.
        ConditionVariable done = new ConditionVariable();
        final MAMServicesResponse[] result = new MAMServicesResponse[1];
        unenroll(context, secondaryToken, deviceId, new MAMServicesCallback() {

            @Override
            public void onComplete(MAMServicesResponse response) {
                lastResponse = response;
                result[0] = response;
                done.open();
            }

            @Override
            public void onProgressUpdate(EnrollmentProgress progress) {

            }
        });

        done.block();
        logger.exit("unenroll", result[0]);
        return result[0];
    }

    /**
     * Accepts null. Close failures are logged at debug level and swallowed, so cleanup in a
     * finally block never masks the original exception.
     */
    private static void closeQuietly(Closeable closable) {
        try {
            if (closable != null) {
                closable.close();
            }
        } catch (IOException f) {
            logger.debug1("Exception thrown closing stream", f);
        }
    }

    private void enrollAsync(String serverFQDN, Context context, String userId, MAMServicesCallback callback) {
        logger.enter("enroll async");
        AnnotationManager anno = new AnnotationManager();
        anno.serverFQDN = serverFQDN;
        anno.context = context;
        anno.userId = userId;
        anno.callback = callback;
        ObjectBitmask execute = new ObjectBitmask(this);
        // The async enrollment is carried out by this call. The callback in anno is expected to
        // receive the completion.
        execute.execute(anno);
        logger.exit("enroll async");
    }

    MAMServicesResponse lastResponse = null;

    private MAMServicesResponse enrollBlocking(Context context, String serverFQDN, String userId) {
        logger.enter("enroll");
        // Blocks the caller with no timeout until the async path calls onComplete. The completion
        // runs on an executor thread, and a local holder carries the result back.
        ConditionVariable done = new ConditionVariable();
        final MAMServicesResponse[] result = new MAMServicesResponse[1];
        enroll(context, serverFQDN, userId, new MAMServicesCallback() {

            @Override
            public void onComplete(MAMServicesResponse response) {
                lastResponse = response;
                result[0] = response;
                done.open();
            }

            @Override
            public void onProgressUpdate(EnrollmentProgress progress) {

            }
        });

        done.block();
        logger.exit("enroll", result[0]);
        return result[0];
    }

    /**
     * Every response carries the appState and device state as they stand after handleResponse has
     * applied the response headers.
     */
    private MAMServicesResponse wrapResponse(Object result) {
        MAMServicesResponse mamResponse = new MAMServicesResponse(result);
        mamResponse.setAppState(appState);
        mamResponse.setDeviceState(state.deviceState);
        return mamResponse;
    }

    /**
     * In the async wrappers, MAMServicesException is turned into an error response and delivered
     * to the same callback. Auth challenges reach the callback without being logged as errors.
     */
    private void fetchAccountsDocAsync(MAMServicesCallback callback, final String secondaryToken) {
        MAMServicesResponse mamServicesResponse;
        try {
            logger.exit("getAccountsDoc async: complete");
            mamServicesResponse = fetchAccountsDoc(secondaryToken);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown getting Accounts", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    /**
     * Basic Accounts service. Can suffer from auth challenge.
     *
     * @param secondaryToken The secondary token to use, or null.
     * @return the Accounts response
     */
    private MAMServicesResponse fetchAccountsDoc(final String secondaryToken) {
        logger.enter("getAccountsDoc");
        NetworkServicesRequest request = NetworkServicesRequest
                .builder()
                .url(state.accountsUrl)
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .secondaryToken(secondaryToken)
                .build();
        MAMServicesResponse response = createAccountsResponse(request, genericService.sendRequest(this, networkServicesClient, request));
        logger.exit("getAccountsDoc", response);
        return response;
    }

    private void fetchDeviceCheckAsync(MAMServicesCallback callback, final String secondaryToken, final String resourceId, final String deviceId) {
        MAMServicesResponse mamServicesResponse;
        try {
            mamServicesResponse = fetchDeviceCheck(secondaryToken, resourceId, deviceId);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.critical("MAMServicesException thrown getting DeviceCheck", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private MAMServicesResponse fetchDeviceCheck(String secondaryToken, String resourceId, String deviceId) {
        logger.enter("getDeviceCheck", deviceId);
        // A null deviceId or device token falls back to the enrolled value at the time of the
        // call.
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .secondaryToken(secondaryToken)
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .deviceId(deviceId != null ? deviceId : getEnrollmentConfig().getDeviceId())
                .deviceToken(resourceId != null ? resourceId : getEnrollmentConfig().getDeviceToken())
                .build();
        MAMServicesResponse response = createDeviceCheckResponse(request, deviceCheckEndpoint.sendRequest(this, networkServicesClient, request));
        logger.exit("getDeviceCheck", deviceId, response);
        return response;
    }

    private void fetchDiscoveryDocAsync(MAMServicesCallback callback, final String secondaryToken) {
        MAMServicesResponse mamServicesResponse;
        try {
            logger.exit("getDiscoveryDoc async: complete");
            mamServicesResponse = fetchDiscoveryDoc(secondaryToken);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown getting Discovery", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    private MAMServicesResponse fetchDiscoveryDoc(final String secondaryToken) {
        logger.enter("getDiscoveryDoc");
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .url(state.discoveryUrl)
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .secondaryToken(secondaryToken)
                .accept("application/vnd.citrix.discovery+xml")
                .build();
        MAMServicesResponse response = createDiscoveryResponse(request, genericService.sendRequest(this, networkServicesClient, request));
        logger.exit("getDiscoveryDoc", response);
        return response;
    }

    private void fetchEndpointsDocAsync(MAMServicesCallback callback, final String secondaryToken) {
        MAMServicesResponse mamServicesResponse;
        try {
            logger.exit("getEndpointsDoc async: complete");
            mamServicesResponse = fetchEndpointsDoc(secondaryToken);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown getting Endpoints", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    private MAMServicesResponse fetchEndpointsDoc(final String secondaryToken) {
        logger.enter("getEndpointsDoc");
        NetworkServicesRequest request = NetworkServicesRequest
                .builder()
                .url(enrollmentConfig.getEndPointServicesUrl())
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .secondaryToken(secondaryToken)
                .accept("application/vnd.citrix.endpoints+xml")
                .build();
        MAMServicesResponse response = createEndpointsResponse(request, genericService.sendRequest(this, networkServicesClient, request));
        logger.exit("getEndpointsDoc", response);
        return response;
    }

    private void registerDeviceAsync(MAMServicesCallback callback, final String secondaryToken, final String resourceId) {
        MAMServicesResponse mamServicesResponse;
        try {
            mamServicesResponse = registerDeviceSync(secondaryToken, resourceId);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown registering device", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private MAMServicesResponse registerDeviceSync(final String secondaryToken, final String resourceId) {
        logger.enter("registerDevice", resourceId);

        // Registration is a POST using the device token. A null argument falls back to the
        // enrolled token.
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .requestType(NetworkServicesRequest.RequestType.POST)
                .contentType("UTF-8")
                .url(enrollmentConfig.getDeviceRegistrationUrl())
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .secondaryToken(secondaryToken)
                .deviceToken(resourceId != null ? resourceId : enrollmentConfig.getDeviceToken())
                .accept("application/vnd.citrix.deviceproperties+xml")
                .build();
        MAMServicesResponse response = createRegisteredDeviceResponse(request, deviceRegistrationService.sendRequest(this, networkServicesClient, request));
        logger.exit("registerDevice", response);
        return response;
    }

    @SuppressWarnings("SameParameterValue")
    private MAMServicesResponse unregisterDeviceSync(final String secondaryToken, final String deviceId) {
        logger.enter("unregisterDevice", deviceId);
        // Deregistration is a GET to the deregistration URL taken from the accounts response. A
        // null deviceId falls back to the enrolled ID.
        NetworkServicesRequest request = NetworkServicesRequest
                .builder()
                .requestType(NetworkServicesRequest.RequestType.GET)
                .accept("*/*")
                .url(enrollmentConfig.getDeviceDeregistrationUrl())
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .secondaryToken(secondaryToken)
                .deviceId(deviceId != null ? deviceId : enrollmentConfig.getDeviceId())
                .build();
        MAMServicesResponse response = createUnregisterResponse(request, deviceRegistrationService.sendUnregisterRequest(this, networkServicesClient, request));
        logger.exit("unregisterDevice", response);
        return response;
    }

    private void unregisterDeviceAsync(MAMServicesCallback callback, final String secondaryToken, final String deviceId) {
        MAMServicesResponse mamServicesResponse;
        try {
            mamServicesResponse = unregisterDeviceSync(secondaryToken, deviceId);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.critical("MAMServicesException thrown unregistering device", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    private final com.pelvaro.sdk.mamservices.implementation.services.GenericService genericService = new com.pelvaro.sdk.mamservices.implementation.services.GenericService("GenericService");

    private void fetchResourcesDocAsync(MAMServicesCallback callback, String secondaryToken) {
        // Only the asynchronous path is de-duplicated through the pending-request map. The
        // blocking getResourcesDoc path calls fetchResourcesDoc directly and always sends its own
        // request.
        MAMServicesResponse response = awaitPendingRequest(secondaryToken);
        callback.onComplete(response);
    }

    /*
        Shared Resources request per secondary token; concurrent callers wait for the same result
     */
    class PendingRequest implements Runnable {
        MAMServicesResponse response = null;
        ConditionVariable done = new ConditionVariable();
        String key;

        public PendingRequest(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            // Every failure, including unchecked ones, is turned into an error response. This
            // guarantees done.open() runs below; otherwise every caller blocked in
            // awaitPendingRequest would wait forever.
            try {
                this.response = fetchResourcesDoc(key);
            } catch (MAMServicesException e) {
                this.response = new MAMServicesResponse(e);
            } catch (Exception e) {
                this.response = new MAMServicesResponse(new MAMServicesException(e));
            }
            // Remove the entry before opening the latch. A caller arriving after this point starts
            // a fresh request instead of getting a finished result. Callers that already hold this
            // object still read its response once the latch opens.
            removePendingRequest(this);
            done.open();
        }
    }

    private void removePendingRequest(PendingRequest request) {
        synchronized (lock) {
            pendingRequests.remove(request.key);
        }
    }

    /**
     * Blocks the calling executor thread with no timeout until the shared fetch finishes. It
     * returns the same response object to every caller that joined the request.
     */
    private MAMServicesResponse awaitPendingRequest(String key) {
        PendingRequest request = getOrCreatePendingRequest(key);
        request.done.block();
        return request.response;
    }

    /**
     * At most one Resources request is in flight per secondary token. A second caller with the
     * same token gets the existing PendingRequest and shares its result. A null token is a valid
     * HashMap key, so all null-token callers share one slot.
     */
    private PendingRequest getOrCreatePendingRequest(String key) {
        synchronized (lock) {
            PendingRequest request = pendingRequests.get(key);
            if (request == null) {
                request = new PendingRequest(key);
                pendingRequests.put(key, request);
                // Submit while still holding the lock, so a request is never in the map without
                // also having been queued. The worker pool has two threads, so at most two
                // distinct tokens are fetched at once and the rest wait in the pool's queue.
                workerPool.submit(request);
            }
            return request;
        }
    }

    public static synchronized void discardInstance(Context context) {
        // Clears the singleton and deletes the persisted enrollment config, services state and
        // stored AppState. The next getInstance call starts as if nothing had been saved.
        if (instance instanceof MAMServicesImpl) {
            ((MAMServicesImpl) instance).workerPool.shutdown();
        }
        instance = null;

        EnrollmentConfig.delete(context);
        MamServicesState.delete(context);
        SecureStorageAPI.getInstance().deleteData(context, "AppState", 0);
    }

    private final EndpointService resourcesEndpoint = new EndpointService("ListResourcesWithAutoProvision") {
        @Override
        public URL getCompleteUrl(MAMServices mamServices, NetworkServicesRequest request) {
            URL url;
            try {
                URL baseUrl = getBaseUrl(mamServices, request);
                // The query is appended directly when the base path already ends in "/", and after
                // an added "/" otherwise. A base ending in "/resources" becomes
                // ".../resources/?group=core&...".
                if (baseUrl.getPath().endsWith("/")) {
                    url = new URL(baseUrl + "?group=core&group=launch&group=keywords&group=sub&group=fta");
                } else {
                    url = new URL(baseUrl + "/?group=core&group=launch&group=keywords&group=sub&group=fta");
                }
            } catch (MalformedURLException e) {
                logger.critical("MalformedURLException thrown getting Resource ServiceEndpoint request=" + request);
                throw new MAMServicesException(e);
            }
            logger.exit("Resources:getCompleteUrl", serviceName, url);
            return url;
        }
    };

    private final EndpointService policiesEndpoint = new EndpointService("PolicyServiceV1") {
        @Override
        public URL getCompleteUrl(MAMServices mamServices, NetworkServicesRequest request) {
            URL url;
            try {
                URL baseUrl = getBaseUrl(mamServices, request);
                // URLEncoder uses form encoding, which turns spaces into "+". A path segment needs
                // "%20", so "My App" becomes "My+App" and then "My%20App". A literal "+" in the id
                // is already encoded as "%2B", so this replace does not touch it. The id is
                // non-empty here because resolveAppId runs first.
                url = new URL(baseUrl + "/" + URLEncoder.encode(request.getAppId(), "UTF-8").replace("+", "%20"));
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                logger.critical("Exception thrown getting Policy ServiceEndpoint request=" + request);
                throw new MAMServicesException(e);
            }
            logger.exit("getCompleteUrl", serviceName, url);
            return url;
        }
    };

    private final EndpointService staTicketEndpoint = new EndpointService("STATicketServiceV1");

    private final EndpointService deviceCheckEndpoint = new EndpointService("DeviceRegistrationServiceV1") {
        @Override
        public URL getCompleteUrl(MAMServices mamServices, NetworkServicesRequest request) {
            URL url;
            try {
                URL baseUrl = getBaseUrl(mamServices, request);
                // Device check uses the same service name as registration, with "/Check" appended
                // to its base URL.
                url = new URL(baseUrl + "/Check");
            } catch (MalformedURLException e) {
                logger.critical("MalformedURLException thrown getting DeviceChecl ServiceEndpoint request=" + request);
                throw new MAMServicesException(e);
            }
            logger.exit("getCompleteUrl", serviceName, url);
            return url;
        }

    };

    private final EndpointService shareFileTokenEndpoint = new EndpointService("ShareFileTokenServiceV1");
    private final EndpointService shareFileConnectorEndpoint = new EndpointService("ShareFileConnectorServiceV1");

    private MAMServicesResponse fetchPoliciesDoc(String secondaryToken, String deviceId, String resourceId) {
        logger.enter("getPoliciesDoc", deviceId, resourceId);
        resourceId = resolveAppId(resourceId);   // Check the given resourceId or use the app resource id
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .secondaryToken(secondaryToken)
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .deviceId(deviceId != null ? deviceId : enrollmentConfig.getDeviceId())
                .appId(resourceId)
                .build();
        MAMServicesResponse response = createPoliciesResponse(request, policiesEndpoint.sendRequest(this, networkServicesClient, request));
        logger.exit("getPoliciesDoc", deviceId, resourceId, response);
        return response;
    }

    private void fetchPoliciesDocAsync(MAMServicesCallback callback, String secondaryToken, String deviceId, String resourceId) {
        MAMServicesResponse mamServicesResponse;
        try {
            logger.exit("getPoliciesDoc async: complete");
            mamServicesResponse = fetchPoliciesDoc(secondaryToken, deviceId, resourceId);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown getting Policies", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    private MAMServicesResponse fetchResourcesDoc(String secondaryToken) throws MAMServicesException {
        logger.enter("getResourcesDoc");
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .secondaryToken(secondaryToken)
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .build();
        // After a successful parse, the new list is also pushed to the secure storage provider. A
        // push failure is logged, and the response is still returned.
        MAMServicesResponse response = createResourcesResponse(request, resourcesEndpoint.sendRequest(this, networkServicesClient, request));
        // Now push the Resource List to the Secure Storage Provider
        if (response.getResourcesDoc() != null && !SecureStorageProvider.pushResourceList(context, response.getResourcesDoc().resources)) {
            logger.critical("Failed to push ResourceList to SecureStorage Provider");
        }
        logger.exit("getResourcesDoc", response);
        return response;
    }

    private void fetchServerInfoDocAsync(String secondaryToken, MAMServicesCallback callback) {
        MAMServicesResponse mamServicesResponse;
        try {
            logger.exit("getServerInfoDoc async: complete");
            mamServicesResponse = fetchServerInfoDoc(secondaryToken);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown from getServerInfoDoc", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
        }
        // Here the callback is called after the try, once, with either the document or the error
        // response.
        callback.onComplete(mamServicesResponse);
    }

    private MAMServicesResponse fetchSTATicket(String secondaryToken, String deviceToken, String resourceId) {
        logger.enter("getSTATicket");
        resourceId = resolveAppId(resourceId);   // Check the given resourceId or use the app resource id
        // The STA ticket request is a POST. Its app id is checked by resolveAppId, and a null
        // device token falls back to the enrolled one.
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .secondaryToken(secondaryToken)
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .contentType("text/xml")
                .appId(resourceId)
                .deviceToken(deviceToken != null ? deviceToken : getEnrollmentConfig().getDeviceToken())
                .requestType(NetworkServicesRequest.RequestType.POST)
                .build();
        MAMServicesResponse response = createSTATicketResponse(request, staTicketEndpoint.sendRequest(this, networkServicesClient, request));
        logger.exit("getSTATicket", deviceToken, resourceId, response);
        return response;
    }

    private void fetchSTATicketAsync(MAMServicesCallback callback, String secondaryToken, String deviceToken, String resourceId) {
        MAMServicesResponse mamServicesResponse;
        try {
            mamServicesResponse = fetchSTATicket(secondaryToken, deviceToken, resourceId);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown getting STATicket", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    private MAMServicesResponse fetchServerInfoDoc(String secondaryToken) {
        logger.enter("getServerInfoDoc");
        // This request carries no athenaAuthDomain because the server info response is what
        // supplies it.
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .url(state.serverInfoUrl)
                .userAgent(state.userAgent)
                .secondaryToken(secondaryToken)
                .build();

        MAMServicesResponse response = createServerInfoResponse(request, genericService.sendRequest(this, networkServicesClient, request));
        logger.exit("getServerInfoDoc", response);
        return response;
    }

    private void fetchWorkspaceAccountsDocAsync(MAMServicesCallback callback, final String secondaryToken) {
        MAMServicesResponse mamServicesResponse;
        try {
            logger.exit("getWorkspaceAccountsDoc async: complete");
            mamServicesResponse = fetchWorkspaceAccountsDoc(secondaryToken);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown getting Workspace Accounts", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    private MAMServicesResponse fetchWorkspaceAccountsDoc(final String secondaryToken) {
        logger.enter("getWorkspaceAccountsDoc");
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .url(state.workspaceAccountsUrl)
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .secondaryToken(secondaryToken)
                .build();

        MAMServicesResponse response = createWorkspaceAccountsResponse(request, genericService.sendRequest(this, networkServicesClient, request));
        logger.exit("getWorkspaceAccountsDoc", response);
        return response;
    }

    private void fetchSharefileConnectorAsync(MAMServicesCallback callback, final String secondaryToken, final String deviceId, String resourceId) {
        MAMServicesResponse mamServicesResponse;
        try {
            mamServicesResponse = fetchSharefileConnector(secondaryToken, deviceId, resourceId);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown getting SharefileConnector", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    private MAMServicesResponse fetchSharefileConnector(String secondaryToken, String deviceId, String resourceId) {
        logger.enter("getSharefileConnector");
        resourceId = resolveAppId(resourceId);   // Check the given resourceId or use the app resource id
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .secondaryToken(secondaryToken)
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .deviceId(deviceId != null ? deviceId : enrollmentConfig.getDeviceId())
                .appId(resourceId)
                .build();
        MAMServicesResponse response = createSharefileConnectorResponse(request, shareFileConnectorEndpoint.sendRequest(this, networkServicesClient, request));
        logger.exit("getSharefileConnector", deviceId, resourceId, response);
        return response;
    }

    private void fetchSharefileTokenAsync(MAMServicesCallback callback, final String secondaryToken, final String sharefileDeviceId) {
        MAMServicesResponse mamServicesResponse;
        try {
            mamServicesResponse = fetchSharefileToken(secondaryToken, sharefileDeviceId);
            callback.onComplete(mamServicesResponse);
        } catch (MAMServicesException e) {
            if (!e.isAuthChallengeException()) {
                logger.error("MAMServicesException thrown getting SharefileToken", e);
            }
            mamServicesResponse = new MAMServicesResponse(e);
            callback.onComplete(mamServicesResponse);
        }
    }

    /**
     * The enrolled device ID is always sent. sharefileDeviceId is passed as a separate field.
     */
    private MAMServicesResponse fetchSharefileToken(String secondaryToken, String sharefileDeviceId) {
        logger.enter("getSharefileToken");
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .secondaryToken(secondaryToken)
                .userAgent(state.userAgent)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .deviceId(enrollmentConfig.getDeviceId())
                .sharefileDeviceId(sharefileDeviceId)
                .build();
        MAMServicesResponse response = createSharefileTokenResponse(request, shareFileTokenEndpoint.sendRequest(this, networkServicesClient, request));
        logger.exit("getSharefileToken", response);
        return response;
    }

    private void authenticateOnPremNetscalerAsync(String secondaryToken, String gatewayUrl, MAMServicesCallback callback) {
        logger.enter("authenticateToOnPremNetscaler async");
        MAMServicesResponse mamServicesResponse;
        try {
            mamServicesResponse = authenticateOnPremNetscalerSync(secondaryToken, gatewayUrl);
        } catch (MAMServicesException e) {
            mamServicesResponse = new MAMServicesResponse(e);
        }
        callback.onComplete(mamServicesResponse);
        logger.exit("authenticateToOnPremNetscaler async");
    }

    private MAMServicesResponse authenticateOnPremNetscalerSync(String secondaryToken, String gatewayUrl) {
        logger.enter("authenticateToOnPremNetscaler");
        // The body is {"gatewayUrl":"..."}. JSONObject.quote adds the quotes and escapes
        // characters such as quote and backslash. A null gatewayUrl becomes the JSON string "null"
        // through String.valueOf, not JSON null.
        NetworkServicesRequest request = NetworkServicesRequest.builder()
                .requestType(NetworkServicesRequest.RequestType.POST)
                .url(state.serverOnPremGatewayAuthenticationUrl)
                .userAgent(state.userAgent)
                .secondaryToken(secondaryToken)
                .athenaAuthDomain(enrollmentConfig.getAthenaAuthDomain())
                .requestBody(RequestBody.create(MediaType.parse("application/json"), "{\"gatewayUrl\":" + JSONObject.quote(String.valueOf(gatewayUrl)) + "}"))
                .build();
        Response httpResponse = genericService.sendRequest(this, networkServicesClient, request);

        MAMServicesResponse response = createAAACCookieResponse(request, httpResponse);
        logger.exit("authenticateToOnPremNetscaler", response);
        return response;
    }
}
