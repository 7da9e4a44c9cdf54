/*
 * Lazily builds one of four log messages, chosen by kind, each ending with value. Kind 3, or any
 * unlisted kind, gives the database field text.
 */
package inapp3

class JsInterfaceLogWithValue(val value: String, val kind: Int) : () -> String {
    override fun invoke(): String
        = when (kind) {
            0 -> "InApp_8.6.0_HtmlJavaScriptInterface trackClick() : payload: $value"
            1 -> "InApp_8.6.0_HtmlJavaScriptInterface trackRating() : $value"
            2 -> "Core_StorageUtils clearEncryptedSharedPreferences(): deleting shared preferences : $value"
            else -> "Core_DatabaseUtils isFieldExists() : TableName: MESSAGES, Field Name: $value"
        }

    /**
     * owner is accepted here but not kept.
     */
    constructor(owner: HtmlJavaScriptInterface, value: String, kind: Int) : this(value, kind)
}
