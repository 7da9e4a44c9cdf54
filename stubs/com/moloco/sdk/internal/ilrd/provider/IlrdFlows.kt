// Stands in for Moloco's impression-level revenue data source and target (the SDK is not
// served): each holds the latest revenue event (a state flow) and the stream of them (a shared
// flow); nothing is ever published here.
package com.moloco.sdk.internal.ilrd.provider

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class IlrdSource {
    @JvmField
    val mutableStateFlow = MutableStateFlow<Any?>(null)

    @JvmField
    val mutableSharedFlow = MutableSharedFlow<Any?>()
}

class IlrdTarget {
    @JvmField
    val mutableStateFlow = MutableStateFlow<Any?>(null)

    @JvmField
    val mutableSharedFlow = MutableSharedFlow<Any?>()
}
