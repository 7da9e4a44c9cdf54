package registry

import androidx.activity.result.ActivityResultRegistry

/**
 * A screen that launches activities for their result through its result registry.
 */
interface RegistryOwner {
    val activityResultRegistry: ActivityResultRegistry
}
