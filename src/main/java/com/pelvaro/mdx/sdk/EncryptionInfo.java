package com.pelvaro.mdx.sdk;

import android.util.Log;

/**
 * Decoded view of one packed integer from the provider. Each field has its own bit range, so a
 * single code yields all five values.
 */
public class EncryptionInfo {

	private static final String TAG = "MDXSDK-EncryptionInfo";

	private static final boolean debugFlag =	true;

	// Constants used to retrieve information out of the combined integer sent to us by the Provider code.
	protected final static int FEI_SYSTEMFILEMASK =						0x01;	// Mask to use to extract system file information	
	protected final static int FEI_IS_SYSTEM_FILE =						0x01;	// System file if bit set.
	/**
	 * Two-bit field (bits 1-2). Masking can only give the four values below. For example, 0x05 &
	 * 0x06 = 0x04, which is read only.
	 */
	protected final static int FEI_ACCESSLIMITMASK =					0x06;	// Extraction mask for access limit details
	protected final static int FEI_ACCESS_LIMIT_NOT_DEFINED =			0x00;	// Policy not defined
	protected final static int FEI_ACCESS_LIMIT_NOT_ALLOWED =			0x02;	// Access to this has not been allowed
	protected final static int FEI_ACCESS_LIMIT_READ_ONLY =				0x04;	// Read only access allowed
	protected final static int FEI_ACCESS_LIMIT_READ_WRITE =			0x06;	// Read write access allowed
	protected final static int FEI_INVAULTMASK =						0x08;	// Extraction mask for whether or not a file is in a vault
	protected final static int FEI_IN_VAULT =							0x08;	// This file is in a vault if bit set
	/**
	 * Three-bit field (bits 4-6). Masking can also give 0x50, 0x60 or 0x70, which have no constant
	 * here and are left to EncryptionStatus.fromInt.
	 */
	protected final static int FEI_ENCRYPTIONSTATUSMASK =				0x70;	// Extract mask for encryption status
	protected final static int FEI_ENCRYPTION_STATUS_UNKNOWN = 			0x00;	// Status unknown
	protected final static int FEI_ENCRYPTION_STATUS_DOES_NOT_EXIST = 	0x10;	// Status of a file that does not exist
	protected final static int FEI_ENCRYPTION_STATUS_UNENCRYPTED = 		0x20;	// Unencrypted file
	protected final static int FEI_ENCRYPTION_STATUS_ENCRYPTED_KEY_BAD =0x30;	// Encrypted, but the key is bad
	protected final static int FEI_ENCRYPTION_STATUS_ENCRYPTED_KEY_OK =	0x40;	// Encrypted, key is OK
	/**
	 * Two-bit field (bits 7-8). When both bits are set the result is 0x180, which equals
	 * FEI_MIGRATION_ANY.
	 */
	protected final static int FEI_MIGRATIONPOLICYMASK = 				0x180;	// Extraction mask for policy
	protected final static int FEI_MIGRATION_UNKNOWN =					0x00;	// Policy unknown
	protected final static int FEI_MIGRATION_WRITE =					0x100;	// We should migrate when data is written
	protected final static int FEI_MIGRATION_NEVER =					0x080;	// We should never migrate
	protected final static int FEI_MIGRATION_ANY =						FEI_MIGRATION_WRITE | FEI_MIGRATION_NEVER;   // Any migration requested

	private boolean isSystemFile;
	private AccessLimits accessLimits;
	private boolean isInVault;
	private EncryptionStatus encryptionStatus;
	private EncryptionMigration encryptionMigration;

	public boolean isSystemFile() {
		return isSystemFile;
	}
	
	public AccessLimits getAccessLimits() {
		return accessLimits;
	}

	public boolean isInVault() {
		return isInVault;
	}

	public EncryptionStatus getEncryptionStatus() {
		return encryptionStatus;
	}

	public EncryptionMigration getEncryptionMigration() {
		return encryptionMigration;
	}

	/**
	 * Bits outside the five masks are ignored. Example: 0x14D = 0x100|0x40|0x08|0x04|0x01, which
	 * decodes as migrate on write, encrypted with key OK, in vault, read only, and system file.
	 */
	EncryptionInfo(int code) {
		// Extract the bits of interest out of the sent code
		int isSystemFileCode = code & FEI_SYSTEMFILEMASK;
		int accessLimitsCode = code & FEI_ACCESSLIMITMASK;
		int isInVaultCode = code & FEI_INVAULTMASK;
		int encryptionStatusCode = code & FEI_ENCRYPTIONSTATUSMASK;
		int encryptionMigrationCode = code & FEI_MIGRATIONPOLICYMASK;
		if (debugFlag) {
			Log.i(TAG, "code -> " + code);
			Log.i(TAG, "encryptionMigrationCode -> " + encryptionMigrationCode);
			Log.i(TAG, "encryptionStatusCode -> " + encryptionStatusCode);
			Log.i(TAG, "isInVaultCode -> " + isInVaultCode);
			Log.i(TAG, "accessLimitsCode -> " + accessLimitsCode);
			Log.i(TAG, "isSystemFileCode -> " + isSystemFileCode);
		}
		// Each single-bit mask equals its "set" value, so comparing the masked bits is a plain bit
		// test.
		this.isSystemFile = isSystemFileCode == FEI_IS_SYSTEM_FILE;
		this.accessLimits = AccessLimits.fromInt(accessLimitsCode);
		this.isInVault = isInVaultCode == FEI_IN_VAULT;
		this.encryptionStatus = EncryptionStatus.fromInt(encryptionStatusCode);
		this.encryptionMigration = EncryptionMigration.fromInt(encryptionMigrationCode);
	}

    @Override
    public String toString() {
		
		final String isSystemFileStr = "IsSystemFile : ";
		final String accessLimitsStr = "AccessLimits : ";
		final String isInVaultStr = "InVault : ";
		final String encryptionStatusStr = "EncryptionStatus : ";
		final String encryptionMigrationStr = "Migration : ";

		StringBuffer retString = new StringBuffer();
		
		retString.append(isSystemFileStr + isSystemFile + '\n');
		retString.append(accessLimitsStr + accessLimits + '\n');
		retString.append(isInVaultStr + isInVault + '\n');
		retString.append(encryptionStatusStr + encryptionStatus + '\n');
    	retString.append(encryptionMigrationStr + encryptionMigration + '\n');
		
		return retString.toString();
    }
}
