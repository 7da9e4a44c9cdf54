package app.storage.db

import app.webview.WebViewProviderAdapter

/** The log line of a key-value store delete that failed. */
class StoreLogAction(@Suppress("UNUSED_PARAMETER") database: WebViewProviderAdapter, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> String {
    override fun invoke(): String = "KeyValueDao delete() : "
}
