/*
 * Implements several unrelated single-method callback interfaces in one class, and the
 * constructor's kind picks the branch taken in accept, apply, onCompleted and then. The methods a,
 * fromBundle and create ignore kind: a converts a Long with MillisToSeconds, fromBundle rebuilds a
 * be.CueData from a Bundle, and create builds a VersionReport from a component container. Each
 * instance serves the role chosen at creation; for example, kind 0 is the error consumer in
 * AdListPresenter.loadListEntity. kind is the only field and never changes after construction.
 */
package app.dispatch2

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import androidx.core.view.ViewCompat
import com.applovin.impl.AdResponse
import com.applovin.impl.AdResponseJson
import com.applovin.impl.s3_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.MillisToSeconds
import com.applovin.impl.AdResponseParts
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.fensatix.FensaTix
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

class DispatchCallback(val kind: Int) :
    ComponentFactory<Any>,
    app.messaging.BundleableCreator,
    SuccessContinuation<Any?, Any?>,
    io.reactivex.functions.Consumer<Any?>, r.Mapper, s3_2.b_2, com.facebook.internal.FeatureCallback {

    /**
     * The argument must be a Long; anything else throws ClassCastException before MillisToSeconds.convert runs.
     */
    override fun a(o: Any?): Any? {
        o as Long
        return MillisToSeconds.convert(o)
    }

    override fun accept(o: Any?) {
        if (kind == 0) {
            // Kind 0 hands the value to ErrorOrRefreshHandler.LOG_ERROR, which requires a non-null
            // Throwable.
            ErrorOrRefreshHandler.LOG_ERROR.invoke(o)
            return
        }
        // the other kinds only check the type of the value
        if (kind == 3) {
            o as Unit?
            return
        }
        o as Throwable?
    }

    /**
     * The cast runs first for every kind. Kinds 10 to 22 have their own targets except 18, which
     * falls to AdResponseParts.json like any other kind.
     */
    override fun apply(o: Any?): Any? {
        o as AdResponse?

        return when (kind) {
            10 -> AdResponseJson.of(o)
            11 -> com.applovin.impl.sdk.ad.b_2.t(o)
            12 -> com.applovin.impl.sdk.ad.b_2.z(o)
            13 -> com.applovin.impl.sdk.ad.b_2.K(o)
            14 -> com.applovin.impl.sdk.ad.b_2.C(o)
            15 -> com.applovin.impl.sdk.ad.b_2.G(o)
            16 -> com.applovin.impl.sdk.ad.b_2.w(o)
            17 -> AppLovinNativeAdImpl.t(o)
            19 -> AdResponseParts.zone(o)
            20 -> AdResponseParts.ad(o)
            21 -> AdResponseParts.settings(o)
            22 -> AdResponseParts.format(o)
            else -> AdResponseParts.json(o)
        }
    }

    override fun fromBundle(bundle: Bundle): app.messaging.BundleableItem {
        // Keys are the base-36 strings of 0 to 16, so 0 to 9 read as digits and 10 to 16 as "a" to
        // "g". The local named kind shadows the property.
        val kind = Integer.toString(0, 36)
        val charSequence = bundle.getCharSequence(kind)
        val kind2 = Integer.toString(1, 36)
        val serializable =
            bundle.getSerializable(kind2) as Layout.Alignment?
        val kind3 = Integer.toString(2, 36)
        val serializable2 =
            bundle.getSerializable(kind3) as Layout.Alignment?
        val kind4 = Integer.toString(3, 36)
        val bitmap: Bitmap? = bundle.getParcelable(kind4)
        var line: Float
        var lineType: Int
        val position: String = Integer.toString(4, 36)
        val kind5: String = Integer.toString(5, 36)
        // line and lineType are read only as a pair: if key 4 or key 5 is missing, both take their
        // defaults, -Float.MAX_VALUE and Int.MIN_VALUE, which the other optional fields below
        // reuse.
        if (bundle.containsKey(position) && bundle.containsKey(kind5)) {
            line = bundle.getFloat(Integer.toString(4, 36))
            lineType = bundle.getInt(Integer.toString(5, 36))
        } else {
            line = -3.4028235E38f
            lineType = Int.MIN_VALUE
        }
        val lineAnchor =
            if (bundle.containsKey(Integer.toString(6, 36))) bundle.getInt(Integer.toString(6, 36)) else Int.MIN_VALUE
        val horizontalPosition =
            if (bundle.containsKey(Integer.toString(7, 36))) bundle.getFloat(Integer.toString(7, 36)) else -3.4028235E38f
        val positionAnchor =
            if (bundle.containsKey(Integer.toString(8, 36))) bundle.getInt(Integer.toString(8, 36)) else Int.MIN_VALUE
        var textSize: Float
        var textSizeType: Int
        val kind6: String = Integer.toString(10, 36)
        val shearDegrees: Float
        // The text size pair reads the float from key 10 and the type from key 9, and again both
        // keys must be present.
        if (bundle.containsKey(kind6) && bundle.containsKey(Integer.toString(9, 36))) {
            textSize = bundle.getFloat(Integer.toString(10, 36))
            textSizeType = bundle.getInt(Integer.toString(9, 36))
        } else {
            textSize = -3.4028235E38f
            textSizeType = Int.MIN_VALUE
        }
        val size =
            if (bundle.containsKey(Integer.toString(11, 36))) bundle.getFloat(Integer.toString(11, 36)) else -3.4028235E38f
        val bitmapHeight =
            if (bundle.containsKey(Integer.toString(12, 36))) bundle.getFloat(Integer.toString(12, 36)) else -3.4028235E38f
        var windowColorSet = false
        val windowColor: Int
        val kind7: String = Integer.toString(13, 36)
        // windowColorSet records whether key 13 was present; without it, the color defaults to
        // ViewCompat.MEASURED_STATE_MASK.
        if (bundle.containsKey(kind7)) {
            val color = bundle.getInt(Integer.toString(13, 36))
            windowColorSet = true
            windowColor = color
        } else {
            windowColor = ViewCompat.MEASURED_STATE_MASK
        }
        val kind8: String = Integer.toString(14, 36)
        // The flag from key 14 counts only when a window color was read, so key 14 set to true
        // without key 13 yields false.
        val booleanValue = bundle.getBoolean(kind8, false) && windowColorSet
        val verticalType =
            if (bundle.containsKey(Integer.toString(15, 36))) bundle.getInt(Integer.toString(15, 36)) else Int.MIN_VALUE
        if (bundle.containsKey(Integer.toString(16, 36))) {
            shearDegrees = bundle.getFloat(Integer.toString(16, 36))
        } else {
            // Unlike the other floats, a missing key 16 defaults to 0 rather than to
            // -Float.MAX_VALUE.
            shearDegrees = 0.0f
        }
        // Arguments follow the be.CueData constructor order, which takes textSizeType before
        // textSize.
        return be.CueData(
            charSequence, serializable, serializable2, bitmap, line, lineType, lineAnchor, horizontalPosition,
            positionAnchor, textSizeType, textSize, size, bitmapHeight, booleanValue, windowColor, verticalType,
            shearDegrees
        )
    }

    override fun create(container: ComponentContainer): Any {
        // Collects every unqualified LibraryVersion component registered in the container.
        val versions = container.setOf(Qualified.unqualified(app.versions.LibraryVersion::class.java))

        var registry: app.versions.LibraryRegistry? = app.versions.LibraryRegistry.instance

        // The unlocked read skips the lock once the registry exists. The second read inside the
        // lock stops two threads from each creating a registry.
        if (registry == null) {
            synchronized(app.versions.LibraryRegistry::class.java) {
                registry = app.versions.LibraryRegistry.instance

                if (registry == null) {
                    registry = app.versions.LibraryRegistry(0)
                    app.versions.LibraryRegistry.instance = registry
                }
            }
        }

        // registry is non-null here, because each branch either found one or assigned one.
        return app.versions.VersionReport(versions, registry!!)
    }

    override fun onCompleted(enabled: Boolean) {
        // Kinds 27 and 28, and every kind not listed below, only set a static flag on
        // com.facebook.q_2 when enabled; false does nothing.
        when (kind) {
            27 -> {
                if (enabled) {
                    com.facebook.q_2.l = true
                    return
                }
                return
            }
            28 -> {
                if (enabled) {
                    com.facebook.q_2.m = true
                    return
                }
                return
            }
            25 -> {
                if (!enabled) {
                    return
                }
                // Kind 25 continues only when enabled and com.facebook.g0_2.c() returns true. It
                // then requests the crash, error and ANR feature checks in that order, each with
                // its own InstrumentationFeatureCallback.
                if (!com.facebook.g0_2.c()) {
                    return
                }

                com.facebook.internal.FeatureManager.checkFeature(
                    com.facebook.appevents.InstrumentationFeatureCallback(27),
                    com.facebook.internal.Feature.CrashReport
                )
                com.facebook.internal.FeatureManager.checkFeature(
                    com.facebook.appevents.InstrumentationFeatureCallback(28),
                    com.facebook.internal.Feature.ErrorReport
                )
                com.facebook.internal.FeatureManager.checkFeature(
                    com.facebook.appevents.InstrumentationFeatureCallback(29),
                    com.facebook.internal.Feature.AnrReport
                )

            }
            26 -> {
                if (!enabled) {
                    return
                }
                // Kind 26 does nothing while FensaTix.isShielded returns true for the n_2 class.
                // Otherwise it registers an AnrReportCallback and calls d(), and any Throwable
                // from those steps goes to FensaTix.reportCrash instead of propagating.
                if (!FensaTix.isShielded(com.facebook.appevents.n_2::class.java)) {
                    try {
                        val callback = com.facebook.appevents.AnrReportCallback()
                        com.facebook.internal.z_2.e.add(callback)
                        com.facebook.internal.z_2.d()
                        return
                    } catch (th: Throwable) {
                        FensaTix.reportCrash(com.facebook.appevents.n_2::class.java, th)
                        return
                    }
                }
                return
            }
            else -> {
                if (enabled) {
                    com.facebook.q_2.n = true
                    return
                }
                return
            }
        }
    }

    override fun then(o: Any?): Task<Any?> {
        return when (kind) {
            // Every kind returns an already completed Task with a null result. Kind 6 only checks
            // that the input is a cj.TaskInput and the other kinds check for a cj.TaskResult; null
            // passes either cast.
            6 -> { o as cj.TaskInput?; Tasks.forResult(null) }
            7 -> { o as cj.TaskResult?; Tasks.forResult(null) }
            else -> { o as cj.TaskResult?; Tasks.forResult(null) }
        }
    }
}
