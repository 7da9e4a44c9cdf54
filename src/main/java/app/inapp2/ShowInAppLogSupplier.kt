package app.inapp2

/**
 * The view handler's lines while showing [campaign]: 0 building, 1 another campaign visible, 2
 * checking, 3 it fits the screen, 4 attaching, 5 its view could not be made.
 */
class ShowInAppLogSupplier(private val owner: Any?, private val campaign: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "InApp_8.6.0_ViewHandler buildAndShowInApp() : will build and show $campaign"
        1 -> "InApp_8.6.0_ViewHandler buildAndShowInApp() : another campaign visible, cannot show $campaign"
        2 -> "InApp_8.6.0_ViewHandler buildAndShowInApp() : will check whether $campaign can be shown"
        3 -> "InApp_8.6.0_ViewHandler buildAndShowInApp() : $campaign fits the screen"
        4 -> "InApp_8.6.0_ViewHandler buildAndShowInApp() : will add $campaign to the view hierarchy"
        else -> "InApp_8.6.0_ViewHandler buildAndShowInApp() : Could not create view for $campaign"
    }
}
