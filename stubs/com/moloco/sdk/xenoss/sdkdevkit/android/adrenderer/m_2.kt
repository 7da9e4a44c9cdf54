// Stands in for an obfuscated ad renderer class (adrenderer.m_2) that the app hands a font: f sets
// the typeface its text is drawn with.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.graphics.Typeface

class m_2 {
    var typeface: Typeface? = null
        private set

    fun f(value: Typeface) {
        typeface = value
    }
}
