// Stands in for the Chromium WebView support library's ProfileStoreBoundaryInterface: the boundary type that
// a provider's invocation handler is proxied to (no member of it is called here).
package org.chromium.support_lib_boundary;

public interface ProfileStoreBoundaryInterface {
}
