/*
 * Component factory that looks up one qualified Executor in the container and returns the result
 * of passing it to ExecutorHelper.toDispatcher. type picks the qualifier: 1 is blocking, 2 is
 * lightweight, 3 is background, and any other value is the UI executor. The companion holds one
 * shared factory for each type from 0 to 4.
 */
package executor

import components.ComponentFactory
import components.Qualified
import containers.ComponentContainer
import dispatchers.ExecutorHelper
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.LightweightQualifier
import qualifiers.UiQualifier
import java.util.concurrent.Executor

class ExecutorProvider(val type: Int) : ComponentFactory {
    override fun create(container: ComponentContainer): Any {
        when (type) {
            1 -> {
                val blocking = container.get(Qualified(BlockingQualifier::class.java, Executor::class.java)) as Executor
                return ExecutorHelper.toDispatcher(blocking)
            }
            2 -> {
                val job = container.get(Qualified(LightweightQualifier::class.java, Executor::class.java)) as Executor
                return ExecutorHelper.toDispatcher(job)
            }
            3 -> {
                val job = container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java)) as Executor
                return ExecutorHelper.toDispatcher(job)
            }
            else -> {
                val ui = container.get(Qualified(UiQualifier::class.java, Executor::class.java)) as Executor
                return ExecutorHelper.toDispatcher(ui)
            }
        }
    }

    companion object {
        /**
         * ZERO and FOUR both fall to the else branch, so they give the same UI-backed result.
         */
        val ZERO = ExecutorProvider(0)
        val ONE = ExecutorProvider(1)
        val TWO = ExecutorProvider(2)
        val THREE = ExecutorProvider(3)
        val FOUR = ExecutorProvider(4)
    }
}
