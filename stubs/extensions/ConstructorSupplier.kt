// Stands in for ExoPlayer's extension loader's constructor supplier (not served): the constructor
// of an extension's extractor, or ClassNotFoundException when the extension is absent.
package extensions

import java.lang.reflect.Constructor

fun interface ConstructorSupplier {
    @Throws(ClassNotFoundException::class)
    fun getConstructor(): Constructor<*>?
}
