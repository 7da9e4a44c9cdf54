// Stands in for Compose's font resolution as a0.SwitchedFunction1's branches 25 and 26 use it: a resolver
// (FontFamilyResolver) holding its platform loader (loader.adapter, a PlatformFontLoader), a request
// (TypefaceRequest: fontFamily, fontWeight, fontStyle), the default family (DefaultFontFamily), a
// loadable family (LoadableFontFamily) and a result (TypefaceResult: the typeface, and
// whether it loaded).
package z1

class FontFamilyResolver(@JvmField val loader: Loader) {
    class Loader(@JvmField val adapter: Any)
}

class TypefaceRequest(@JvmField val fontFamily: Any?, @JvmField val fontWeight: Int, @JvmField val fontStyle: Int)

open class DefaultFontFamily

open class LoadableFontFamily(val name: String)

class TypefaceResult(@JvmField val typeface: Any?, @JvmField val loaded: Boolean = true)

open class PlatformFontLoader {
    fun loadDefault(weight: Int, style: Int): Any? = android.graphics.Typeface.defaultFromStyle(style)

    fun load(family: LoadableFontFamily, weight: Int, style: Int): Any? =
        android.graphics.Typeface.create(family.name, style)
}
