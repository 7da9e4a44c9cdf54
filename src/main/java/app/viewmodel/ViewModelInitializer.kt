package app.viewmodel

/**
 * Registers a view model class that an [InitializerViewModelFactory] can create.
 *
 * @param viewModelClass          The ViewModel class.
 */
class ViewModelInitializer(
    val viewModelClass: Class<*>,
)
