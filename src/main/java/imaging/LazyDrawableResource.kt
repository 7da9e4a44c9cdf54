package imaging

import android.content.res.Resources
import core.ImageResource

/** An image to be drawn with the given resources, made into a drawable only when it is used. */
class LazyDrawableResource(val resources: Resources, val resource: ImageResource) : ImageResource
