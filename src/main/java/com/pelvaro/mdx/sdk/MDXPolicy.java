/*
 * Builds a map of policy names to values for lookup through typed getters, and forwards some calls
 * to MDXProvider by reflection. A constructor first asks the provider's reflected map method for a
 * map, falling back to a new empty one. It then parses a policies XML string with this object as
 * its own SAX handler, putting each element found inside Policies into that same map. The SAX
 * callbacks share tempName, tempValue and policiesNodeFound, so a parse runs inside a constructor
 * before any getter is used. The static helpers initialize the provider, invoke one reflected
 * method and log any reflection failure instead of throwing it.
 */
package com.pelvaro.mdx.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MDXPolicy extends DefaultHandler {

	/**
	 * Known policy value strings. Of these, only VALUE_FALSE is read in this class, by
	 * getBoolean(String), where it is compared ignoring case.
	 */
	public final static String VALUE_BLOCKED = "Blocked";
	public final static String VALUE_DISABLED = "Disabled";
	public final static String VALUE_ENABLED = "Enabled";
	public final static String VALUE_ENTERPRISE_LOGON_REQUIRED = "EnterpriseLogonRequired";
	public final static String VALUE_FALSE = "false";
	public final static String VALUE_MPVN_ACCESS_USE_PREVIOUS_SETTINGS = "MvpnNetworkAccessUsePreviousSettings";
	public final static String VALUE_MVPN_ACCESS_BLOCKED = "MvpnNetworkAccessBlocked";
	public final static String VALUE_MVPN_ACCESS_UNRESTRICTED = "MvpnNetworkAccessUnrestricted";
	public final static String VALUE_MVPN_SESSION_REQUIRED_NO = "False";
	public final static String VALUE_MVPN_SESSION_REQUIRED_USE_PREVIOUS_SETTINGS = "MvpnSessionRequiredUsePreviousSettings";
	public final static String VALUE_MVPN_SESSION_REQUIRED_YES = "True";
	public final static String VALUE_MVPN_TUNNELED_FULLVPN = "MvpnNetworkAccessTunneledFullVPN";
	public final static String VALUE_MVPN_TUNNELED_FULLVPN_AND_WEBSSO = "MvpnNetworkAccessTunneledFullVPNWebSSO";
	public final static String VALUE_MVPN_TUNNELED_WEBSSO = "MvpnNetworkAccessTunneledWebSSO";
	public final static String VALUE_NETWORK_ACCESS_BLOCKED = "NetworkAccessBlocked";
	public final static String VALUE_NETWORK_ACCESS_TUNNELED = "NetworkAccessTunneled";
	public final static String VALUE_NOT_REQUIRED = "NotRequired";
	public final static String VALUE_OFFLINE = "Offline";
	public final static String VALUE_OFFLINE_ACCESS_ONLY = "OfflineAccessOnly";
	public final static String VALUE_OFFLINE_ACCESS_PERMITTED = "OfflineAccessPermitted";
	public final static String VALUE_ONLINE = "Online";
	public final static String VALUE_PRIVATE = "Private";
	public final static String VALUE_SECURITY_GROUP = "SecurityGroup";
	public final static String VALUE_TRUE = "true";
	public final static String VALUE_UNRESTRICTED = "Unrestricted";
	public final static String VALUE_UI_CUSTOMIZATION_HIDE_ADDRESS = "WWUX_HideAddressBar";
	public final static String VALUE_UI_CUSTOMIZATION_HIDE_ALL = "WWUX_HideAllControls";
	public final static String VALUE_UI_CUSTOMIZATION_READ_ONLY_ADDRESS = "WWUX_ReadOnlyAddressBar";
	public final static String VALUE_UI_CUSTOMIZATION_ALL_VISIBLE = "WWUX_AllControlsVisible";

	private static final String TAG = "MDXSDK-MDXPolicy";

	/**
	 * Policy names, used as keys into the map. Parsed keys are the element qNames exactly as
	 * written in the XML.
	 */
	public static final String POLICY_ACTIVE_POLL_PERIOD = "ActivePollPeriod";
	public static final String POLICY_ALLOWED_WIFI_NETWORK = "AllowedWifiNetworks";
	public static final String POLICY_AUTHENTICATION = "Authentication";
	public final static String POLICY_AUTH_FAILURES_BEFORE_LOCK = "AuthFailuresBeforeLock";
	public static final String POLICY_BLOCK_ROOTED_DEVICES = "BlockRootedDevices";
	public static final String POLICY_CUT_AND_COPY = "CutAndCopy";
	public static final String POLICY_DISABLE_CAMERA = "DisableCamera";
	public static final String POLICY_DISABLE_ENCRYPTION = "DisableEncryption";
	public static final String POLICY_DISABLE_LOCATION = "DisableLocation";
	public static final String POLICY_DISABLE_MICROPHONE = "DisableMicrophone";
	public static final String POLICY_DISABLE_SCREEN_CAPTURE = "DisableScreenCapture";
	public static final String POLICY_DISABLE_SENSOR = "DisableSensor";
	public static final String POLICY_DISABLE_SMS = "DisableSms";
	public static final String POLICY_DOCUMENT_EXCHANGE = "DocumentExchange";
	public static final String POLICY_ENCRYPTION_KEYS = "EncryptionKeys";
	public static final String POLICY_FILE_ENCRYPTION_ACCESS_LIMITS = "PublicFileAccessLimitsList";
	public static final String POLICY_FILE_ENCRYPTION_ENABLE_PRIVATE = "EnablePrivateFileEncryption";
	public static final String POLICY_FILE_ENCRYPTION_ENABLE_PUBLIC = "PublicFileEncryptionEnum";
	public static final String POLICY_FILE_ENCRYPTION_PRIVATE_EXCLUSION_LIST = "PrivateFileEncryptionExcludeList";
	public static final String POLICY_FILE_ENCRYPTION_PUBLIC_EXCLUSION_LIST = "PublicFileEncryptionExcludeList";
	public static final String POLICY_FILE_ENCRYPTION_PUBLIC_MIGRATION = "PublicFileEncryptionMigrationEnum";
	public static final String POLICY_INTERNAL_WIFI_NETWORK = "InternalWifiNetworks";
	public static final String POLICY_MAM_SDK_MVPN_NETWORK_ACCESS = "MamSdkMvpnNetworkAccess";
	public static final String POLICY_MAX_OFFLINE_PERIOD = "MaxOfflinePeriod";
	public static final String POLICY_MVPN_NETWORK_ACCESS = "MvpnNetworkAccess";
	public static final String POLICY_MVPN_SESSION_REQUIRED = "MvpnSessionRequired";
	public static final String POLICY_NETWORK_ACCESS = "NetworkAccess";
	public static final String POLICY_REAUTHENTICATION_PERIOD = "ReauthenticationPeriod";
	public static final String POLICY_REQUIRE_DEVICE_ENCRYPTION = "RequireDeviceEncryption";
	public static final String POLICY_REQUIRE_DEVICE_PATTERN = "RequireDevicePattern";
	public static final String POLICY_REQUIRE_DEVICE_PIN_OR_PASSWORD = "RequireDevicePinOrPassword";
	public static final String POLICY_REQUIRE_INTERNAL_NETWORK = "RequireInternalNetwork";
	public final static String POLICY_SECURITY_GROUP = "SecurityGroup";
	public static final String POLICY_UPGRADE_GRACE_PERIOD = "UpgradeGracePeriod";
	public static final String POLICY_WIFI_ONLY = "WifiOnly";
	public final static String POLICY_WIPE_DATA_ON_APP_LOCK = "WipeDataOnAppLock";
	public static final String POLICY_WORKMAIL_BACKGROUND_SERVICES = "BackgroundServices";
	public static final String POLICY_WORKMAIL_BACKGROUND_SERVICES_GATEWAY = "BackgroundServicesGateway";
	public static final String POLICY_WORKMAIL_BACKGROUND_SERVICES_TICKET_EXPIRATION="BackgroundServicesTicketExpiration";
	public static final String POLICY_WORKMAIL_EXCHANGE_SERVER = "ExchangeServer";
	public static final String POLICY_WORKMAIL_MAIL_DOMAIN = "MailDomain";
	// WorxWeb-specific policies
	public static final String POLICY_WORXWEB_ENABLE_PASSWORD_CACHING = "WorxWebEnableWebPasswordCaching";
	public final static String POLICY_WORXWEB_HOMEPAGE = "WorxWebHomePageURL";
	public final static String POLICY_WORXWEB_PRELOADED_BOOKMARKS = "WorxWebPreloadBookmarks";
	public static final String POLICY_WORXWEB_UI_CUSTOMIZATION = "WorxWebUICustomization";
	public final static String POLICY_WORXWEB_URL_RESTRICTION = "WorxWebURLRestrictions";
	/**
	 * Never null once initialize has run. Values are the text content of elements, and a repeated
	 * element name keeps the last value put.
	 */
	private HashMap<String, String> mPolicyStringHash;
	/**
	 * True only between the opening and closing Policies tags, so elements outside that block are
	 * not stored.
	 */
	private boolean policiesNodeFound = false;

	/**
	 * Holds the text gathered since the last startElement. tempName holds the most recent element
	 * name seen inside Policies.
	 */
	private String tempValue = "";
	private String tempName = "";

	/**
	 * A null or empty string skips parsing and leaves only the map obtained from the provider.
	 */
	public MDXPolicy(String policy) {
		initialize(policy);
	}

	/**
	 * Same as the string constructor, but with the XML returned by the provider for this context.
	 */
	public MDXPolicy(Context context) {
		initialize(MDXProvider.getPoliciesXML(context));
	}

	/**
	 * Returns null when the provider has no such method or the reflected call fails. Otherwise
	 * returns whatever the provider returns, cast to String.
	 */
	public static String getPolicyValue(Context context, String policyName) {
		String policyValue = null;
		MDXProvider.initialize(context);
		Method thisMethod = MDXProvider.mGetPolicyValue;
		if (thisMethod != null) {
			try {
				policyValue = (String) thisMethod.invoke(null, context, policyName);
			} catch (IllegalArgumentException ex) {
				Log.e(TAG, "Invalid argument", ex);
			} catch (IllegalAccessException ex) {
				Log.e(TAG, "Illegal access", ex);
			} catch (InvocationTargetException ex) {
				Log.e(TAG, "Invalid target", ex);
			}
		}
		return policyValue;
	}

	/**
	 * The cast is unchecked because invoke returns Object. A value of another type would fail only
	 * when a get or put is made.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(String policy) {

		// This handle is read without calling MDXProvider.initialize first, unlike the static
		// helpers below. It is invoked as a static method with no arguments.
		Method thisMethod = MDXProvider.mGetPoliciesHashMap;

		if (thisMethod != null) {
			try {
				mPolicyStringHash = (HashMap<String, String>) thisMethod.invoke(null);

			} catch (InvocationTargetException	| IllegalAccessException ignore) {
				// falls back to an empty map below
			}
		}

		// Covers both a missing handle and a failed or null-returning invoke, so the getters can
		// always use the map.
		if (mPolicyStringHash == null) {
			mPolicyStringHash = new HashMap<String, String>();
		}

		// TextUtils.isEmpty is true for both null and "", so either one skips parsing.
		if (!TextUtils.isEmpty(policy)) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// Turns off external general and parameter entities so the parser does not resolve
				// entity content from outside the policy string. A parser that rejects a feature
				// is still used.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException ignore) {
				// parser does not support these features
			}

			SAXParser parser;
			try {
				parser = factory.newSAXParser();
				// getBytes uses the platform default charset. If parsing fails midway, entries
				// already put by endElement stay in the map.
				parser.parse(new ByteArrayInputStream(policy.getBytes()), this);
			} catch (SAXException se) {
				Log.e(TAG, " Error while parsing PoliciesXML", se);
			} catch (ParserConfigurationException pce) {
				Log.e(TAG, " Error while parsing PoliciesXML", pce);
			} catch (IOException ie) {
				Log.e(TAG, " Error while parsing PoliciesXML", ie);
			}
		}
	}

	/**
	 * Passes only the context to the provider and returns nothing. Failures are logged, not
	 * rethrown.
	 */
	public static void refreshPolicies(Context context) {
		MDXProvider.initialize(context);
		Method thisMethod = MDXProvider.mRefreshPolicies;
		if (thisMethod != null) {
			try {
				thisMethod.invoke(null, context);
			} catch (IllegalArgumentException ex) {
				Log.e(TAG, "Invalid argument", ex);
			} catch (IllegalAccessException ex) {
				Log.e(TAG, "Illegal access", ex);
			} catch (InvocationTargetException ex) {
				Log.e(TAG, "Invalid target", ex);
			}
		}
	}

	/**
	 * Hands the whole policies string to the provider. It does not update the map of any existing
	 * MDXPolicy instance.
	 */
	public static void setPolicies(Context context, String policies) {
		MDXProvider.initialize(context);

		Method method = MDXProvider.mSetPolicies;

		if (method != null) {
			try {
				method.invoke(null, context, policies);
			} catch (IllegalArgumentException ex) {
				Log.e(TAG, "Invalid argument", ex);
			} catch (IllegalAccessException ex) {
				Log.e(TAG, "Illegal access", ex);
			} catch (InvocationTargetException ex) {
				Log.e(TAG, "Invalid target", ex);
			}
		}
	}

	/*
	 * Returns true only if the provider method exists and was invoked successfully.
	 */
	public static boolean setPolicy(Context context, String key, String value) {
		// Unlike setPolicies, the reflected call receives only the key and value, with no context.
		MDXProvider.initialize(context);

		Method method = MDXProvider.mSetPolicy;

		if (method != null) {
			try {
				method.invoke(null, key, value);
				return true;
			} catch (IllegalArgumentException ex) {
				Log.e(TAG, "Invalid argument", ex);
				return false;
			} catch (IllegalAccessException ex) {
				Log.e(TAG, "Illegal access", ex);
				return false;
			} catch (InvocationTargetException ex) {
				Log.e(TAG, "Invalid target", ex);
				return false;
			}
		}
		return false;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text node across several characters calls, so the pieces are appended
		// to each other rather than replacing earlier text.
		this.tempValue = this.tempValue + new String(ch, start, length);

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The flag is cleared before the put below, so the closing Policies tag is never stored.
		// For example, with <Policies><A>1</A></Policies>, the closing A tag puts A as "1", and
		// the closing Policies tag puts nothing.
		if (qName.equalsIgnoreCase("Policies")) {
			policiesNodeFound = false;
		}
		if (policiesNodeFound) {
			this.mPolicyStringHash.put(this.tempName, this.tempValue);
		}
	}

	/*
	 * If the policy is absent, return true
	 */
	public boolean getBoolean(String name) {
		// An absent policy gives true, and any value other than "false" in any case also gives
		// true. For example, "no" gives true and "FALSE" gives false.
		boolean b = true;
		String val = mPolicyStringHash.get(name);
		if (val != null && VALUE_FALSE.equalsIgnoreCase(val))
			b = false;
		return b;
	}

	/*
	 * If not parse-able return 0
	 */
	public int getInt(String name) {
		String val = mPolicyStringHash.get(name);
		int i = 0;
		try {
			// Integer.valueOf(null) throws NumberFormatException, so an absent policy is logged
			// and gives 0 just like "30s". A value of "30" gives 30.
			i = Integer.valueOf(val);
		} catch (NumberFormatException e) {
			Log.e(TAG, "Trying to read " + name + " as an integer, value = " + val);
		}
		return i;
	}

	public String[] getList(String name, String delim) {
		String val = mPolicyStringHash.get(name);
		String[] array = null;
		// delim is a regular expression for String.split, and trailing empty strings are dropped.
		// For example, "a,b,," split on "," gives ["a","b"]. An absent or empty value gives null,
		// not an empty array.
		if (val != null && val.length() > 0)
			array = val.split(delim);
		return array;
	}

	/**
	 * Returns null for an absent policy, with no default applied.
	 */
	public String getString(String name) {
		return mPolicyStringHash.get(name);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Resetting here means text that comes before a child element is not carried into that
		// child's value.
		tempValue = "";
		// The flag is checked before it is set below, so the Policies element itself never becomes
		// tempName.
		if (policiesNodeFound) {
			tempName = qName;
			tempValue = "";
		}
		if (qName.equalsIgnoreCase("Policies")) {
			policiesNodeFound = true;
		}

	}

	/**
	 * Unlike the one-argument overload, an empty value counts as absent here and returns def. For
	 * example, "" gives def, "False" gives false and "yes" gives true.
	 */
	public boolean getBoolean(String name, boolean def) {
		String val = mPolicyStringHash.get(name);
		boolean b = def;
		if (val != null && val.length() > 0)
			b = !("false".equalsIgnoreCase(val));
		return b;
	}
}
