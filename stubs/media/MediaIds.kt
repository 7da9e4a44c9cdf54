// Stands in for ExoPlayer's well-known ids: the nil scheme UUID of a session with no DRM scheme.
package media

import java.util.UUID

object MediaIds {
    @JvmField
    val schemeUuid: UUID = UUID(0L, 0L)
}
