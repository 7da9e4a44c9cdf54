package zn

import core.model.Dimensions

/** The screen a campaign's view is made for: its size, the status bar's and navigation bar's heights. */
class ViewCreationMeta(val deviceDimensions: Dimensions, val statusBarHeight: Int, val navigationBarHeight: Int) {
    override fun toString(): String =
        "ViewCreationMeta(deviceDimensions=$deviceDimensions, statusBarHeight=$statusBarHeight, navigationBarHeight=$navigationBarHeight)"
}
