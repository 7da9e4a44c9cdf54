/*
 * Deferred log text for container margins. The engine constructor selects the updated-margin
 * message, and the margin-only constructor selects the transformMargin message.
 */
package app.inapp.view

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import styling.Margin as ContainerMargin

class MarginLogMessage private constructor(private val id: Int ,val margin: ContainerMargin) : Lambda<Any?>(0), Function0<Any?>{
    /**
     * engine is not stored; passing it only selects id 0.
     */
    constructor(engine: HtmlViewEngine, margin: ContainerMargin) : this(0,margin)

    constructor(margin: ContainerMargin) : this(1,margin)

    override fun invoke(): String = when(id){
        0 -> "InApp_8.6.0_BaseViewEngine setContainerMargin(): Updated InApp Container Margin dimensions : $margin"
        else ->  "InApp_8.6.0_ViewEngineUtils transformMargin() : Margin: $margin"
    }
}
