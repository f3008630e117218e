/*
 * Wraps one library name and version as a value component added to the container's set of
 * LibraryVersion entries.
 */
package app.version;

import com.google.firebase.components.Component;

public class LibraryVersionComponent {

  public static Component<?> component(String libraryName, String version) {
    return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
  }
}
