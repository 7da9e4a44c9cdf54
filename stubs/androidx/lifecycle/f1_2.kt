// Stands in for androidx.lifecycle's ViewModelStoreOwner under its obfuscated name (lifecycle is not served).
package androidx.lifecycle

typealias f1_2 = ViewModelStoreOwner
