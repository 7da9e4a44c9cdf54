// Stands in for MoEngage push's navigation action (MoEngage is not served): where a notification
// click leads.
package com.moengage.pushbase.model.action

class NavigationAction(val actionType: String, val navigationType: String, val navigationUrl: String) {
    override fun toString(): String =
        "NavigationAction(actionType='$actionType', navigationType='$navigationType', navigationUrl='$navigationUrl')"
}
