package support

/** Two values carried together to a task. */
class ObjectPair(val first: Any?, val second: Any?)
