/*
 * Builds a user-agent string of space-separated "name/version" tokens. Versions from the container
 * are formatted once, at construction. Versions in the registry are formatted on every call and
 * appended after a space, so later registry changes show without a rebuild. Token order follows
 * the sets' iteration order.
 */
package app.version;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider implements UserAgent {
    private final String baseUserAgent;
    private final LibraryVersionRegistry registry;

    /*package*/ UserAgentProvider(
            Set<LibraryVersion> loggedLibraryVersions, LibraryVersionRegistry registry) {
        baseUserAgent = buildUserAgent(loggedLibraryVersions);
        this.registry = registry;
    }

    /**
     * Example: versions a/1 and b/2 give "a/1 b/2"; an empty set gives "".
     */
    private static String buildUserAgent(Set<LibraryVersion> versions) {
        StringBuilder userAgent = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion duple = iterator.next();
            userAgent.append(duple.getLibraryName()).append('/').append(duple.getVersion());
            if (iterator.hasNext()) {
                userAgent.append(' ');
            }
        }
        return userAgent.toString();
    }

    @Override
    public String getUserAgent() {
        // Example: base "a/1" with c/3 in the registry gives "a/1 c/3"; with an empty base and a
        // non-empty registry, the result starts with a space.
        if (registry.getLibraries().isEmpty()) {
            return baseUserAgent;
        }
        return baseUserAgent + " " + buildUserAgent(registry.getLibraries());
    }

    public static Component<UserAgent> component() {
        Component.Builder builder = Component.builder(UserAgent.class);
        // The set dependency lets the factory read every LibraryVersion through container.setOf.
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(LibraryVersionFactory.getInstance());
        return builder.build();
    }
}
