package app.viewmodel

import androidx.lifecycle.c1_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.y0_2

/**
 * Factory that creates a view model for each class registered through a [ViewModelInitializer].
 *
 * @param initializers [ViewModelInitializer]s with which to initialize.
 */
class InitializerViewModelFactory(vararg initializers: ViewModelInitializer) : c1_2 {
    private val initializers: Array<out ViewModelInitializer>

    init {
        this.initializers = initializers
    }

    override fun a(modelClass: Class<*>, extras: ExtrasMap): y0_2 {
        var result: u0_2? = null
        for (initializer in initializers) {
            // Equality needs the exact class; a subclass of a registered class does not match.
            if (initializer.viewModelClass == modelClass) {
                // Every registered initializer builds the same view model type.
                result = u0_2()
            }
        }

        // A class with no initializer throws instead of yielding null.
        return result
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
