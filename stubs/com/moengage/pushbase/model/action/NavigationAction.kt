// Stands in for MoEngage push's navigation action (MoEngage is not served): where a notification
// click leads, with the key-value pairs it carries.
package com.moengage.pushbase.model.action

import android.os.Bundle

class NavigationAction(
    val actionType: String,
    val navigationType: String,
    val navigationUrl: String,
    val keyValuePairs: Bundle? = null
) {
    override fun toString(): String =
        "NavigationAction(actionType='$actionType', navigationType='$navigationType', navigationUrl='$navigationUrl')"
}
