/*
 * Pushes the fixed Korean "ad unavailable" text to the view model's unavailable-events flow.
 */
package app.offerwall.detail2

internal class AdUnavailableEmitter(private val viewModel: AdDetailViewModel) {

	suspend fun emit() {
		viewModel.unavailableEvents.emit("참여할 수 없는 광고입니다.")
	}
}
