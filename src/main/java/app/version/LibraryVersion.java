/*
 * An abstract name-and-version pair whose create method returns the concrete value class, so
 * callers never construct it directly.
 */
package app.version;

import com.google.auto.value.AutoValue;

@AutoValue
abstract class LibraryVersion {
  static LibraryVersion create(String libraryName, String version) {
    return new AutoLibraryVersion(libraryName, version);
  }

  public abstract String getLibraryName();
  public abstract String getVersion();
}
