package app.offerwall.detail

private suspend fun AbstractVideoDetailFragment.participateLoop() {
	viewModel.remainingFlow.collect {
		if (it <= 0) {
			viewModel.emitEffect(CountdownComplete)
		} else {
			// Counts of 1 or 2 start participation; zero or below only completes.
			if (it < 3) {
				viewModel.emitEffect(ShowLoading)
				participateOrRedirect()
			} else {
				viewModel.emitEffect(UpdateCountdown(it))
			}
		}
	}
}
