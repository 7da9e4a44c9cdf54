// Stands in for an image library's obfuscated static holder (com.bumptech.glide.b_2), on which the
// app keeps shared flags: f is whether the app is a debuggable build, stored at SDK start; e is whether the app is in the foreground; e(value) checks a provided value is not null; b, c and
// d are the offerwall's debug switches (Vellezo.setDebug); q and j are the offerwall's debug and
// error log (message, or format and arguments), q writing only while b is on; w is its warning
// log (a web page's load error); l is a bitmap's size in bytes.
package com.bumptech.glide

import android.util.Log

object b_2 {
    @JvmField
    var f = false

    /** Whether the app is in the foreground. */
    @JvmField
    var e = false

    /** [value], which a provider must not hand out as null. */
    @JvmStatic
    fun e(value: Any?): Any = requireNotNull(value) { "Cannot return null from a provider" }

    @JvmField
    var b = false

    @JvmField
    var c = false

    @JvmField
    var d = false

    private const val TAG = "Vellezo"

    private fun text(message: String?, args: Array<out Any?>): String =
        if (message == null) "null" else if (args.isEmpty()) message else String.format(message, *args)

    @JvmStatic
    fun q(message: String?, vararg args: Any?) {
        if (b) Log.d(TAG, text(message, args))
    }

    @JvmStatic
    fun w(message: String?, vararg args: Any?) {
        Log.w(TAG, text(message, args))
    }

    @JvmStatic
    fun j(message: String?, vararg args: Any?) {
        Log.e(TAG, text(message, args))
    }

    /** A bitmap's size in bytes, as an image cache counts it. */
    @JvmStatic
    fun l(bitmap: android.graphics.Bitmap): Int = bitmap.allocationByteCount
}
