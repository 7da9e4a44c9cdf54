// Stands in for MoEngage's in-app module entry (MoEngage is not served). The app carries the
// in-app module, so the class is there and the SDK finds it; the module's work is done by the
// in-app classes it reaches (inapp2.InAppModule).
package com.moengage.inapp.internal

class InAppHandlerImpl
