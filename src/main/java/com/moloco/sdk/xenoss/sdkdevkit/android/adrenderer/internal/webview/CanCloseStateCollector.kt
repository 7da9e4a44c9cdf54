/*
 * Collects a snapshotFlow built by BooleanStateAction over stateHolder into a ParsedUrl collector
 * wrapping canClose. snapshotFlow never completes on its own, so collect suspends until cancelled.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.snapshotFlow

import com.moloco.sdk.internal.publisher.ParsedUrl

import k0.MutableState

import ou.b1_2

internal class CanCloseStateCollector(private val stateHolder: MutableState<Boolean>, private val canClose: b1_2<Boolean>) {
    suspend fun collect() {
        val flow = snapshotFlow(BooleanStateAction(stateHolder, 1))
        val stateMachine = canClose
        val collector = ParsedUrl(stateMachine, 5)
        flow.collect(collector)
    }
}
