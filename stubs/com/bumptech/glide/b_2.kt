// Stands in for an image library's obfuscated static holder (com.bumptech.glide.b_2), on which the
// app keeps shared flags: f is whether the app is a debuggable build, stored at SDK start.
package com.bumptech.glide

object b_2 {
    @JvmField
    var f = false
}
