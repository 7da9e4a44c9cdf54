/*
 * Presenter-facing view type: an offerwall fragment that is also an OfferwallView.
 */
package app.offerwall.pager

import app.ui2.BaseOfferwallFragment
import app.ui2.OfferwallView

abstract class OfferListView : BaseOfferwallFragment(), OfferwallView
