package app.offerwall.detail

internal suspend fun AbstractVideoDetailFragment.participateLoop() {
	getViewModel().remainingFlow.collect {
		if (it <= 0) {
			getViewModel().emitEffect(CountdownComplete)
		} else {
			// Counts of 1 or 2 start participation; zero or below only completes.
			if (it < 3) {
				getViewModel().emitEffect(ShowLoading)
				participateOrRedirect()
			} else {
				getViewModel().emitEffect(UpdateCountdown(it))
			}
		}
	}
}
