/*
 * Keeps the arguments of a text field content call so the composer can run it again. Each call
 * passes the stored text, state, style, callback, line limits and changed flags, together with the
 * given composer, to LocaleTagResolver.render.
 */
package ui.text.lambdas

import app.billing.LocaleTagResolver
import config.InAppConfig
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import runtime.ComposeComposer
import text.TextStyle

class TextFieldContentLambda(  val text: String,
                               val state: InAppConfig,
                               val style: TextStyle,
                               val onChange: Function1<Any?, Unit>,
                               val minLines: Int,
                               val singleLine: Boolean,
                               val maxLines: Int,
                               val changed: Int
) : Lambda<Unit>(2), Function2<ComposeComposer, Int, Unit> {
    override fun invoke(composer: ComposeComposer, changedValue: Int) {
        // Re-runs the content with the stored arguments, forcing the lowest changed bit
        val updated = changed or 1
        
        // The changedValue argument is ignored; only the stored mask, with bit 0 set, is
        // forwarded, so a stored 6 becomes 7.
        LocaleTagResolver.render( text, state, style, onChange, minLines, singleLine, maxLines, composer, updated )
        
    }
}
