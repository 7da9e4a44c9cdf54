// Stands in for a Compose view's weak reference to its owner (obfuscated; Compose UI is not served).
package androidx.compose.ui.platform

import java.lang.ref.WeakReference

class WeakOwnerReference(owner: Any?) : WeakReference<Any?>(owner)
