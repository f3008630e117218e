/*
 * Maps storage provider short codes to constants. fromUri and fromProviderString let SFProvider
 * extract a short name from the string, then match it against each constant's code, falling back
 * to PROVIDER_TYPE_SF when nothing matches.
 */
package com.bradarex.mobile.shared.dataobjects;

import com.pelvaro.sharefile.api.SFProvider;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

public enum ProviderType {

	PROVIDER_TYPE_SF("sf"),
	PROVIDER_TYPE_CIFS("cifs"),
	PROVIDER_TYPE_SHAREPOINT("sp"),
	PROVIDER_TYPE_PROXYSERVICE("ProxyService"),
	PROVIDER_TYPE_SHARECONNECT("shareconnect"),
	PROVIDER_TYPE_BOX("Box"),
	PROVIDER_TYPE_DROPBOX("Dropbox"),
	PROVIDER_TYPE_GOOGLEDRIVE("GoogleDrive"),
	PROVIDER_TYPE_ONEDRIVE("OneDrive"),
	PROVIDER_TYPE_ONEDRIVE_BUSINESS("odb365"),
	PROVIDER_TYPE_SHAREPOINT_BUSINESS("sp365"),
	PROVIDER_TYPE_LOCAL_DATA("LocalData"),
	PROVIDER_TYPE_DOCUMENTUM("documentum");

	private final String value;

	private ProviderType(String value) {
		this.value = value;
	}

	/**
	 * Returns the short code, which is what fromProviderString compares against.
	 */
	public String toString() {
		return this.value;
	}

	public static ProviderType fromUri(URI uri) {
		return fromProviderString(uri.toString());
	}

	public static ProviderType fromProviderString(String value) {

		List<ProviderType> providerTypeList = Arrays.asList(ProviderType.values());

		String shortName = SFProvider.getProviderType(value);

		for (ProviderType eachProviderType : providerTypeList) {
			// Matching ignores case, so "box" and "BOX" both resolve to PROVIDER_TYPE_BOX.
			if (eachProviderType.toString().equalsIgnoreCase(shortName)) {
				return eachProviderType;
			}
		}

		// Any unrecognised or unmatched name, including a null one, resolves to PROVIDER_TYPE_SF.
		return PROVIDER_TYPE_SF; // Default to ShareFile
	}
}
