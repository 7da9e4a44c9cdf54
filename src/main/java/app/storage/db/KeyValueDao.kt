package app.storage.db

import app.webview.WebViewProviderAdapter

/** Reads and writes the KEY_VALUE_STORE table of the instance's database. */
class KeyValueDao(val database: WebViewProviderAdapter)
