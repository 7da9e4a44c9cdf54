// Stands in for the font request callbacks that a0.SwitchedFunction1's branch 26 answers: c when the font
// loaded, d when it failed.
package androidx.emoji2.text

import z1.TypefaceRequest as FontRequest
import z1.TypefaceResult as FontResult

open class p_2 {
    val loaded = LinkedHashMap<FontRequest, FontResult>()
    val failed = ArrayList<FontRequest>()

    fun c(request: FontRequest, result: FontResult) {
        loaded[request] = result
    }

    fun d(request: FontRequest) {
        failed.add(request)
    }
}
