package viewengine

import android.content.Context
import zn.CampaignMeta
import zn.ViewCreationMeta

/** The base of the in-app view engines: the context, campaign and screen a campaign's view is made for. */
open class BaseViewEngine(
    val context: Context,
    open val payload: CampaignMeta,
    val viewCreationMeta: ViewCreationMeta
)
