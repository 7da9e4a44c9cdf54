package altedor

/** The trigger evaluator module's handler, looked up once; null when the module is not in the app. */
object LazyHolder {
    @JvmField
    val evaluatorLazy: Lazy<Any?> = lazy { AlteDorLoader(0, 2).invoke() }
}
