// Stands in for androidx.lifecycle's saved-state support (obfuscated; lifecycle is not served): the
// view model of an owner's store that keeps the saved-state handles by key.
package androidx.lifecycle

object SavedStateHandleSupport {
    private const val KEY = "androidx.lifecycle.internal.SavedStateHandlesVM"

    class SavedStateHandlesVM : ViewModel() {
        val handles = LinkedHashMap<String, SavedStateHandle>()
    }

    @JvmStatic
    fun getSavedStateHandlesVM(owner: ViewModelStoreOwner): SavedStateHandlesVM = ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory())[KEY, SavedStateHandlesVM::class.java]
}
