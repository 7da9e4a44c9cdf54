/*
 * Runs the user-info sync on Dispatchers.IO, suspending the caller until it finishes.
 */
package app.offerwall.detail2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UserInfoSyncLauncher(private val viewModel: AdDetailViewModel) {

	suspend fun run() = withContext(Dispatchers.IO) {
		UserInfoSyncCoroutine(viewModel).sync()
	}
}
