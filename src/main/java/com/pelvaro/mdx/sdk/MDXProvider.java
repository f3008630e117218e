/*
 * Exposes static helpers that forward to whichever management library is packaged with the app,
 * found at runtime by class name rather than linked directly. Most query helpers first call
 * initialize, which picks the wrapper's managed-application class or the eSDK class. It looks up
 * that class's static methods by name into the shared Method fields, and resolves the crypto
 * methods separately. Each helper then invokes its cached Method with a null receiver and reads a
 * Cursor or casts the return value. When the class, method or call is unavailable, it falls back
 * to a default such as false, null, an empty string or zero. wipeData and delRecur clear the app's
 * private data directory and do not use that shared state.
 */
package com.pelvaro.mdx.sdk;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.pelvaro.mdx.sdk.common.MDXDiscovery;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static, so the flags and Method handles below are shared by every caller in the
 * process.
 */
public class MDXProvider {

	private static final String TAG = "MDXSDKProvider";
	/**
	 * Set only after initialize(ClassLoader) returns without a lookup failure, so a failed attempt
	 * is retried on the next public call.
	 */
	private static boolean isInitialized = false;

	/**
	 * Name of the one file that wipeData leaves in place; delRecur matches it by file name in any
	 * directory it walks, not only at one path.
	 */
	private static final String SHARED_PREFERENCES_FILENAME = "ctxmdx_preferences.xml";

	/**
	 * Preferred source of the crypto Method handles; when it cannot be loaded, initializeCrypto
	 * falls back to the eSDK class.
	 */
	private static final String MDX_CRYPTO_FUNCTIONS_CLASS = "com.pelvaro.mdx.lib.MDXCryptoFunctions";

	/**
	 * The main handles come from this class when the wrapper class is absent or reports force SDK
	 * mode.
	 */
	public static final String ESDK_MDX_WORX_CLASS_NAME = "com.pelvaro.sdk.appcore.model.MdxWorx";

	//In the crypto / vault space, we usually default to the mobile wrapper, unless we detect an ESDK App
	static boolean bIsESDKApp = false;
	//Set when the MDX wrapper's managed application class is present.
	static boolean bIsWrapped = false;

	/**
	 * Its presence on the class loader is what sets bIsWrapped.
	 */
	public static final String MDX_MANAGED_APPLICATION_CLASS_NAME = "com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication";

	/**
	 * Passed as the second argument of the pinned-keys call so the library knows which request
	 * format to answer.
	 */
	private static final String CERT_PINNING_VERSION = "2";

	/**
	 * Cursor column holding the Base64 encoded key read by getEncryptionKey.
	 */
	private static final String MANAGED_APP_COLUMN_KEY = "key";

	/**
	 * Client property read by isCustomerUsGovt and compared to the next constant with a
	 * case-sensitive equals.
	 */
	private static final String KEY_CUSTOMER_ENVIRONMENT = "customer.environment";
	private static final String VALUE_CUSTOMER_ENV_US_GOVT = "us_government";

	private static final String METHOD_EDP_CHECK_COMPLIANCE = "edpCheckCompliance";
	private static final String METHOD_EDP_GET_MIGRATION_FILE_LIST = "edpGetMigrationFileList";
	private static final String METHOD_EDP_GET_MIGRATION_STATUS = "edpGetMigrationStatus";
	private static final String METHOD_EDP_MIGRATE_FILE = "edpMigrateFile";
	private static final String METHOD_EDP_SET_MIGRATION_STATUS = "edpSetMigrationStatus";
	private static final String METHOD_GET_POLICIES_HASHMAP = "getPoliciesHashMap";
	private static final String METHOD_GET_POLICY_VALUE = "getPolicyValue";
	private static final String METHOD_IS_ENCRYPTION_SUPPORTED = "isEncryptionSupported";

	// Request values in the cursor
	private static final String COLUMN_POLICIES_XML = "PoliciesXML";
	private static final String COLUMN_ACCOUNT_TYPE = "AccountType";
	private static final String COLUMN_ACCOUNT_AUTH_TYPE = "AccountAuthType";
	private static final String COLUMN_VAULT_STATUS = "VaultStatus";
	private static final String COLUMN_USERNAME = "userName";
	private static final String COLUMN_DATA_SAML_TOKEN = "DataSAMLToken";
	private static final String COLUMN_DATA_SAML_RESULT = "DataSAMLResult";

	/**
	 * Columns of each pinned-key row; one row pairs one key with one host.
	 */
	private static final String COLUMN_KEY = "pinnedPublicKey";
	private static final String COLUMN_HOST = "host";
	private static final String COLUMN_PINNING_REQUIRED = "pinningRequired";

	/**
	 * Filled by initialize(ClassLoader) from the selected class and null until then; the public
	 * helpers test for null and invoke with a null receiver, so the target methods must be static.
	 */
	static Method mGetStaTicketBackground;
	static Method mGetStaTicketForeground;
	static Method mCreateWorxHomeLogonNotification;
	static Method mSetPolicies;
	static Method mSetPolicy;
	static Method mRefreshPolicies;
	static Method mGetClientCertForeground;
	static Method mSetUserAgent;
	static Method mHasRequiredKeys;
	static Method mGetFeatureFlags;
	static Method mGetAccountInfo;
	static Method mGetPoliciesXML;
	static Method mGetDataSAMLTokenXMLImpl;
	static Method mIsCertPinningRequired;
	static Method mGetPinnedPublicKeys;
	static Method mGetMDMPoliciesXML;
	static Method mGetEncryptionKey;
	static Method mGetUEVaultStatus;
	static Method mGetUserName;
	static Method mIsSBEnabled;
	static Method mGetXMSupportEmailAddress;
	static Method mGetClientPropertyValueForKey;
	static Method mIsSecureBrowseEnabled;

	/**
	 * Filled by initializeCrypto, possibly from a different class than the handles above.
	 */
	protected static Method mperformHash;
	protected static Method mfillWithRandom;
	protected static Method mPBEncrypt;
	protected static Method mPBDecrypt;

	protected static Method mIsCryptoSupported;

	protected static Method mIsEncryptionSupported;

	protected static Method mEDPMigrateFile;
	protected static Method mEDPCheckCompliance;
	protected static Method mEDPGetMigrationStatus;
	protected static Method mEDPSetMigrationStatus;
	protected static Method mEDPGetMigrationFileList;

	protected static Method mGetPolicyValue;
	protected static Method mGetPoliciesHashMap;

	/**
	 * Set after the first initializeCrypto pass whether or not any class or method was found, so
	 * the crypto lookup never runs a second time.
	 */
	private static boolean isCryptoInitialized = false;

	/**
	 * Returns null when the handle is missing or the call throws; the key is passed through
	 * unchanged.
	 */
	public static String getClientPropertyValueForKey(Context ctx, String key)  {
		initialize(ctx);
		String result = null;
		if (mGetClientPropertyValueForKey != null)
			try {
				result = (String) mGetClientPropertyValueForKey.invoke(null, key);
			} catch (IllegalArgumentException|IllegalAccessException|InvocationTargetException ex) {
				Log.e(TAG, ex.getLocalizedMessage(), ex);
			}
		return result;
	}

	public static boolean isSecureBrowseEnabled(Context ctx, String url) {
		initialize(ctx);
		boolean result = false;
		// A null or empty url returns false without calling into the library.
		if (url != null && !url.isEmpty() && mIsSecureBrowseEnabled != null) {
			try {
				result = (boolean) mIsSecureBrowseEnabled.invoke(null,  ctx, url);
			} catch (IllegalArgumentException|IllegalAccessException|InvocationTargetException ex) {
				Log.e(TAG, ex.getLocalizedMessage(), ex);
			}
		}
		return result;
	}

	/**
	 * Passes a null context, so initialize falls back to this class's own class loader and the
	 * library receives a null context.
	 */
	@Deprecated
	public static boolean isSecureBrowseEnabled(String url) {
		return isSecureBrowseEnabled(null, url);
	}

	/**
	 * Returns an empty string, not null, when no ticket can be obtained.
	 */
	public static String getSTATicket(Context ctx)
	{
		initialize(ctx);
		String result = "";
		if (mGetStaTicketBackground != null) {
			try {
				result = (String) mGetStaTicketBackground.invoke(null, ctx);
			} catch (IllegalArgumentException|IllegalAccessException|InvocationTargetException ex) {
				Log.e(TAG, "Exception thrown", ex);
			}
		}
		return result;
	}

	/**
	 * Returns false when the handle is missing or the call fails; the stack trace is printed
	 * rather than logged under TAG.
	 */
	public static boolean createWorxHomeLogonNotification(Context ctx)
	{
		initialize(ctx);
		boolean createWorxHomeLogonNotification = false;
		if (mCreateWorxHomeLogonNotification != null) {
			try {
				createWorxHomeLogonNotification = (boolean)mCreateWorxHomeLogonNotification.invoke(null, ctx);
			} catch (IllegalArgumentException|IllegalAccessException|InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return createWorxHomeLogonNotification;
	}

	/**
	 * Starts as an empty string so callers get a non-null value when the handle is missing or the
	 * call fails; a null returned by the library itself is passed on.
	 */
	public static String getPoliciesXML(Context ctx)
	{
		String policiesXML = new String();
		initialize(ctx);
		if (mGetPoliciesXML != null)
			try {
				policiesXML = (String)mGetPoliciesXML.invoke(null);
			} catch (IllegalArgumentException|IllegalAccessException|InvocationTargetException e) {
				e.printStackTrace();
			}
		return policiesXML;
	}

	/**
	 * Only a RemoteException thrown inside the target method is rethrown, unwrapped from its
	 * InvocationTargetException; any other failure is logged and yields a null cursor. The caller
	 * must close the returned cursor.
	 */
	public static Cursor getDataSAMLTokenXMLImpl(Context ctx, String resource) throws RemoteException {
		initialize(ctx);
		Cursor cursor = null;
		if (mGetDataSAMLTokenXMLImpl != null) {
			try {
				cursor = (Cursor)mGetDataSAMLTokenXMLImpl.invoke(null, ctx, resource);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RemoteException) {
					throw (RemoteException) e.getCause();
				}
				Log.i(TAG, "Failed to get data SAML token.", e);
			} catch (Exception e) {
				Log.i(TAG, "Failed to get data SAML token.", e);
			}
		}
		return cursor;
	}

	/**
	 * localResult is refined in steps: Success once the impl call returns, then overwritten by
	 * EmptyCursor for a cursor without rows or by NoCursor for a null cursor, whatever a catch
	 * block set before. The token and remoteResult are filled only from a first row.
	 */
	public static DataSAMLTokenResult getDataSAMLTokenXML(Context ctx) {
		DataSAMLTokenResult result = new DataSAMLTokenResult();
		result.localResult = DataSAMLTokenResult.LocalResult.LocalException;
		initialize(ctx);
		Cursor cursor = null;
		try {
			cursor = getDataSAMLTokenXMLImpl(ctx, null);
			result.localResult = DataSAMLTokenResult.LocalResult.Success;
		} catch (NullPointerException ex) {
			result.localResult = DataSAMLTokenResult.LocalResult.LocalException;
		} catch (RemoteException ex) {
			result.localResult = DataSAMLTokenResult.LocalResult.RemoteException;
		}
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result.token = cursor.getString(cursor.getColumnIndex(COLUMN_DATA_SAML_TOKEN));
				int samlResultIndex = cursor.getColumnIndex(COLUMN_DATA_SAML_RESULT);
				// The result column is optional: when getColumnIndex returns -1, remoteResult
				// keeps its default.
				if (samlResultIndex >= 0) {
					result.remoteResult = cursor.getString(samlResultIndex);
				}
			} else {
				result.localResult = DataSAMLTokenResult.LocalResult.EmptyCursor;
			}
			// Closed on both branches so the cursor is released whether or not it had rows.
			cursor.close();
		} else {
			result.localResult = DataSAMLTokenResult.LocalResult.NoCursor;
		}
		return result;
	}

	/**
	 * Unlike the one-argument overload, every failure collapses to a null return and no reason is
	 * reported.
	 */
	public static String getDataSAMLTokenXML(Context ctx, String resource) {
		initialize(ctx);
		String result = null;
		Cursor cursor = null;
		try {
			cursor = getDataSAMLTokenXMLImpl(ctx, resource);
		} catch (NullPointerException ex) {
			cursor = null;
		} catch (RemoteException ex) {
			cursor = null;
		}
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = cursor.getString(cursor.getColumnIndex(COLUMN_DATA_SAML_TOKEN));
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Always returns a new AccountInfo; its fields are set only when the cursor has a first row.
	 */
	public static AccountInfo getAccountInfo(Context ctx) {
		AccountInfo accountInfo = new AccountInfo();
		initialize(ctx);
		if (mGetAccountInfo != null) {
			Cursor cursor = null;
			try {
				cursor = (Cursor)mGetAccountInfo.invoke(null, ctx);
			} catch (Exception e) {
				Log.i(TAG, "Failed to get account info.", e);
			}
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					accountInfo.setAccountType(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_TYPE)));
					accountInfo.setAuthType(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_AUTH_TYPE)));
				}
				cursor.close();
			}
		}
		return accountInfo;
	}

	/**
	 * Returns false when the handle is missing, the call fails, the cursor is empty, or the column
	 * text is anything other than true, ignoring case.
	 */
	public static boolean isCertPinningRequired(Context ctx) {
		initialize(ctx);
		boolean result = false;
		if (mIsCertPinningRequired != null) {
			Cursor cursor = null;
			try {
				// Use local execution of method.
				cursor = (Cursor)mIsCertPinningRequired.invoke(null, ctx);
			} catch (Exception e) {
				Log.i(TAG, "Failed to check if cert pinning is required. Defaulting to true to require check.", e);
			}
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(COLUMN_PINNING_REQUIRED)));
				}
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Groups the rows by key. For example, rows (k1, h1), (k1, h2), (k2, h3) become {k1: [h1, h2],
	 * k2: [h3]}. An empty map means no handle, a failed call or no rows.
	 */
	public static HashMap<String, ArrayList<String>> getPinnedPublicKeys(Context ctx)
	{
		HashMap<String, ArrayList<String>> result = new HashMap<String, ArrayList<String>>();
		initialize(ctx);
		// this needs to version the request
		if (mGetPinnedPublicKeys != null) {
			Cursor cursor = null;
			try {
				// Use local execution of method.
				cursor = (Cursor)mGetPinnedPublicKeys.invoke(null, ctx, CERT_PINNING_VERSION);
			} catch (Exception e) {
				Log.i(TAG, "Failed to get pinned public keys.", e);
			}
			if (cursor != null) {
				// moveToNext from the cursor's initial position also visits the first row, so no
				// moveToFirst is needed.
				while(cursor.moveToNext()) {
					String key = cursor.getString(cursor.getColumnIndex(COLUMN_KEY));
					String host = cursor.getString(cursor.getColumnIndex(COLUMN_HOST));
					// Add hosts associated with key value.
					ArrayList<String> hosts = result.get(key);
					if (hosts == null) {
						hosts = new ArrayList<String>();
					}
					hosts.add(host);
					// The put matters only for a newly created list; for an existing one it stores
					// the same reference again.
					result.put(key, hosts);
				}
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns an empty string in every failure case, including an empty cursor.
	 */
	public static String getMDMPoliciesXML(Context ctx) {
		initialize(ctx);
		String result = "";
		if (mGetMDMPoliciesXML != null) {
			Cursor cursor = null;
			try {
				// Use local execution of method.
				cursor = (Cursor)mGetMDMPoliciesXML.invoke(null, ctx);
			} catch (Exception e) {
				Log.i(TAG, "Failed to get MDM policies.", e);
			}
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = cursor.getString(cursor.getColumnIndex(COLUMN_POLICIES_XML));
				}
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Empty string on failure; the broad catch also covers a ClassCastException if the call
	 * returns something other than a String.
	 */
	public static String getUserName(Context ctx) {
		initialize(ctx);
		String result = "";
		if (mGetUserName != null)
		{
			try
			{
				result = (String)mGetUserName.invoke(null,ctx);
			} catch (Exception e) {
				Log.i(TAG, "Failed to get user name", e);
			}
		}
		return result;
	}

	/**
	 * Three outcomes: 0 when there is no handle, the call fails or the cursor is null; 1 when the
	 * cursor has no rows; otherwise the integer in the VaultStatus column.
	 */
	public static int getUEVaultStatus(Context ctx) {
		Log.i(TAG, "getUEVaultStatus");
		initialize(ctx);
		int result = 0;
		if (mGetUEVaultStatus != null) {
			Cursor cursor = null;
			try {
				cursor = (Cursor)mGetUEVaultStatus.invoke(null,ctx);
			} catch (Exception e) {
				Log.i(TAG, "Failed to get UE vault status", e);
			}
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = cursor.getInt(cursor.getColumnIndex(COLUMN_VAULT_STATUS));
					Log.i(TAG, "getUEVaultStatus = " + result);
				} else {
					// No values were returned
					result = 1;
				}
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Prefers the library key, Base64 decoded from the key column. When that yields nothing and
	 * the app is not wrapped, a key is built from the package name followed by the decimal hash
	 * codes of the package name and the code path. With package x and code path y, that gives
	 * x120121. A wrapped app without a library key, or a null context, gets null.
	 */
	public static byte[] getEncryptionKey(Context ctx) {
		initialize(ctx);
		byte[] result = null;
		if (mGetEncryptionKey != null) {
			Cursor cursor = null;
			try {
				cursor = (Cursor)mGetEncryptionKey.invoke(null,ctx);
			} catch (Exception e) {
				Log.i(TAG, "Failed to get encryption keys", e);
			}
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String keyValue = cursor.getString(cursor.getColumnIndex(MANAGED_APP_COLUMN_KEY));
					result = Base64.decode(keyValue, Base64.DEFAULT);
				}
				cursor.close();
			}
		}
		if (result == null) {
			if(!bIsWrapped && ctx != null){
				// Not wrapped, return default.
				int packageHashCode = ctx.getPackageName().hashCode();
				int codePathHashCode = ctx.getPackageCodePath().hashCode();
				String defaultKey = ctx.getPackageName() + packageHashCode + codePathHashCode;
				result = defaultKey.getBytes();
			}
		}
		return result;
	}

	/**
	 * Forwards both strings to the library and returns its flag; false when the handle is missing
	 * or the call fails.
	 */
	public static boolean setUserAgent(Context ctx, String orig, String modified)
	{
		initialize(ctx);
		boolean result = false;
		if (mSetUserAgent != null) {
			try {
				result = (boolean)mSetUserAgent.invoke(null,  orig,  modified);
			} catch (IllegalArgumentException |IllegalAccessException|InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Calls the library's no-argument method; false when the handle is missing or the call fails.
	 */
	public static boolean hasRequiredKeys(Context ctx)
	{
		initialize(ctx);
		boolean result = false;
		if (mHasRequiredKeys != null) {
			try {
				result = (boolean)mHasRequiredKeys.invoke(null);
			} catch (IllegalArgumentException |IllegalAccessException|InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns null, not an empty map, when the flags are unavailable; the cast is unchecked.
	 */
	public static HashMap<String,String> getFeatureFlags(Context ctx)
	{
		initialize(ctx);
		HashMap<String,String> result = null;
		if (mGetFeatureFlags != null) {
			try {
				result = (HashMap<String,String>)mGetFeatureFlags.invoke(null, ctx);
			} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
				Log.e(TAG, "An Exception was thrown", e);
			}
		}
		return result;
	}

	/**
	 * Returns null when the handle is missing or the call fails.
	 */
	public static String getXMSupportEmailAddress(Context ctx) {
		initialize(ctx);
		String result = null;
		if (mGetXMSupportEmailAddress != null)
		{
			try
			{
				result = (String)mGetXMSupportEmailAddress.invoke(null);
			} catch (IllegalArgumentException|IllegalAccessException|InvocationTargetException ex) {
				Log.e(TAG, ex.getLocalizedMessage(), ex);
			}
		}
		return result;
	}

	/**
	 * A missing property gives null, which equals rejects, so the result is false.
	 */
	public static boolean isCustomerUsGovt(Context ctx) {
		initialize(ctx);
		String customerEnvironment = getClientPropertyValueForKey(ctx, KEY_CUSTOMER_ENVIRONMENT);
		return VALUE_CUSTOMER_ENV_US_GOVT.equals(customerEnvironment);
	}

	/**
	 * Deletes every entry of the app's data directory, taken as the parent of the cache directory,
	 * except the lib entry. It does not call initialize and needs a non-null context. Failures are
	 * logged per entry and do not stop the loop.
	 */
	public static void wipeData(Context ctx){
		File dataDir = ctx.getCacheDir();
		File appDir = new File(dataDir.getParent());
		if (appDir.exists()){
			String[] children = appDir.list();
          if(children != null){
        	  for (String s : children) {
        		  // Native libraries are left in place
        		  if (s.equals("lib")) {
        			  continue;
        		  }
        		  File forDel = new File(appDir, s);
        		  if (!delRecur(forDel)){
        			  Log.w(TAG, "Failed to clear " + appDir.getPath() + File.separator + s);
        		  }
        	  }
          }
		}
	}

	/**
	 * Returns true only when every file below f was deleted. A missing entry or the preferences
	 * file counts as a failure, so any directory holding the preferences file reports false. The
	 * directory's own delete result is ignored; success reflects only its children.
	 */
	private static boolean delRecur(File f) {
		if (!f.exists()) {
			return false;
		}
		if (f.isFile()) {
			if (f.getName().equals(SHARED_PREFERENCES_FILENAME)) {
				// The preferences file is kept and reported as not cleared.
				return false;
			} else {
				return f.delete();
			}
		} else if (f.isDirectory()) {
			boolean success = true;
			File[] children = f.listFiles();
			if (children != null) {
				for (File child : children) {
					success &= delRecur(child);
				}
			}
			// A directory that still holds the preserved file is not empty, so this delete leaves
			// it in place without changing success.
			f.delete();
			return success;
		} else {
			return false;
		}
	}

	/**
	 * Returns the flag set during initialization; initializeCrypto can also set it when only the
	 * eSDK class supplies crypto.
	 */
	public static boolean isESDKApp(Context ctx)
	{
		initialize(ctx);
		return bIsESDKApp;
	}

	/**
	 * True once any initialization pass has found the wrapper class; the flag is never reset.
	 */
	public static boolean isThisAppWrapped(Context ctx)
	{
		initialize(ctx);
		return bIsWrapped;
	}

	/**
	 * Calls a static no-argument getForceSDKMode on the wrapper class; any failure, including a
	 * missing method or a non-boolean result, gives false.
	 */
	private static boolean checkIfForceSDKModeIsEnabled(Class<?> clazz)
	{
		boolean isForceSDKModeOn = false;

		try
		{
			Method mGetForceSDKModeEnabled = clazz.getDeclaredMethod("getForceSDKMode");
			isForceSDKModeOn = (boolean)mGetForceSDKModeEnabled.invoke(null);

		}
		catch (Exception e)
		{
			return isForceSDKModeOn;
		}

		return isForceSDKModeOn;
	}

	/**
	 * A null loader falls back to Class.forName; a class that cannot be found gives null instead
	 * of an exception.
	 */
	private static Class<?> getClass(ClassLoader classLoader, String className)
	{
		Class<?> classRef = null;
		try {
			if (classLoader == null)
				classRef = Class.forName(className);
			else
				classRef = classLoader.loadClass(className);
		} catch (ClassNotFoundException cnf) {
			classRef = null;
		}
		return classRef;
	}

	/**
	 * Calls the library's no-argument method; false when the handle is missing or the call fails.
	 */
	public static boolean isSBEnabled(Context ctx) {
		initialize(ctx);
		boolean result = false;
		if (mIsSBEnabled != null) {
			try {
				result = (boolean)mIsSBEnabled.invoke(null);
			} catch(IllegalArgumentException|IllegalAccessException|InvocationTargetException ex) {
				Log.e(TAG, ex.getLocalizedMessage(), ex);
			}
		}
		return result;
	}

	/**
	 * Runs provider discovery and method lookup under the class lock until one attempt succeeds.
	 * The discovery result is only logged and does not gate the lookup, and a null context selects
	 * this class's own loader. A failed lookup leaves isInitialized false, so the next public call
	 * repeats both steps.
	 */
	static public synchronized void initialize(Context ctx) {
		if (!isInitialized) {
			if (!MDXDiscovery.confirmOrMigrateProvider(ctx)) {
				Log.e(TAG, "Did not discover provider");
			}
			else {
				Log.i(TAG, "Discovered provider = " + MDXDiscovery.getProviderLabel());
			}

			try {
				initialize(ctx != null ? ctx.getClassLoader() : MDXProvider.class.getClassLoader());
				isInitialized = true;
			} catch (ClassNotFoundException | NoSuchMethodException e) {
				Log.e(TAG, "Failed to initialize provider", e);
			}
		}
	}


	/**
	 * Picks the class that supplies the handles. The wrapper class is used if present, unless it
	 * reports force SDK mode, in which case the eSDK class replaces it when that class can be
	 * loaded. If force SDK mode is on but no eSDK class exists, the wrapper class is still used.
	 * The lock is the monitor initialize(Context) already holds, so reentry is allowed.
	 */
	static void initialize(ClassLoader loader) throws NoSuchMethodException, ClassNotFoundException
	{
		Class<?> instance = null;

		synchronized (MDXProvider.class)
		{
			boolean bForceSDKMode = false;

			if (null != (instance = MDXProvider.getClass(loader, MDX_MANAGED_APPLICATION_CLASS_NAME))) {
				bIsWrapped = true;
				bForceSDKMode = checkIfForceSDKModeIsEnabled(instance);
			}

			// Not wrapped, or SDK mode forced: use the eSDK class
			if( instance == null || bForceSDKMode )
			{
				Class<?> worxClass = MDXProvider.getClass(loader, ESDK_MDX_WORX_CLASS_NAME);
				if (worxClass != null) {
					bIsESDKApp = true;
					instance = worxClass;
				}
			}

			// Crypto lookup runs before the main handles and even when no main class was found, so
			// the crypto handles can be filled from the dedicated crypto class alone.
			initializeCrypto(loader);

			// The lookups below run in order and stop at the first missing method with
			// NoSuchMethodException. Handles assigned before it keep their values, later ones are
			// not assigned, and the caller does not mark initialization done.
			if (instance != null) {
				mGetStaTicketBackground = instance.getDeclaredMethod("getStaTicketBackground", new Class[] { Context.class });
				mGetStaTicketForeground = instance.getDeclaredMethod("getStaTicketForeground", new Class[] { Activity.class, int.class });
				mCreateWorxHomeLogonNotification = instance.getDeclaredMethod("createWorxHomeLogonNotification", new Class[] { Context.class });
				mSetPolicies = instance.getDeclaredMethod("setPolicies", new Class[] { Context.class, String.class });
				mSetPolicy = instance.getDeclaredMethod("setPolicy", new Class[] { String.class, String.class });
				mRefreshPolicies = instance.getDeclaredMethod("refreshPolicies", new Class[]{ Context.class});
				mGetClientCertForeground = instance.getDeclaredMethod("getClientCertForeground", new Class[]{ Activity.class, int.class });
				mSetUserAgent = instance.getDeclaredMethod("setUserAgent", new Class[]{ String.class, String.class });
				mHasRequiredKeys = instance.getDeclaredMethod("hasRequiredKeys");
				mGetFeatureFlags = instance.getDeclaredMethod("getFeatureFlags", new Class[] { Context.class } );
				mGetPoliciesXML = instance.getDeclaredMethod("getPoliciesXML");
				mGetAccountInfo = instance.getDeclaredMethod("getAccountInfo", new Class[]{ Context.class });

				mGetDataSAMLTokenXMLImpl = instance.getDeclaredMethod("getDataSAMLTokenXMLImpl", Context.class, String.class);
				mIsCertPinningRequired = instance.getDeclaredMethod("isCertPinningRequired", new Class[]{ Context.class });
				mGetPinnedPublicKeys = instance.getDeclaredMethod("getPinnedPublicKeys", new Class[]{ Context.class, String.class });
				mGetMDMPoliciesXML = instance.getDeclaredMethod("getMDMPoliciesXML", new Class[]{ Context.class });
				mGetEncryptionKey = instance.getDeclaredMethod("getEncryptionKey", new Class[]{ Context.class });
				mGetUEVaultStatus = instance.getDeclaredMethod("getUEVaultStatus", new Class[]{ Context.class });
				mGetUserName = instance.getDeclaredMethod("getUserName", new Class[]{ Context.class });
				mIsSBEnabled = instance.getDeclaredMethod("isSBEnabled");
				mGetXMSupportEmailAddress = instance.getDeclaredMethod("getXMSupportEmailAddress");

				mGetClientPropertyValueForKey = instance.getDeclaredMethod("getClientPropertyValueForKey", new Class[]{ String.class });
				mIsSecureBrowseEnabled = instance.getDeclaredMethod("isSecureBrowseEnabled", new Class[] { Context.class, String.class });

				mGetPolicyValue = instance.getDeclaredMethod("getPolicyValue", new Class[] { Context.class, String.class });
				mGetPoliciesHashMap = instance.getDeclaredMethod("getPoliciesHashMap");

				mEDPMigrateFile = instance.getDeclaredMethod("edpMigrateFile", new Class[] { File.class });
				mEDPCheckCompliance = instance.getDeclaredMethod("edpCheckCompliance", new Class[] { Context.class });
				mEDPGetMigrationStatus = instance.getDeclaredMethod("edpGetMigrationStatus");
				mEDPSetMigrationStatus = instance.getDeclaredMethod("edpSetMigrationStatus", new Class[] { int.class, int.class });
				mEDPGetMigrationFileList = instance.getDeclaredMethod("edpGetMigrationFileList", new Class[] { Context.class });


				mIsEncryptionSupported = instance.getDeclaredMethod("isEncryptionSupported");
			}
		}
	}

	/**
	 * Tries the dedicated crypto class, then the eSDK class, and marks the app as eSDK when only
	 * the latter loads. A missing crypto method is logged and leaves that handle and the later
	 * ones unassigned, yet the pass is still marked done.
	 */
	public static void initializeCrypto(ClassLoader loader){
		synchronized (MDXProvider.class)
		{
			if(!isCryptoInitialized) {
				Class<?> instance = null;

				if (null == (instance = MDXProvider.getClass(loader, MDX_CRYPTO_FUNCTIONS_CLASS))) {

					if (null != (instance = MDXProvider.getClass(loader, ESDK_MDX_WORX_CLASS_NAME)))
						bIsESDKApp = true;
					else
						Log.wtf(TAG, "Failed to find Crypto Functions Class, not MDX nor eSDK app?");
				}

				if (instance != null) {
					try {
						mfillWithRandom = instance.getDeclaredMethod("fillWithRandom", new Class[] { byte[].class });
						mperformHash = instance.getDeclaredMethod("performHash", new Class[] { int.class,  byte[].class });
						mPBEncrypt = instance.getDeclaredMethod("PBEncrypt", new Class[] { byte[].class, byte[].class ,int.class,  char[].class });
						mPBDecrypt = instance.getDeclaredMethod("PBDecrypt", new Class[] { byte[].class, byte[].class ,int.class,  char[].class });
						mIsCryptoSupported = instance.getDeclaredMethod("isCryptoSupported");
					} catch (NoSuchMethodException e) {
						Log.e(TAG, "Failed to find crypto method", e);
					}
				}
				isCryptoInitialized = true;
			}
		}
	}
}
