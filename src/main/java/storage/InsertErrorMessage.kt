package storage

import app.webview.WebViewProviderAdapter

/** The log line of a database insert that failed. */
class InsertErrorMessage(private val adapter: WebViewProviderAdapter) : () -> String {
    override fun invoke(): String = "Core_DatabaseHelper insert() : "
}
