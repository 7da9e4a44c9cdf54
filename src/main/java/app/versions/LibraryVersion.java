/*
 * Immutable value pairing a library name with a version string. It is compared and hashed on both
 * fields and printed in a braced name=value form.
 */
package app.versions;

import app.common2.SdkUtils;

public final class LibraryVersion {

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // Only version is null-checked; libraryName must also be non-null, because equals and hashCode
    // dereference it.
    if (version == null) {
      throw new NullPointerException("Null version");
    } else {
      this.version = version;
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else {
      if (obj instanceof LibraryVersion) {
        LibraryVersion libraryversion = (LibraryVersion) obj;
        if (libraryName.equals(libraryversion.libraryName) &&
            version.equals(libraryversion.version)) {
          return true;
        }
      }
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Mixes both hashes with the multiplier 1000003, which 0xf4243 also equals. The product may
    // overflow and wrap, which still gives a valid hash.
    return version.hashCode() ^ (1000003 * (libraryName.hashCode() ^ 0xf4243));
  }

  @Override
  public final String toString() {
    StringBuilder stringbuilder = new StringBuilder("LibraryVersion{");
    stringbuilder.append("libraryName=");
    stringbuilder.append(libraryName);
    stringbuilder.append(", ");
    stringbuilder.append("version=");
    // Finishes the string by handing the builder, the version and the closing brace to
    // SdkUtils.appendTwoStrings.
    return SdkUtils.appendTwoStrings(stringbuilder, version, "}");
  }

  public final String libraryName;
  public final String version;
}
