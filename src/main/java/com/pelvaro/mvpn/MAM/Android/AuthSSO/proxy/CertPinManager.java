/*
 * Holds a process-wide map from Base64-encoded server public keys to the host names each key may
 * serve, and checks a server's leaf certificate against it. setPinnedPublicKeys replaces the map
 * and turns checking on or off. validateServerCertificate encodes the leaf public key, lowercases
 * the host and looks the pair up under a shared lock. A host that matches only through a wildcard
 * entry is appended to that key's list, so later checks for it succeed on exact match.
 */
package com.pelvaro.mvpn.MAM.Android.AuthSSO.proxy;

import android.util.Base64;

import com.pelvaro.mvpn.common.MvpnLogger;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CertPinManager {
    private static MvpnLogger logger = MvpnLogger.getInstance();

    private static CertPinManager instance;
    /**
     * Keyed by the Base64 text of an encoded public key; each list holds exact host names or
     * entries starting with '*'. Guarded by lock.
     */
    private HashMap<String, ArrayList<String>> pinnedKeys;
    /**
     * Starts true, so checks run against an empty map and fail until keys are set.
     */
    private boolean pinningRequired;
    private Object lock = null;

    private CertPinManager() {
        this.lock = new Object();
        this.pinningRequired = true;
        this.pinnedKeys = new HashMap<String, ArrayList<String>>();
    }

    /**
     * Only the host is lowercased; the exact match compares stored entries unchanged, so stored
     * exact names must already be lowercase to match.
     */
    private String normalizeHostname(String hostname) {
        return hostname.toLowerCase();
    }

    // Matches the host against the domains pinned for the key; a wildcard match is remembered for the host.
    private boolean matchPinnedKey(String pubKey, String server2Connect) throws CertificateException {
        ArrayList<String> storedDomains = this.pinnedKeys.get(pubKey);
        if (storedDomains == null) {
            logger.error("MVPN-MITM-CertPinMgr", String.format("No pinned certificate found for %s", server2Connect));
            throw new CertificateException();
        }
        for (String item : storedDomains) {
            if (!item.equals(server2Connect)) {
                continue;
            }
            logger.debug("MVPN-MITM-CertPinMgr", "Found the cert matching with hostname : " + server2Connect);
            return true;
        }
        Iterator<String> server2ConnectArray = storedDomains.iterator();
        while (server2ConnectArray.hasNext()) {
            String stored = server2ConnectArray.next();
            // A wildcard entry matches any host ending in a dot plus its text after the first '.'
            // (char 46), lowercased: '*.corp.example' accepts 'mail.corp.example' and
            // 'a.b.corp.example' but not 'corp.example'.
            if (stored.charAt(0) == '*' && server2Connect.endsWith("." + stored.substring(stored.indexOf(46) + 1).toLowerCase())) {
                // Returning straight after the add keeps the iterator from being used on the
                // changed list.
                storedDomains.add(server2Connect);
                this.pinnedKeys.put(pubKey, storedDomains);
                logger.debug("MVPN-MITM-CertPinMgr", "Pinned cert found for domain contains CN : " + stored + "for hostname :" + server2Connect);
                return true;
            }
        }
        logger.debug("MVPN-MITM-CertPinMgr", "did not get any pinned cert for : " + server2Connect);
        // Every failed lookup throws rather than returning false, so callers treat a normal return
        // as success.
        throw new CertificateException();
    }

    private void verifyPinnedKey(String host, byte[] certBytes) throws CertificateException {
        String server2Connect = this.normalizeHostname(host);
        // Flag 0 is Base64.DEFAULT; pinned keys must be stored in this same text form, since
        // lookup is by string equality.
        String key = Base64.encodeToString(certBytes, 0);
        synchronized (this.lock) {
            this.matchPinnedKey(key, server2Connect);
        }
    }

    public synchronized static CertPinManager getInstance() {
        if (instance == null) {
            instance = new CertPinManager();
        }
        return instance;
    }

    public void clearPinnedKeys() {
        Object object = this.lock;
        synchronized (object) {
            this.pinnedKeys.clear();
        }
    }

    /**
     * Only the first certificate of the chain is checked, and only its public key, so a new
     * certificate carrying the same key still passes.
     */
    public void validateServerCertificate(String hostname, Certificate[] certChain) throws CertificateException {
        // With pinning off, every chain passes here.
        if (!this.pinningRequired) {
            return;
        }
        byte[] certBytes = certChain[0].getPublicKey().getEncoded();
        if (certBytes == null) {
            logger.error("MVPN-MITM-CertPinMgr", "Failed to get encoded public key.");
            throw new CertificateException();
        }
        this.verifyPinnedKey(hostname, certBytes);
        logger.debug("MVPN-MITM-CertPinMgr", "Successfully validated server public key.");
    }

    public void setPinnedPublicKeys(HashMap<String, ArrayList<String>> keys, boolean pinningRequired) {
        Object object;
        logger.debug("MVPN-MITM-CertPinMgr", "Pinned certificate check " + (pinningRequired ? "" : "NOT") + " required.");
        this.pinningRequired = pinningRequired;
        // The lock is reentrant, so clearPinnedKeys and the inner synchronized block take it again
        // without blocking.
        synchronized (this.lock) {
            if (this.pinnedKeys != null) {
                this.clearPinnedKeys();
            }
            if (keys != null && this.pinnedKeys != null) {
                logger.debug("MVPN-MITM-CertPinMgr", "Adding pinned public keys.");
                for (String key : keys.keySet()) {
                    for (String host : keys.get(key)) {
                        logger.verbose("MVPN-MITM-CertPinMgr", "Pinned key: " + key + " --> " + host);
                    }
                }
                object = this.lock;
                synchronized (object) {
                    // putAll stores the caller's lists themselves, so wildcard matches later
                    // append hosts to those same lists.
                    this.pinnedKeys.putAll(keys);
                }
            }
        }
    }
}
