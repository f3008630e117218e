package app.version;

import com.google.firebase.components.d_2;
import com.google.firebase.components.n_2;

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
     * Joins name/version pairs with single spaces in set iteration order, e.g. "a/1 b/2". An empty
     * set gives "".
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
        // Registry entries are appended after the base string, separated by one space.
        if (registry.getLibraries().isEmpty()) {
            return baseUserAgent;
        }
        return baseUserAgent + " " + buildUserAgent(registry.getLibraries());
    }

    public static d_2<UserAgent> component() {
        d_2.b_2 builder = d_2.a(UserAgent.class);
        builder.a(n_2.c(LibraryVersion.class));
        builder.a(LibraryVersionFactory.getInstance());
        return builder.b();
    }
}
