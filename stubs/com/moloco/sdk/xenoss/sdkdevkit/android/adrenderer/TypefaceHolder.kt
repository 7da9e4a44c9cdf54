// Stands in for an obfuscated ad renderer class (adrenderer.m_2) that the app hands a font: setFont sets
// the typeface its text is drawn with.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.graphics.Typeface

class TypefaceHolder {
    var typeface: Typeface? = null
        private set

    fun setFont(value: Typeface) {
        typeface = value
    }
}
