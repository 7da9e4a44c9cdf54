package com.moloco.sdk.internal.services.init

import com.moloco.sdk.internal.SdkInitResult

/**
 * This contains the result of SDK initialization.
 *
 * @property sdkInitResult The result of the SDK initialization.
 * @property fetchType The type of fetch that was performed.
 */
internal data class FetchState(val sdkInitResult: SdkInitResult, val fetchType: String)
