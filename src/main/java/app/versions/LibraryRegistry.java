package app.versions;

import java.util.HashSet;

/**
 * Holds library versions that are reported in addition to the built-in set.
 */
public final class LibraryRegistry {

  public static volatile LibraryRegistry instance;

  /**
   * Readers synchronize on this set before wrapping it, as VersionReport does.
   */
  public final HashSet libraries;

  /**
   * Every value of i creates the same empty set.
   */
  public LibraryRegistry(int i) {
    switch (i) {
      case 1:
        libraries = new HashSet();
        return;
      default:
        libraries = new HashSet();
        return;
    }
  }
}
