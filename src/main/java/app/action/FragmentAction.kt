package app.action

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.web.WebFragment

/**
 * A web page's file input in the in-app browser ([kind] 1): the picker opens from the fragment,
 * whose onActivityResult hands the picked file back to the page.
 */
class FragmentAction(val owner: WebFragment, val kind: Int) :
    (ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Boolean {
    override fun invoke(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams): Boolean {
        // A chooser still open answers with nothing before the new one takes its place.
        owner.filePathCallback?.onReceiveValue(null)
        owner.filePathCallback = callback
        owner.startActivityForResult(params.createIntent(), WebFragment.REQUEST_FILE)
        return true
    }
}
