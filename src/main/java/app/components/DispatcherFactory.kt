/*
 * A Firebase component factory that looks up one of four qualified Executor components and wraps
 * it as a coroutine dispatcher. The companion holds one shared factory per index.
 */
package app.components

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The index picks which qualified Executor is looked up and wrapped as a coroutine dispatcher.
 */
class DispatcherFactory(val index: Int) : ComponentFactory<Any> {
  override fun create(container: ComponentContainer): Any =
    when (index) {
      // Index 0 reads the Executor qualified by dh.a_2, index 1 reads dh.c_2 and index 2 reads
      // dh.b_2. Any other index, 3 included, falls to dh.d_2.
      0 -> container.get(Qualified.qualified(dh.a_2::class.java, Executor::class.java)).asCoroutineDispatcher()
      1 -> container.get(Qualified.qualified(dh.c_2::class.java, Executor::class.java)).asCoroutineDispatcher()
      2 -> container.get(Qualified.qualified(dh.b_2::class.java, Executor::class.java)).asCoroutineDispatcher()
      else -> container.get(Qualified.qualified(dh.d_2::class.java, Executor::class.java)).asCoroutineDispatcher()
    }

  /**
   * Each field fixes its index once, so the same field always gives the same lookup.
   */
  companion object {
    @JvmField val blockingExecutors = DispatcherFactory(0)
    @JvmField val lightweightExecutors = DispatcherFactory(1)
    @JvmField val backgroundExecutors = DispatcherFactory(2)
    @JvmField val uiExecutors = DispatcherFactory(3)
  }
}
