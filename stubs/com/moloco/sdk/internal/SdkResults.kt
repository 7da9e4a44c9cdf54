// Stands in for Moloco's request results (the SDK is not served): a request that succeeded with
// its value, or failed with its error; an SDK initialisation ends in one of them.
package com.moloco.sdk.internal

open class SdkInitResult

class RequestSuccess(@JvmField val value: Any?) : SdkInitResult()

class RequestFailure(@JvmField val error: Any?) : SdkInitResult()

/** An ad's display settings as its bid response gave them. */
class AdSettings
