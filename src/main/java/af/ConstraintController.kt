package af

import core.model.SdkInstance
import preference.PreferenceStore
import storage.DataAccessor

/** The trigger evaluator's storage for one instance: its preferences and its tables. */
class ConstraintController {
    var storageContainer: PreferenceStore? = null
    var sdkInstance: SdkInstance? = null
    var dataHolder: DataAccessor? = null
}
