package concurrent

import java.util.concurrent.FutureTask

/** A task whose result can be waited for or cancelled. */
class ListenableTask<T>(callable: () -> T) : FutureTask<T>(callable)
