package exception

/** A module's state is not there: the module is not loaded, or a part it needs is missing. */
class ModuleException(message: String? = null) : Exception(message)
