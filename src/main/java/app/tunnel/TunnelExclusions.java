/*
 * Keeps a process-wide set of host keys for URLs that are kept out of tunnelling. exclude and
 * excludeAll add keys, and isExcluded normalizes a URL the same way and checks whether its key is
 * in the set. Because both sides reduce a host to its top private domain, a host under an excluded
 * domain matches even if that exact host was never added.
 */
package app.tunnel;

import app.log.core.Log2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class TunnelExclusions {

    private static final Set<String> excludedHosts = new HashSet<>();

    public static void exclude(URL url) {
        if (url == null) {
            Log2.error("ExcludeDomainsFromTunnelling", "", new Exception("Invalid URL to exclude: "));
            return;
        }

        String hostname = normalizeHost(url);
        excludedHosts.add(hostname);

        Log2.debug("ExcludeDomainsFromTunnelling", "!!!! Exclude Tunneling for All URLs from host: " + hostname);
    }

    /**
     * Convert the passed url without the path and to lowercase
     */
    private static String normalizeHost(URL url) {
        // Any Throwable is caught, so exclude and isExcluded never fail here. A failing host
        // falls back to its own lowercased host name as the key.
        try {
            // Example: host mail.google.com reduces to google.com, so excluding one subdomain
            // covers every other subdomain of the same domain.
            return com.google.common.net.InternetDomainName.from(url.getHost()).topPrivateDomain().toString().toLowerCase();
        } catch (Throwable ex) {
            Log2.error("ExcludeDomainsFromTunnelling", ex);
            // A URL with no host maps to the empty key.
            return url.getHost() == null ? "" : url.getHost().toLowerCase();
        }
    }

    public static boolean isExcluded(URL url) {
        // A null URL is reported as excluded, while exclude only logs a null URL and adds nothing.
        if (url == null) return true;

        String hostname = normalizeHost(url);

        boolean exclude = excludedHosts.contains(hostname);

        Log2.verbose("ExcludeDomainsFromTunnelling",
                (exclude ? "!!!EXCLUDE" : " DON'T EXCLUDE")
                + " From tunneling: " + url);
        return exclude;
    }

    public static void excludeAll(Set<String> hosts) {
        for (String host : hosts) {
            try {
                // A malformed entry is logged and skipped, and the loop carries on with the
                // remaining hosts.
                exclude(new URL(host));
            } catch (MalformedURLException e) {
                Log2.error("ExcludeDomainsFromTunnelling", e.getLocalizedMessage(), e);
            }
        }
    }
}
