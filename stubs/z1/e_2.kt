// Stands in for Compose's font resolution as a0.SwitchedFunction1's branches 25 and 26 use it: a resolver (e_2)
// holding its platform loader (e.a, a n_2), a request (p_2: family a, weight b, style c), the
// default family (b_2), a loadable family (k) and a result (q_2: the typeface a, cacheable b).
package z1

class e_2(@JvmField val e: Loader) {
    class Loader(@JvmField val a: Any)
}

class p_2(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Int)

open class b_2

open class k(val name: String)

class q_2(@JvmField val a: Any?, @JvmField val b: Boolean = true)

open class n_2 {
    fun c(weight: Int, style: Int): Any? = android.graphics.Typeface.defaultFromStyle(style)

    fun b(family: k, weight: Int, style: Int): Any? =
        android.graphics.Typeface.create(family.name, style)
}
