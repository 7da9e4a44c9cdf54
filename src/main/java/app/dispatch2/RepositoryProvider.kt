/*
 * Supplies one of two values on invoke, exposed as two shared instances. Kind 0 builds a new
 * EventStream.interval(3, 3, SECONDS) stream on each call, observed on SchedulerProvider's
 * scheduler. Any other kind returns g.value cast to TrackingRepository.
 */
package app.dispatch2

import co.vellezo.offerwall.data.repo.TrackingRepository

import reactive.EventStream
import reactiveandroid.SchedulerProvider

import java.util.concurrent.TimeUnit

class RepositoryProvider(val kind: Int) : Function0<Any> {

  override operator fun invoke() : Any {
    return when (kind) {
          0 -> EventStream.interval(3, 3, TimeUnit.SECONDS).observeOn(SchedulerProvider.scheduler())
          else -> co.vellezo.offerwall.b_2.g.value as TrackingRepository
        }
    }

    companion object {
      @JvmField
      val intervalProvider = RepositoryProvider(0)
      @JvmField
      val repositoryProvider = RepositoryProvider(1)
    }
}
