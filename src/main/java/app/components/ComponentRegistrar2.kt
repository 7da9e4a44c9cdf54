package app.components

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The index picks which qualified Executor is looked up and wrapped as a coroutine dispatcher.
 */
class ComponentRegistrar2(val index: Int) : ComponentFactory<Any> {
  override fun create(container: ComponentContainer): Any =
    when (index) {
      0 -> container.get(Qualified.qualified(dh.a_2::class.java, Executor::class.java)).asCoroutineDispatcher()
      1 -> container.get(Qualified.qualified(dh.c_2::class.java, Executor::class.java)).asCoroutineDispatcher()
      2 -> container.get(Qualified.qualified(dh.b_2::class.java, Executor::class.java)).asCoroutineDispatcher()
      else -> container.get(Qualified.qualified(dh.d_2::class.java, Executor::class.java)).asCoroutineDispatcher()
    }

  companion object {
    @JvmField val blockingExecutors = ComponentRegistrar2(0)
    @JvmField val lightweightExecutors = ComponentRegistrar2(1)
    @JvmField val backgroundExecutors = ComponentRegistrar2(2)
    @JvmField val uiExecutors = ComponentRegistrar2(3)
  }
}
