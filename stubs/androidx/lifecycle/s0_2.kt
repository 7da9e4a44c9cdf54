// Stands in for androidx.lifecycle's saved-state support (obfuscated; lifecycle is not served): the
// view model of an owner's store that keeps the saved-state handles by key.
package androidx.lifecycle

object s0_2 {
    private const val KEY = "androidx.lifecycle.internal.SavedStateHandlesVM"

    class Handles : ViewModel() {
        val handles = LinkedHashMap<String, SavedStateHandle>()
    }

    @JvmStatic
    fun f(owner: ViewModelStoreOwner): Handles = ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory())[KEY, Handles::class.java]
}
