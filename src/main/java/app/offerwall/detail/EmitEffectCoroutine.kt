/*
 * Sends an effect into the view model's buffered event channel, suspending when the buffer is
 * full.
 */
package app.offerwall.detail

internal suspend fun OfferwallViewModel.emitEffectSuspend(effect: ViewEffect) {
    _events.send(effect)
}
