/*
 * Keeps a fixed set of URL strings and, on applyDefaults, hands them to TunnelExclusions, which
 * parses each one and stores its normalized host key; calling it again adds no new keys.
 */
package app.tunnel;

import java.util.HashSet;
import java.util.Set;

public class DefaultExcludedDomains {

    private static final Set<String> defaultHosts = new HashSet<>();

    static {
        defaultHosts.add("https://portal.example");
        defaultHosts.add("https://api.example");
        defaultHosts.add("https://api-eu.example");
        defaultHosts.add("https://files.example");
        defaultHosts.add("https://files-eu.example");
    }

    public static void applyDefaults() {
        TunnelExclusions.excludeAll(defaultHosts);
    }

}
