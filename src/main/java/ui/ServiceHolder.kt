/*
 * One class with two uses, picked by constructor. The kind-1 constructor holds an SdkInstance,
 * view metadata, a payload and a scale, and computeBounds uses them to work out the space left for
 * a container. The other constructor builds toggle targets: kind 0 starts or stops
 * PrimaryViewScanner and any other kind SecondaryViewScanner. The companion lazily creates one
 * kind-0 and one kind-2 instance.
 */
package ui

import app.inapp.style.InAppStyle
import com.facebook.appevents.g_2
import common.LogHolder
import common.TokenHolder
import core.model.Dimensions
import core.model.SdkInstance
import metrics.MetricsCollector
import notification.DataPoint
import primaryscan.PrimaryViewScanner
import secondaryscan.SecondaryViewScanner
import toggle.ToggleTarget
import zn.PayloadData
import zn.ViewCreationMeta

open class ServiceHolder : ToggleTarget {
    var viewMeta: ViewCreationMeta? = null
    var payload: PayloadData? = null
    /**
     * Always 0.0 for toggle instances.
     */
    var scale: Float
    /**
     * The SdkInstance for kind 1; otherwise whatever context object was passed in.
     */
    val mode: Any?
    val kind: Int

    constructor(sdkInstance: SdkInstance, viewCreationMeta: ViewCreationMeta, payload: PayloadData, scale: Float) {
        kind = 1
        mode = sdkInstance
        viewMeta = viewCreationMeta
        this.payload = payload
        this.scale = scale
    }

    // The second argument is accepted but not stored.
    constructor(kind: Int, viewCreationMeta: Any?, context: Any?) {
        this.kind = kind
        scale = 0.0f
        mode = context
    }

    /**
     * Only works on a kind-1 instance; on others the casts throw. For example, a 1080x1920 device
     * with 16 on every margin and a 50 status bar gives 1048 by 1838.
     */
    internal fun computeBounds(primaryContainerStyle: InAppStyle): Dimensions {
        val ctx = mode as SdkInstance
        val meta = viewMeta as ViewCreationMeta
        val margin = g_2.a0(ctx, meta.deviceDimensions, primaryContainerStyle.margin)

        return Dimensions(
            meta.deviceDimensions.width - margin.left - margin.right,
            meta.deviceDimensions.height - margin.top - margin.bottom - meta.statusBarHeight
        )
    }

    // Kind 0 drives the primary scanner, every other kind the secondary one.
    override fun setEnabled(isEnabled: Boolean) {
        when (kind) {
            0 -> if (isEnabled) {
                PrimaryViewScanner.start()
            } else {
                // Disabling only does work while a handler is set, so a second disable does
                // nothing.
                val handler = PrimaryViewScanner.handler
                if (handler != null) {
                    handler.removeCallbacks(PrimaryViewScanner.scanRunnable)
                    // Clearing the handler is what lets the next disable find nothing to remove.
                    PrimaryViewScanner.handler = null
                }
            }
            else -> if (isEnabled) {
                SecondaryViewScanner.start()
            } else {
                val handler = SecondaryViewScanner.handler
                if (handler != null) {
                    handler.removeCallbacks(SecondaryViewScanner.scanRunnable)
                    SecondaryViewScanner.handler = null
                }
            }
        }
    }

    companion object {
        @JvmField
        var primaryInstance: ServiceHolder? = null
        @JvmField
        var secondaryInstance: ServiceHolder? = null

        /**
         * Created on first call; every later call returns the same kind-0 instance, which drives
         * the primary scanner.
         */
        @JvmStatic
        fun getPrimaryInstance(): ServiceHolder {
            if (primaryInstance == null) {
                primaryInstance = ServiceHolder(kind = 0, context = MetricsCollector(), viewCreationMeta = DataPoint())
            }
            return primaryInstance!!
        }

        @JvmStatic
        fun getSecondaryInstance(): ServiceHolder {
            if (secondaryInstance == null) {
                // Kind 2 takes setEnabled's else branch, so this instance drives the secondary
                // scanner.
                secondaryInstance = ServiceHolder(kind = 2, context = TokenHolder(1), viewCreationMeta = LogHolder(1))
            }
            return secondaryInstance!!
        }
    }
}
