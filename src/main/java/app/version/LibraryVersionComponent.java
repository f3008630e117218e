package app.version;

import com.google.firebase.components.d_2;

public class LibraryVersionComponent {

  /**
   * A null name or version throws NullPointerException inside create.
   */
  public static d_2<?> component(String libraryName, String version) {
    return d_2.a(LibraryVersion.create(libraryName, version), LibraryVersion.class);
  }
}
