package com.pelvaro.mdx.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * <p>
 * Encapsulates encoding operations and parameterizations.
 */
public class MDXEncryption { 

	private static final String TAG = "MDXSDK-Encryption"; 

	/**
	 * No compliance error
	 */
	public static final int EDP_COMPLIANCE_NO_ERROR = 0;

	/**
	 * Policy disabled 
	 */ 
	public static final int EDP_COMPLIANCE_ERROR_POLICY_DISABLED = 0x00000001;

	/**
	 * Minimum OS requirement verification failed 
	 */ 
	public static final int EDP_COMPLIANCE_ERROR_MIN_OS_VERSION  = 0x00000002;

	/**
	 * EDP_COMPLIANCE_ERROR_DEV_PASSCODE_NOT_SET 
	 */ 
	public static final int EDP_COMPLIANCE_ERROR_DEV_PASSCODE_NOT_SET =	0x00000004;

	/**
	 * EDP_COMPLIANCE_ERROR_DEBUG_APP 
	 */ 
	public static final int EDP_COMPLIANCE_ERROR_DEBUG_APP = 0x00000008;

	/**
	 * EDP_COMPLIANCE_ERROR_FS_NOT_ENCRYPTED 
	 */ 
	public static final int EDP_COMPLIANCE_ERROR_FS_NOT_ENCRYPTED = 0x00000010;

	/**
	 * Each compliance error is a separate bit, so a value from edpCheckCompliance can be tested
	 * with & against these codes.
	 */
	public static final int EDP_COMPLIANCE_ERROR_DEVICE_ROOTED = 0x00000020;

	public static final int EDP_COMPLIANCE_ERROR_FEATURE_DISABLED = 0x00000040;

	public static final int EDP_COMPLIANCE_ERROR_POLICY_CONFIGURATION = 0x00000080;

	/**
	 * edpCheckCompliance also returns this value when the provider method is absent, or when the
	 * call throws or returns null.
	 */
	public static final int EDP_COMPLIANCE_ERROR_CONTAINMENT_NOT_SUPPORTED = 0x00008000;

	/**
	 * Status values other than COMPLETED are distinct powers of two. edpGetMigrationStatus falls
	 * back to ERROR when the provider method is absent, or when it fails or returns null.
	 */
	public static final int EDP_MIGRATION_STATUS_COMPLETED = 0;
	public static final int EDP_MIGRATION_STATUS_IN_PROGRESS = 1;
	public static final int EDP_MIGRATION_STATUS_ERROR = 2;
	public static final int EDP_MIGRATION_STATUS_PENDING = 4;
	public static final int EDP_MIGRATION_STATUS_NOT_ENOUGH_FREE_SPACE = 8;
	public static final int EDP_MIGRATION_STATUS_DELAYED = 0x10;
	public static final int EDP_MIGRATION_STATUS_DISABLED = 0x20;

	protected static final String CTX_MANAGED_APPLICATION_CLASS_NAME = 
	"com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication";

	/**
	 * <p>
	 * Perform PBE encryption through the MDX provider.
	 * @param sourceData  to be encrypted
	 * @param salt to use	 
	 * @param iterations count to perform
	 * @param key in the form of a character array
	 * @return encrypted data or null if encryption cannot be performed
	 */
	public static byte[] PBEncrypt(byte[] sourceData, byte[] salt, int iterations, char[] key) {

		byte[] cipherByte = null;

		// Initializes with no context before the method field is read. The same pattern is used by
		// the crypto methods below.
		MDXProvider.initializeCrypto (null);

		Method pbEncrypt = MDXProvider.mPBEncrypt;

		// A null result means either that no provider method exists or that the call failed.
		// Callers cannot tell which. InvocationTargetException wraps whatever the provider code
		// threw.
		if (pbEncrypt != null) {
			try {
				cipherByte = (byte [])pbEncrypt.invoke (null, sourceData, salt, iterations, key);
			} catch (IllegalArgumentException  e) {
				Log.e (TAG, "Invalid arguments", e);
			} catch (IllegalAccessException  e) {
				Log.e (TAG, "Illegal access", e);
			} catch (InvocationTargetException  e) {
				Log.e (TAG, "Invalid target", e);
			}
		}

		return cipherByte;
	}

	/**
	 * <p>
	 * Perform PBE decryption through the MDX provider.
	 * @param sourceData to be decrypted
	 * @param salt  to use	 
	 * @param iterations  count to perform
	 * @param key  in the form of a character array
	 * @return decrypted data or null if decryption cannot be performed
	 */
	public static byte[] PBDecrypt(byte[] sourceData, byte[] salt, int iterations, char[] key) {

		byte[] clearByte = null;

		MDXProvider.initializeCrypto (null);

		Method pbDecrypt = MDXProvider.mPBDecrypt;

		if (pbDecrypt != null) {
			try {
				clearByte = (byte [])pbDecrypt.invoke (null, sourceData, salt, iterations, key);
			} catch (IllegalArgumentException  e) {
				Log.e (TAG, "Invalid arguments", e);
			} catch (IllegalAccessException  e) {
				Log.e (TAG, "Illegal access", e);
			} catch (InvocationTargetException  e) {
				Log.e (TAG, "Invalid target", e);
			}
		}

		return clearByte;
	}

	/**
	 * <p>
	 * create a cryptographic hash
	 * @param hashAlgorithm to use.
	 * @param dataToHash to perform the hash  operation
	 * @return hashed data or null if hash cannot be performed
	 */
	public static byte[] performHash(int hashAlgorithm, byte[] dataToHash) {

		byte[] hashedBytes = null;

		MDXProvider.initializeCrypto (null);

		Method performHash = MDXProvider.mperformHash;

		if (performHash != null) {
			try {
				hashedBytes = (byte [])performHash.invoke (null, hashAlgorithm, dataToHash);
			} catch (IllegalArgumentException  e) {
				Log.e (TAG, "Invalid arguments", e);
			} catch (IllegalAccessException  e) {
				Log.e (TAG, "Illegal access", e);
			} catch (InvocationTargetException  e) {
				Log.e (TAG, "Invalid target", e);
			}
		}

		return hashedBytes;
	}

	/**
	 * <p>
	 * fill the destination byte array with a cryptographically random entropy
	 * @param destination that will receive the content
	 * @return success status or false
	 */
	public static boolean fillWithRandom(byte[] destination) {

		boolean success = false;

		MDXProvider.initializeCrypto (null);

		Method fillWithRandom = MDXProvider.mfillWithRandom;

		if (fillWithRandom != null) {
			try {
				// The array goes inside an explicit Object[] so it is passed as the single
				// argument.
				success = (Boolean)fillWithRandom.invoke (null, new Object[]{destination});
			} catch (IllegalArgumentException  e) {
				Log.e (TAG, "Invalid arguments", e);
			} catch (IllegalAccessException  e) {
				Log.e (TAG, "Illegal access", e);
			} catch (InvocationTargetException  e) {
				Log.e (TAG, "Invalid target", e);
			}
		}

		return success;
	}

	/**
	 * <p>
	 * Determine if crypto operations are supported.
	 * @return true if yes, false if no
	 */
	public static boolean isCryptoSupported() {

		boolean result = false;

		MDXProvider.initializeCrypto (null);

		Method isCryptoSupported = MDXProvider.mIsCryptoSupported;

		if (isCryptoSupported != null) {
			try {
				result = (Boolean)isCryptoSupported.invoke (null);
			} catch (IllegalArgumentException  e) {
				Log.e (TAG, "Invalid arguments", e);
			} catch (IllegalAccessException  e) {
				Log.e (TAG, "Illegal access", e);
			} catch (InvocationTargetException  e) {
				Log.e (TAG, "Invalid target", e);
			}
		}

		return result;
	}

	/**
	 * <p>
	 * Perform any initialization that might be required by the underlying encryption mechanisms
	 * @param context
	 */
	public static void initializeCrypto(Context context) {
		MDXProvider.initialize (context);
    }

    /**
     * <p>
     * Perform any initialization that might be required by the underlying encryption mechanisms
     * @param context
     */
    public static void initializeEncryption(Context context) {
        MDXProvider.initialize (context);
    }

	/**
	 * <p>
	 * Is encryption supported at all?
	 * @return true if yes, false if no
	 */
	public static boolean isEncryptionSupported() {

        boolean result = false;

        Method isEncryptionSupported = MDXProvider.mIsEncryptionSupported;

        if (isEncryptionSupported != null) {
            try {
            	result = (Boolean)isEncryptionSupported.invoke (null);
            } catch (IllegalArgumentException  e) {
            	Log.e (TAG, "Invalid arguments", e);
            } catch (IllegalAccessException  e) {
            	Log.e (TAG, "Illegal access", e);
            } catch (InvocationTargetException  e) {
            	Log.e (TAG, "Invalid target", e);
            }
        }

        return result;
    }
    
	public static int edpCheckCompliance(Context context) {
	
		MDXProvider.initialize(context);
		
		Method edpCheckCompliance = MDXProvider.mEDPCheckCompliance;

		int result = EDP_COMPLIANCE_ERROR_CONTAINMENT_NOT_SUPPORTED;
		
        if (edpCheckCompliance != null) {
            try {
            	Integer r = (Integer)edpCheckCompliance.invoke(null, context);
            	if (r != null) {
            		result = r.intValue();
            	}
            } catch (Exception e) {
            	Log.e (TAG, "Trying to check SDP Compliance", e);
            }
        }
        
        return result;
	}

	/**
	 * Fire and forget: failures are only logged, and the caller gets no indication of them.
	 */
	public static void edpSetMigrationStatus(Context context, int status, int value) {
		
		MDXProvider.initialize(context);

		Method edpSetMigrationStatus = MDXProvider.mEDPSetMigrationStatus;
				
        if (edpSetMigrationStatus != null) {
            try {
            	edpSetMigrationStatus.invoke(null, status, value);
            } catch (Exception e) {
            	Log.e (TAG, "Trying to start SDP migration", e);
            }
        }

        return;	
	}

	public static int edpGetMigrationStatus(Context context) {
		
		MDXProvider.initialize(context);

		Method edpGetMigrationStatus = MDXProvider.mEDPGetMigrationStatus;
	
		int result = EDP_MIGRATION_STATUS_ERROR;
		
        if (edpGetMigrationStatus != null) {
            try {
            	Integer r = (Integer)edpGetMigrationStatus.invoke(null);
            	if (r != null) {
            		result = r.intValue();
            	}
            } catch (Exception e) {
            	Log.e (TAG, "Trying to stop SDP migration", e);
            }
        }
        
        return result;
	}
	
	@SuppressWarnings("unchecked")
	public static List<File> edpGetMigrationFileList(Context context) {

		MDXProvider.initialize(context);

		Method edpGetMigrationFileList = MDXProvider.mEDPGetMigrationFileList;
	
		// Returns null rather than an empty list when the method is absent or the call fails. The
		// cast is unchecked, so the element types are not verified here.
		List<File> r = null;
		
        if (edpGetMigrationFileList != null) {
            try {
            	Object result = edpGetMigrationFileList.invoke(null, context);
            	if (result != null) {
            		r = (List<File>)result;
            	}
            } catch (Exception e) {
            	Log.e (TAG, "Failed to obtain EDP Migration File List", e);
            }
        }

		return r;
	}
	
	public static boolean edpMigrateFile (Context context, File f) {
		
		MDXProvider.initialize(context);

		Method edpMigrateFile = MDXProvider.mEDPMigrateFile;
	
		boolean result = false;
		
        if (edpMigrateFile != null) {
            try {
            	Object r = edpMigrateFile.invoke(null, f);
            	// A null or non-Boolean result counts as false.
            	if ((r != null) && (r instanceof Boolean)) {
            		result = ((Boolean)r).booleanValue();
            	}
            } catch (Exception e) {
            	Log.e (TAG, "Trying to migrate file", e);
            }
        }
	
		return result;
	}
}
