/*
 * Pins server public keys to hostnames on a first-seen basis. A process-wide instance holds a map
 * from the Base64 form of a public key to the hostnames or wildcard names that may present it,
 * loaded from MDXProvider. validateWithPinnedCertificate takes the first certificate's key,
 * encodes it and looks it up; an unknown key or an unmatched host raises CertificateException. A
 * miss reloads the map from MDXProvider once and checks again. Hosts accepted through a wildcard
 * entry are appended to that key's list, and map reads, reloads and clears after construction all
 * run under cacheLock.
 */
package com.pelvaro.mdx.sdk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;

public class FirstSeenCertificatePinningManager {

	private static final String TAG = "FirstSeenCertPinMgr";

	private static FirstSeenCertificatePinningManager s_instance = null;

	private Context mContext;

	private Object cacheLock = new Object();

	private HashMap<String, ArrayList<String>> mPinnedPublicKeys = new HashMap<String, ArrayList<String>>();

	private FirstSeenCertificatePinningManager(Context context) {

		this.mContext = context;
		if (null != context) {
			this.mPinnedPublicKeys = MDXProvider.getPinnedPublicKeys(this.mContext);
		}
	}

	/**
	 * Either returns true or throws: the first failure, whether an unknown key or an unmatched
	 * host, reloads the map and retries once, and a second failure goes to the caller.
	 */
	private boolean checkPinnedCert(String publicKeyHex, String hostname) throws CertificateException {
		boolean flag = false;
		try {
			flag = checkAvailablePinnedCert(publicKeyHex, hostname);
		} catch (CertificateException e) {
			synchronized (cacheLock) {
				this.mPinnedPublicKeys = MDXProvider.getPinnedPublicKeys(this.mContext);
			}
			Log.d(TAG, "Rechecking with newly fetched pinned certificates");
			flag = checkAvailablePinnedCert(publicKeyHex, hostname);
		}
		return flag;
	}

	/**
	 * Only the first call's context is kept; later calls get the same instance whatever context
	 * they pass.
	 */
	public static synchronized FirstSeenCertificatePinningManager getInstance(Context context) {
		if (null == s_instance) {
			s_instance = new FirstSeenCertificatePinningManager(context);
		}

		return s_instance;
	}

	private String normalizeHostName(String hostname) {
		return hostname.toLowerCase();
	}

	private void validateWithPinnedPublicKey(String hostname, byte[] publicKey) throws CertificateException {

		hostname = normalizeHostName(hostname);

		// Base64.DEFAULT output contains line breaks, so a lookup succeeds only if the map keys
		// were encoded the same way.
		String publicKeyString = Base64.encodeToString(publicKey, Base64.DEFAULT);

		// The boolean result is dropped, so rejection reaches the caller only as a
		// CertificateException.
		checkPinnedCert(publicKeyString, hostname);

	}

	boolean checkAvailablePinnedCert(String publicKeyHex, String hostname) throws CertificateException {
		synchronized (cacheLock) {
		ArrayList<String> alPinnedCerts = mPinnedPublicKeys.get(publicKeyHex);

		if (null == alPinnedCerts) {
			Log.e(TAG, String.format("No pinned certificate found for %s", hostname));
			throw new CertificateException();
		}

		// Verify if it matches at FQDN level

		for (String strPinnedCert : alPinnedCerts) {
			if (strPinnedCert.equals(hostname)) {
				Log.i(TAG, "Found the cert matching with hostname : " + hostname);
				return true;
			}
		}

		// Verify if it matches at domain level
		for (String strPinnedCert : alPinnedCerts) {
			if (strPinnedCert.charAt(0) == '*') {

				// Keeps the text after the first dot: '*.example.com' gives 'example.com', so host
				// 'a.b.example.com' matches because it ends with '.example.com', but 'example.com'
				// itself does not.
				String strCertDomainPart = strPinnedCert.substring(strPinnedCert.indexOf('.') + 1).toLowerCase();

				// Verifying the domain name of the hostname's superdomain
				// matches with the CN (Common name) of the pinned certificate
				if (hostname.endsWith("." + strCertDomainPart)) {
					// Adding the hostname at first seen basis
					alPinnedCerts.add(hostname);

					// Updating the in-memory datastructures with updated pin
					// key
					mPinnedPublicKeys.put(publicKeyHex, alPinnedCerts);

					Log.d(TAG, "Pinned cert found for domain contains CN : " + strPinnedCert + "for hostname :"
							+ hostname);
					// The host is now in this key's list, so its next check succeeds in the
					// exact-name loop without using the wildcard.
					return true;
				}
			}
		}
		Log.i(TAG, "Did not get any pinned cert for : " + hostname);
		throw new CertificateException();
		}
	}

	public void clearAllPinnedCertificates() {
		synchronized (cacheLock) {
			this.mPinnedPublicKeys.clear();
		}
	}

	public void validateWithPinnedCertificate(String hostname, Certificate[] certs) throws CertificateException {

		// An empty array throws ArrayIndexOutOfBoundsException here, before any pin check runs.
		PublicKey publicKey = certs[0].getPublicKey(); // assuming it is the
														// leaf certificate
		byte[] publicKeyEncoded = publicKey.getEncoded();

		if (null != publicKeyEncoded) {
			validateWithPinnedPublicKey(hostname, publicKeyEncoded);
		} else {
			Log.e(TAG, "Failed to get encoded public key.");
			throw new CertificateException();
		}
	}

	/**
	 * Takes the map as given and leaves mContext null, so nothing is fetched from MDXProvider at
	 * construction.
	 */
	FirstSeenCertificatePinningManager(HashMap<String, ArrayList<String>> pinnedPublicKeys) {
		this.mPinnedPublicKeys = pinnedPublicKeys;
	}
}
