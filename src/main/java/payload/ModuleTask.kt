package payload

/** A module's task an envelope carries. */
class ModuleTask(val name: String, val data: Any?)
