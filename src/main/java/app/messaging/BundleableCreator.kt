package app.messaging

import android.os.Bundle

/** Makes a BundleableItem again from the Bundle it was written to. */
interface BundleableCreator {
    fun fromBundle(bundle: Bundle): BundleableItem
}
