// Stands in for Compose's back-press callback (Compose is not served): a is set once back was
// pressed, c is told of it.
package backhandler

class BackHandlerCallback(@JvmField var c: Function0<*>?) {
    @JvmField var a = false
}
