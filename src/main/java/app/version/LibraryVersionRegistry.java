/*
 * A process-wide holder of a set of library versions, created lazily with double-checked locking
 * on a volatile field so every thread sees one fully built instance. Readers get an unmodifiable
 * view of the live set, not a snapshot.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryVersionRegistry {
  private static volatile LibraryVersionRegistry instance;

  private final Set<LibraryVersion> libraries = new HashSet<>();

  /*package*/ LibraryVersionRegistry() {}

  /** Gets the shared instance of registry. */
  public static LibraryVersionRegistry getInstance() {
    // Copying into a local skips a second volatile read on the common path, where the instance
    // already exists.
    LibraryVersionRegistry result = instance;
    if (result == null) {
      synchronized (LibraryVersionRegistry.class) {
        result = instance;
        if (result == null) {
          instance = result = new LibraryVersionRegistry();
        }
      }
    }
    return result;
  }

  /*package*/ Set<LibraryVersion> getLibraries() {
    synchronized (libraries) {
      return Collections.unmodifiableSet(libraries);
    }
  }


}
