package modules

/** A module's controller, as the core keeps it for the module. */
interface ModuleController
