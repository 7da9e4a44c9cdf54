package app.model

/** The app's version name and code, as the SDK reports them. */
class AppMeta(val versionName: String, val versionCode: Int) {
    override fun toString(): String = "AppMeta(versionName='$versionName', versionCode=$versionCode)"
}
