// Stands in for Compose's holder of an Android view (Compose UI is not served): the view it hosts.
package viewinterop

import android.view.View

class ViewHolderHost(var typedView: View?)
