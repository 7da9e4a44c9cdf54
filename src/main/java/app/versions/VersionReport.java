/*
 * Builds a version line in two parts. The set passed to the constructor is formatted once, and
 * describe appends whatever the shared LibraryRegistry holds at call time.
 */
package app.versions;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class VersionReport {

  public final String describe() {
    String s = versions;
    LibraryRegistry instance = registry;
    Set set;
    synchronized (instance.libraries) {
      set = Collections.unmodifiableSet(instance.libraries);
    }
    // With no registered extras the fixed part is returned as is. Otherwise one space separates it
    // from the extras, so an empty fixed part gives a leading space.
    if (set.isEmpty())
      return s;
    StringBuilder stringbuilder = new StringBuilder();
    stringbuilder.append(s);
    stringbuilder.append(' ');
    Set set1;
    synchronized (instance.libraries) {
      set1 = Collections.unmodifiableSet(instance.libraries);
    }
    stringbuilder.append(formatVersions(set1));
    return stringbuilder.toString();
  }

  public final String versions;
  public final LibraryRegistry registry;

  public VersionReport(Set set, LibraryRegistry libraryregistry) {
    versions = formatVersions(set);
    registry = libraryregistry;
  }

  public static String formatVersions(Set set) {
    StringBuilder stringbuilder = new StringBuilder();
    for (Iterator iterator = set.iterator(); iterator.hasNext();) {
      LibraryVersion libraryversion = (LibraryVersion) iterator.next();
      stringbuilder.append(libraryversion.libraryName);
      stringbuilder.append('/');
      stringbuilder.append(libraryversion.version);
      // Spaces go only between entries, so a/1 and b/2 give "a/1 b/2". Order follows the set's
      // iteration, and an empty set gives an empty string.
      if (iterator.hasNext())
        stringbuilder.append(' ');
    }

    return stringbuilder.toString();
  }
}
