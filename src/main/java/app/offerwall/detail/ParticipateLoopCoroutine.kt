package app.offerwall.detail

internal suspend fun AbstractVideoDetailFragment.participateLoop() {
	var participationStarted = false
	getViewModel().remainingFlow.collect {
		if (it <= 0) {
			participationStarted = false
			getViewModel().emitEffect(CountdownComplete)
		} else {
			// The first count of 1 or 2 in a countdown starts participation; zero or below only completes.
			if (it < 3) {
				if (participationStarted) return@collect
				participationStarted = true
				getViewModel().emitEffect(ShowLoading)
				participateOrRedirect()
			} else {
				participationStarted = false
				getViewModel().emitEffect(UpdateCountdown(it))
			}
		}
	}
}
