/*
 * An immutable pair of library name and version, both required to be non-null. Equality accepts
 * any LibraryVersion with an equal name and version, and the hash mixes both fields, so duplicates
 * collapse in the hash sets that hold these values.
 */
package app.version;

final class AutoLibraryVersion extends LibraryVersion {
  private final String libraryName;
  private final String version;

  AutoLibraryVersion(String libraryName, String version) {
    // Each null check throws a NullPointerException that names the missing field.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public String getLibraryName() {
    return libraryName;
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return (this.libraryName.equals(that.getLibraryName()))
          && (this.version.equals(that.getVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field in turn, so the hash depends on which value
    // holds which field.
    int h = 1;
    h *= 1000003;
    h ^= libraryName.hashCode();
    h *= 1000003;
    h ^= version.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Example: name "a" and version "1" give "LibraryVersion{libraryName=a, version=1}".
    return "LibraryVersion{"
        + "libraryName=" + libraryName + ", "
        + "version=" + version
        + "}";
  }

}
