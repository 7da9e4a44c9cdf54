package utils

/** The native view engine's lines: 28 its container made, 29 the view could not be made. */
class CoreLogSupplier(private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        28 -> "InApp_8.6.0_NativeViewEngine createInApp() : created primary container"
        else -> "InApp_8.6.0_NativeViewEngine createInApp() : "
    }
}
