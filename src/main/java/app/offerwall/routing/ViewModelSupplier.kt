/*
 * Resolves a lazily held owner when invoked: index 0 returns its ViewModelStore, any other index
 * returns its default CreationExtras, or CreationExtras.Empty when the owner has no default
 * factory. Reading the Lazy inside invoke delays creating the owner until the store or extras are
 * first requested.
 */
package app.offerwall.routing

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelSupplier(
    private val lazyOwner: Lazy<*>,
    private val index: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (index) {
            0 -> {
                return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            }
            else -> {
                val value = lazyOwner.value as ViewModelStoreOwner
                val creationOwner = value as? HasDefaultViewModelProviderFactory
                return creationOwner?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        }
    }
}
