package app.control

import core.model.SdkInstance

/** A lazily built part of the instance's core controller. */
internal class ModuleComponent(val sdkInstance: SdkInstance)
