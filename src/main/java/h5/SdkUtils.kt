/*
 * Collects unrelated helpers in one stateless object, apart from the public cachedStrings field.
 * It covers push-notification coupon dialogs, HTTP timeout translation, Base64 bitmap decoding and
 * two composable renderers that cache values in composer slots. It also routes IAP parameters
 * between a Bundle and operational data, checks indexes, copies streams to files, checks a
 * component graph for cycles and wraps SQLite access. Most methods stand alone. The shared paths
 * are showCouponDialogIfRequested into showCouponDialog, renderBase64WatermarkOverlay into
 * decodeBase64Bitmap, both IAP routers into getParameterType, and both file copiers into
 * closeQuietly.
 */
package h5

import app.offerwall.action.o0_2
import app.offerwall.action.r_2
import androidx.activity.MultiTypeFunctionReference
import androidx.compose.ui.platform.a2_2
import androidx.compose.ui.platform.f2_2
import androidx.compose.ui.platform.z0_2
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Base64
import android.webkit.WebView
import core.model.c0_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s_2
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import k0.d0_2
import k0.r0_2
import k0.s1_2
import k0.w_2
import kotlin.reflect.KFunction
import kotlin.text.StringsKt
import kotlin.text.t_2
import l1.z_2
import lu.f0_2
import org.json.JSONException
import org.json.JSONObject
import tr.d1_2
import tr.e1_2

public object SdkUtils {
    public var cachedStrings: Array<String>? = null

    public fun showCouponDialogIfRequested(activity: Activity, sdkInstance: c0_2) {
        try {
            // The id comes from the "moe_app_id" extra. When the t_2.i check against "_DEBUG"
            // passes, the id is cut at the index StringsKt.G reports for "_DEBUG" before the
            // comparison below. A missing id ends the method silently.
            val appId = activity.intent?.extras?.getString("moe_app_id")?.let { if (t_2.i(it, "_DEBUG", false)) { it.substring(0, StringsKt.G(it, "_DEBUG", 0, false, 6)) } else it } ?: return
            val intent = activity.intent ?: return
            val payload = intent.extras ?: return
            // Both conditions must hold: the id must equal sdkInstance.a.a, and the intent must
            // carry "gcm_show_dialog". Otherwise the intent is left untouched.
            if (appId != sdkInstance.a.a || !payload.containsKey("gcm_show_dialog")) return
            // The show flag is removed before the coupon check, so the request is consumed even
            // when no coupon follows. Handling the same intent again does nothing.
            intent.removeExtra("gcm_show_dialog")
            if (payload.containsKey("gcm_coupon_code")) {
                val msg = payload.getString("gcm_alert") ?: return
                val code = payload.getString("gcm_coupon_code") ?: return
                // Alert and code are removed only once both are non-null. If either is missing,
                // the method returns with them still in the intent.
                intent.removeExtra("gcm_alert")
                intent.removeExtra("gcm_coupon_code")
                showCouponDialog(activity, sdkInstance, msg, code)
            }
        } catch (e: Exception) {
            // Any exception from reading extras or building the dialog is logged at level 1 and
            // not rethrown.
            am.g_2.c(sdkInstance.d, 1, e, null, bl.j_2.e, 4)
        }
    }

    /**
     * Runs the block on the connection and returns its result. Only a failure that counts as a
     * connect timeout is rewrapped; every other throwable is rethrown as is.
     */
    public suspend fun invokeWithTimeoutHandling(connection: HttpURLConnection, request: wr.d_2, block: com.moloco.sdk.internal.services.init.d_2): Any? {
        var isConnectTimeout = false
        return try {
            block.invoke(connection)
        } catch (e: Throwable) {
            f0_2.N()
            // A SocketTimeoutException always counts. A ConnectException counts only when its
            // message passes the StringsKt.A check for "timed out"; a null message does not count.
            if (e is SocketTimeoutException || (e is ConnectException && e.message?.let { StringsKt.A(it, "timed out", false) } == true)) {
                isConnectTimeout = true
            }
            if (isConnectTimeout) {
                // The configured timeout is read from the request's attribute map. If the map or
                // its e1_2 entry is absent, the message shows "unknown".
                val timeouts = request.f.d(qr.h_2.a) as Map<*, *>?
                val attribute = (timeouts?.get(d1_2.a) as e1_2?)?.b ?: "unknown"
                // The original exception is kept as the cause, so the stack of the underlying
                // socket failure survives the rewrap.
                throw sr.a_2("Connect timeout has expired [url=${request.a}, connect_timeout=$attribute ms]", e)
            } else {
                throw e
            }
        }
    }

    /**
     * Returns null in three cases, each logged under "BitmapCreationError": for a null or empty
     * string, when BitmapFactory cannot decode the bytes, and for any exception. Malformed Base64
     * makes Base64.decode throw IllegalArgumentException, which lands in the catch.
     */
    public fun decodeBase64Bitmap(str: String?): Bitmap? {
        return try {
            if (str.isNullOrEmpty()) {
                MolocoLogger.debug("BitmapCreationError", "Base64 string is null or empty")
                return null
            }
            // Flag 0 is Base64.DEFAULT, so standard alphabet input with padding is expected.
            val decodedBytes = Base64.decode(str, 0)
            val decodeByteArray = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            if (decodeByteArray == null) {
                MolocoLogger.error("BitmapCreationError", "BitmapFactory failed to decode the byte array")
                // Both branches return the same value. The null branch differs only by logging the
                // failure first.
                decodeByteArray
            } else {
                decodeByteArray
            }
        } catch (e: Exception) {
            MolocoLogger.error("BitmapCreationError", "Error creating bitmap from base64", e)
            null
        }
    }

    /**
     * Draws the DEC container in a box: the viewModel's content with a tap handler and, when
     * privacyIcon is given, the privacy icon with callbacks bound to the viewModel. Lambdas and
     * references are kept in composer slots and rebuilt only when their inputs change.
     */
    public fun renderVastDecContainer(
        viewModel: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c_2,
        onClick: Function0<Unit>,
        privacyIcon: cu.g_2?,
        modifier: v0.k,
        composer: w_2,
        changed: Int
    ) {
        composer.S(-595771397)
        // Builds a bitmask from the parameters' change state: 4 or 2 for viewModel, 32 or 16 for
        // onClick and 256 or 128 for privacyIcon. The last two apply only when the caller's
        // changed bits for them are zero.
        var dirty = (if (composer.e(viewModel)) 4 else 2) or changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(onClick)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.e(privacyIcon)) 256 else 128)
        }
        // Since 0x493 is 1171, the body is skipped only when the masked bits equal 1170 and
        // composer.w() is true. With 2, 16 and 128 for unchanged parameters the mask gives 146, so
        // bit 1024 must come from changed as well.
        if ((dirty and 0x493) == 1170 && composer.w()) {
            composer.L()
        } else {
            composer.R(-602684476)
            val viewModelChanged = composer.e(viewModel)
            var launchBlock = composer.y()
            val empty = k0.i_2.a
            // The block handed to d0_2.f is recreated when viewModel changed or the slot still
            // holds the empty marker. Otherwise the stored block is reused.
            if (viewModelChanged || launchBlock === empty) {
                launchBlock = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k(viewModel, null)
                composer.c0(launchBlock)
            }
            // Each R(...) group opened here is closed by a matching p(false). Keeping them paired
            // keeps the remembered slots in step across runs.
            composer.p(false)
            d0_2.f(Unit, composer, launchBlock as Function2<*, *, *>)

            // Box layout node emitted with explicit composer calls
            composer.R(733328855)
            val measurePolicy = a0.q_2.c(v0.a_2.a, false, composer)
            composer.R(-1323940314)
            val density = composer.i(z0_2.e) as g2.Density
            val layoutDirection = composer.i(z0_2.k) as g2.LayoutDirection
            val viewConfiguration = composer.i(z0_2.o) as f2_2
            val nodeFactory = p1.b_2.b
            val skippableContent = of.e_2.w(modifier)
            composer.T()
            // A new layout node is created with nodeFactory only when composer.K is set; otherwise
            // the existing node is reused through e0().
            if (composer.K) {
                composer.j(nodeFactory)
            } else {
                composer.e0()
            }
            composer.x = false
            // These four calls write the measure policy, density, layout direction and view
            // configuration into the node through the p1.b_2 setters.
            d0_2.D(measurePolicy, composer, p1.b_2.e)
            d0_2.D(density, composer, p1.b_2.d)
            d0_2.D(layoutDirection, composer, p1.b_2.f)
            d0_2.D(viewConfiguration, composer, p1.b_2.g)
            composer.o()
            skippableContent.invoke(s1_2(composer), composer, 0)
            composer.R(2058660585)
            composer.R(-2137368960)

            val container = pa.c_2.H(v0.i_2.a, false, a2_2("DECContainer", 0))
            composer.R(491790676)
            val clickChanged = composer.e(onClick) or composer.e(viewModel)
            var tapHandler = composer.y()
            // The tap handler depends on both onClick and viewModel, so a change in either
            // rebuilds it.
            if (clickChanged || tapHandler === empty) {
                tapHandler = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.l_2(onClick, viewModel, null)
                composer.c0(tapHandler)
            }
            composer.p(false)
            val containerModifier = z_2.a(container, Unit, tapHandler as Function2<*, *, *>)
            composer.R(491799591)
            var noOp = composer.y()
            // This block is built only on the first run, because it is keyed on nothing but the
            // empty marker.
            if (noOp === empty) {
                noOp = com.moloco.sdk.service_locator.j_2(14)
                composer.c0(noOp)
            }
            composer.p(false)
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.z_2.b(containerModifier, viewModel.h, noOp as Function0<*>, viewModel.i, composer, 384)
            composer.R(491803165)
            // The icon part, and its two slot groups, run only when privacyIcon is non-null.
            if (privacyIcon != null) {
                val iconState = d0_2.s(viewModel.j.h as ou.d1_2, composer).value as s_2
                composer.R(1423888860)
                val displayedChanged = composer.e(viewModel)
                var onDisplayed = composer.y()
                if (displayedChanged || onDisplayed === empty) {
                    // The reference targets the viewModel's onVastPrivacyIconDisplayed. It is
                    // rebuilt when viewModel changes, so it never points at an old instance.
                    onDisplayed = MultiTypeFunctionReference(0, viewModel,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c_2::class.java,
                        "onVastPrivacyIconDisplayed", "onVastPrivacyIconDisplayed()V", 0, 10)
                    composer.c0(onDisplayed)
                }
                composer.p(false)
                composer.R(1423890616)
                val iconClickChanged = composer.e(viewModel)
                var onIconClick = composer.y()
                if (iconClickChanged || onIconClick === empty) {
                    onIconClick = MultiTypeFunctionReference(0, viewModel,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c_2::class.java,
                        "onVastPrivacyIconClick", "onVastPrivacyIconClick()V", 0, 11)
                    composer.c0(onIconClick)
                }
                composer.p(false)
                // The icon gets the observed state of viewModel.j.h plus the displayed and click
                // references, so it can report both events back to the viewModel.
                privacyIcon.invoke(r_2.a, iconState, onDisplayed as KFunction<*>, onIconClick as KFunction<*>, composer, 6)
            }
            // Closes the groups opened for the box and its content.
            pa.l_2.s(composer, false, false, false, true)
            composer.p(false)
            composer.p(false)
        }
        val scope = composer.r()
        if (scope != null) {
            // Registers with the restart scope a block built from the same arguments, so the
            // composer can re-run this function on its own.
            scope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.l_2(viewModel, onClick, privacyIcon, modifier, changed, 1)
        }
    }

    /**
     * Draws content and, when str decodes to a bitmap, an image drawn over it in one box. If str
     * does not decode, content is drawn alone with no box.
     */
    public fun renderBase64WatermarkOverlay(str: String?, content: r0.d_2, composer: w_2, changed: Int) {
        composer.S(701452993)
        // Since 0x13 is 19, the body is skipped only when the masked bits equal 18 and
        // composer.w() is true. The 2 comes from an unchanged str, so the 16 bit must come from
        // changed.
        if ((((if (composer.e(str)) 4 else 2) or changed) and 0x13) == 18 && composer.w()) {
            composer.L()
        } else {
            composer.R(1831107047)
            val strChanged = composer.e(str)
            var cachedImage = composer.y()
            val empty = k0.i_2.a
            // Decoding runs only when str changed or the slot is empty. Recomposition with the
            // same string reuses the cached image, and a null from a failed decode is cached too.
            if (strChanged || cachedImage === empty) {
                val bitmap = decodeBase64Bitmap(str)
                cachedImage = if (bitmap != null) a1.d_2(bitmap) else null
                composer.c0(cachedImage)
            }
            val image = cachedImage as a1.d_2?
            composer.p(false)
            composer.R(1831111327)
            if (image == null) {
                // Nothing to draw: render the content alone
                content.invoke(composer, 6)
                composer.p(false)
                val scope = composer.r()
                if (scope != null) {
                    // The early return needs its own restart registration, passing 0 as the last
                    // argument where the normal path below passes 1.
                    scope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2(str, content, changed, 0)
                }
                return
            }
            composer.p(false)
            val baseModifier = v0.i_2.a
            val fillModifier = o0_2.a(baseModifier)
            composer.R(1831116600)
            val tagChanged = composer.e("Watermark Overlay")
            var semanticsBlock = composer.y()
            // The key is a constant string, so this block is in practice built once and then
            // reused.
            if (tagChanged || semanticsBlock === empty) {
                semanticsBlock = `as`.j0_2(10)
                composer.c0(semanticsBlock)
            }
            composer.p(false)
            val overlayModifier = pa.c_2.H(fillModifier, false, semanticsBlock as Function1<*, *>)

            // Box layout node emitted with explicit composer calls
            composer.R(733328855)
            val measurePolicy = a0.q_2.c(v0.a_2.a, false, composer)
            composer.R(-1323940314)
            val density = composer.i(z0_2.e) as g2.Density
            val layoutDirection = composer.i(z0_2.k) as g2.LayoutDirection
            val viewConfiguration = composer.i(z0_2.o) as f2_2
            val nodeFactory = p1.b_2.b
            val skippableContent = of.e_2.w(overlayModifier)
            composer.T()
            if (composer.K) {
                composer.j(nodeFactory)
            } else {
                composer.e0()
            }
            composer.x = false
            d0_2.D(measurePolicy, composer, p1.b_2.e)
            d0_2.D(density, composer, p1.b_2.d)
            d0_2.D(layoutDirection, composer, p1.b_2.f)
            d0_2.D(viewConfiguration, composer, p1.b_2.g)
            composer.o()
            skippableContent.invoke(s1_2(composer), composer, 0)
            composer.R(2058660585)
            composer.R(-2137368960)

            // Content is emitted before the image, so the image is drawn on top of it.
            content.invoke(composer, 6)
            val imageModifier = o0_2.a(baseModifier)
            composer.R(602568249)
            val imageChanged = composer.e(image)
            var drawBlock = composer.y()
            // The draw block captures the image and is rebuilt only when the image instance
            // changes.
            if (imageChanged || drawBlock === empty) {
                drawBlock = `as`.b_2(image, 4)
                composer.c0(drawBlock)
            }
            composer.p(false)
            mf.a_2.a(imageModifier, drawBlock as Function1<*, *>, composer, 6)
            pa.l_2.s(composer, false, false, true, false)
            composer.p(false)
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2(str, content, changed, 1)
        }
    }

    /**
     * Sets span over start to end with SPAN_EXCLUSIVE_EXCLUSIVE. First it removes spans of the
     * same class that cover exactly that range with exactly that flag. Same-class spans with
     * another range or flag stay. For example, an existing span over 2 to 5 is kept when replacing
     * over 2 to 6.
     */
    public fun replaceSpan(text: SpannableStringBuilder, span: Any, start: Int, end: Int) {
        text.getSpans(start, end, span::class.java).forEach { existingSpan ->
            if (text.getSpanStart(existingSpan) == start &&
                text.getSpanEnd(existingSpan) == end &&
                text.getSpanFlags(existingSpan) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) {
                text.removeSpan(existingSpan)
            }
        }
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    public fun addIapParameter(key: String, value: String, customEventsParams: Bundle, operationalData: com.facebook.appevents.q_2) {
        // The mapped type picks the destination: 0 puts the value in the bundle only, 1 puts it in
        // operational data only, and 2 puts it in both. Any other value adds nothing.
        when (r0_2.g(getParameterType(key))) {
            0 -> {
                customEventsParams.putCharSequence(key, value)
            }
            1 -> operationalData.a(com.facebook.appevents.r_2.IAPParameters, key, value)
            2 -> {
                operationalData.a(com.facebook.appevents.r_2.IAPParameters, key, value)
                customEventsParams.putCharSequence(key, value)
            }
            else -> return
        }
    }

    /**
     * Uses the same routing as addIapParameter, but creates the bundle or ppv only when the chosen
     * case writes to it. An argument that case does not need is returned as passed, possibly null.
     */
    public fun addIapParameterPair(key: String, value: String, bundle: Bundle?, ppv: com.facebook.appevents.q_2?): Pair<Bundle?, com.facebook.appevents.q_2?> {
        var bundle = bundle
        var ppv = ppv
        when (r0_2.g(getParameterType(key))) {
            0 -> {
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle.putCharSequence(key, value)
            }
            1 -> {
                if (ppv == null) {
                    ppv = com.facebook.appevents.q_2()
                }
                ppv.a(com.facebook.appevents.r_2.IAPParameters, key, value)
            }
            2 -> {
                if (ppv == null) {
                    ppv = com.facebook.appevents.q_2()
                }
                if (bundle == null) {
                    bundle = Bundle()
                }
                ppv.a(com.facebook.appevents.r_2.IAPParameters, key, value)
                bundle.putCharSequence(key, value)
            }
        }
        return Pair(bundle, ppv)
    }

    /**
     * Valid indexes run from 0 to size minus 1. With size 3, index 3 throws.
     */
    public fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Unlike checkElementIndex, this allows index == size, the position just past the end. With
     * size 3, index 3 passes and 4 throws.
     */
    public fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    /**
     * Bounds are checked before order. With size 3, fromIndex 2 and toIndex 1 pass the bounds and
     * then throw IllegalArgumentException, while fromIndex -1 throws IndexOutOfBoundsException
     * first.
     */
    public fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    /**
     * Only IOException is swallowed. Any other exception from close still propagates.
     */
    public fun closeQuietly(obj: Closeable?) {
        if (obj != null) {
            try {
                obj.close()
            } catch (ignored: IOException) {
                // ignored
            }
        }
    }

    public fun copyRawResourceToFile(destFile: File, resources: Resources, rawResId: Int): Boolean {
        var inputStream: InputStream? = null
        return try {
            // openRawResource throws for an unknown id before any file is touched; the finally
            // block still runs with a null stream, which closeQuietly skips.
            inputStream = resources.openRawResource(rawResId)
            copyStreamToFile(destFile, inputStream)
        } finally {
            closeQuietly(inputStream)
        }
    }

    public fun copyStreamToFile(destFile: File, inputStream: InputStream): Boolean {
        // Disk writes are allowed on this thread for the copy. The previous policy is restored in
        // the finally block, on success and on failure.
        val oldPolicy = StrictMode.allowThreadDiskWrites()
        var out: FileOutputStream? = null
        try {
            // Opened with append set to false, so an existing file is overwritten, not extended.
            out = FileOutputStream(destFile, false)
            val buffer = ByteArray(1024)
            var count: Int
            while (inputStream.read(buffer).also { count = it } != -1) {
                out.write(buffer, 0, count)
            }
            return true
        } catch (e: IOException) {
            e.message
            // An IOException ends the copy and returns false. The output is closed in the finally
            // block either way.
            return false
        } finally {
            closeQuietly(out)
            StrictMode.setThreadPolicy(oldPolicy)
        }
    }

    /**
     * Builds a graph with one node per component and links each node to the providers of its
     * dependencies. It then removes nodes one by one until none are free, and throws if any
     * component stays unremoved. For example, if A needs B, A is removed first and frees B, making
     * 2 of 2. If A and B need each other, neither is free, the count stays 0 and both are
     * reported.
     */
    public fun validateDependencyGraph(list: ArrayList<*>) {
        val componentsInjectedBy = HashMap<gh.g_2, MutableSet<gh.f_2>>(list.size)
        list.forEach { componentObj ->
            val component = componentObj as gh.b_2
            val node = gh.f_2(component)
            component.b.forEach { iface ->
                val key = gh.g_2(iface, component.e != 0)
                if (!componentsInjectedBy.containsKey(key)) {
                    componentsInjectedBy[key] = HashSet()
                }
                val providers = componentsInjectedBy[key]!!
                // A second provider for the same key is rejected only when the new component has e
                // == 0. Components with non-zero e may share a key.
                if (providers.isNotEmpty() && component.e == 0) {
                    throw IllegalArgumentException("Multiple components provide $iface.")
                }
                providers.add(node)
            }
        }

        componentsInjectedBy.values.forEach { nodes ->
            nodes.forEach { node ->
                node.a.c.forEach { dependency ->
                    if (dependency.c == 0) {
                        val key = gh.g_2(dependency.a, dependency.b == 2)
                        // The dependent records each provider in its b set, and each provider
                        // records the dependent in its c set. A dependency with no known provider
                        // adds no edge.
                        componentsInjectedBy[key]?.forEach { neededBy ->
                            node.b.add(neededBy)
                            neededBy.c.add(node)
                        }
                    }
                }
            }
        }

        // Remove nodes without pending dependencies; whatever cannot be removed is part of a cycle
        val nodes = HashSet<gh.f_2>()
        componentsInjectedBy.values.forEach { nodes.addAll(it) }
        val needed = HashSet<gh.f_2>()
        nodes.forEach { node ->
            if (node.c.isEmpty()) {
                needed.add(node)
            }
        }
        var count = 0
        while (needed.isNotEmpty()) {
            val current = needed.iterator().next()
            needed.remove(current)
            count++
            current.b.forEach { neededBy ->
                neededBy.c.remove(current)
                // Removing a node takes it out of the c set of each provider it needs. A provider
                // whose c set empties becomes free in turn.
                if (neededBy.c.isEmpty()) {
                    needed.add(neededBy)
                }
            }
        }

        // The graph passes only when the number of removed nodes equals the number of components
        // passed in.
        if (count == list.size) {
            return
        }
        val nonInstantiableComponents = ArrayList<gh.b_2>()
        nodes.forEach { node ->
            if (node.c.isNotEmpty() && node.b.isNotEmpty()) {
                nonInstantiableComponents.add(node.a)
            }
        }
        throw gh.i_2("Dependency cycle detected: ${nonInstantiableComponents.toTypedArray().contentToString()}", 1)
    }

    @Throws(IOException::class)
    public fun dropRoomFtsTriggers(db: o4.b_2) {
        val triggers = ArrayList<String>()
        // All trigger names are read and the cursor is closed before any DROP runs, so the schema
        // is not changed while being queried.
        db.r("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
                triggers.add(cursor.getString(0))
            }
        }
        triggers.forEach { triggerName ->
            if (t_2.q(triggerName, "room_fts_content_sync_", false)) {
                db.f("DROP TRIGGER IF EXISTS $triggerName")
            }
        }
    }

    @Throws(JSONException::class)
    public fun addPlatformAttributes(attributes: JSONObject, appMeta: bm.b_2, platformInfo: hn.h_2): JSONObject {
        // Copies the input through its string form, so the caller's object is left unchanged. The
        // five keys below overwrite any same-named keys in the copy.
        val copiedJsonObject = JSONObject(attributes.toString())
        copiedJsonObject.put("sdkVersion", gn.f_2.r().toString())
        copiedJsonObject.put("os", platformInfo.a)
        copiedJsonObject.put("moe_os_type", platformInfo.b)
        copiedJsonObject.put("appVersion", appMeta.c.toString())
        copiedJsonObject.put("appVersionName", appMeta.b)
        return copiedJsonObject
    }

    public fun getParameterValue(key: String, bundle: Bundle?, ppv: com.facebook.appevents.q_2?): Any? {
        // A value in the IAPParameters map of ppv takes precedence over one in the bundle. If
        // neither holds the key, the result is null.
        val ppvValue = (ppv?.a?.get(com.facebook.appevents.r_2.IAPParameters) as Map<*, *>?)?.get(key)
        val bundleValue = bundle?.getCharSequence(key)
        return ppvValue ?: bundleValue
    }

    /**
     * Returns 2 for a built-in name and 3 for a custom name. Built-in is checked first, so a name
     * in both sets gives 2. Any other name, or a missing map entry, gives 1.
     */
    public fun getParameterType(parameter: String): Int {
        val builtInParams = (com.facebook.appevents.q_2.b[com.facebook.appevents.r_2.IAPParameters] as Pair<*, *>?)?.first as Set<*>?
        val customParams = (com.facebook.appevents.q_2.b[com.facebook.appevents.r_2.IAPParameters] as Pair<*, *>?)?.second as Set<*>?

        return if (builtInParams?.contains(parameter) == true) {
            2
        } else if (customParams?.contains(parameter) == true) {
            3
        } else {
            1
        }
    }

    public fun getBufferSize(source: vu.i_2): Long {
        return source.buffer.c
    }

    /**
     * Tries up to 100 names of the form ".font" plus pid, "-", tid, "-" and i. For example, pid
     * 1234 and tid 56 give ".font1234-56-0" first. createNewFile returns false for a name that
     * exists and the loop moves on. An IOException skips that name, and null comes back when the
     * cache dir is null or all 100 names fail.
     */
    public fun createTempFontFile(context: Context): File? {
        val cacheDir = context.getCacheDir() ?: return null
        val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
        for (i in 0..99) {
            val file = File(cacheDir, prefix + i)
            try {
                if (file.createNewFile()) {
                    return file
                }
            } catch (ioe: IOException) {
                // ignored
            }
        }
        return null
    }

    /**
     * Reuses the stored wrapper only when it wraps the same SQLiteDatabase instance. Otherwise a
     * new wrapper replaces the stored one in refHolder.
     */
    public fun getOrCreateDatabase(refHolder: o4.c_2, sqLiteDatabase: SQLiteDatabase): o4.b_2 {
        val existing = refHolder.a
        if (existing != null) {
            if (existing.a == sqLiteDatabase) {
                return existing
            }
        }
        val created = o4.b_2(sqLiteDatabase)
        refHolder.a = created
        return created
    }

    /**
     * The table is fixed to MESSAGES, so columnName is checked only against that table.
     */
    public fun hasColumn(sdkInstance: c0_2, database: SQLiteDatabase, columnName: String): Boolean {
        am.g_2.c(sdkInstance.d, 0, null, null, xn.b_2(columnName, 3), 7)
        val cursor: Cursor? = database.rawQuery("PRAGMA table_info(MESSAGES)", null)
        val columns = ArrayList<String>()
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val index = cursor.getColumnIndex("name")
                    // Rows without a "name" column are skipped.
                    if (index != -1) {
                        columns.add(cursor.getString(index))
                    }
                } while (cursor.moveToNext())
            } else {
                am.g_2.c(sdkInstance.d, 0, null, null, zm.e_2.c, 7)
                // A null or empty result gives false. The finally block still closes a non-null
                // cursor.
                return false
            }
        } catch (exception: Throwable) {
            // After a failure the error is logged, and the answer comes from the column names read
            // before it.
            am.g_2.c(sdkInstance.d, 1, exception, null, zm.e_2.d, 4)
        } finally {
            cursor?.close()
        }
        return columns.contains(columnName)
    }

    public fun mapContentUri(context: Context, uri: Uri?): MappedByteBuffer? {
        return try {
            // Returns null when openFileDescriptor returns null or throws an IOException. The
            // mapping stays valid after the stream and descriptor are closed.
            context.contentResolver.openFileDescriptor(uri!!, "r", null)?.use { parcelFileDescriptor ->
                FileInputStream(parcelFileDescriptor.fileDescriptor).use { inputStream: FileInputStream ->
                    val channel = inputStream.channel
                    channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                }
            }
        } catch (e: IOException) {
            null
        }
    }

    public fun queryCursor(db: j4.n_2, sqLiteQuery: j4.q_2): Cursor {
        return db.l(sqLiteQuery)
    }

    /**
     * Cases with icon null: null keys give null, one key gives the map's own instance for it
     * (possibly null), more keys give a new ie.g_2 with a() applied for each lookup, and an empty
     * array gives null. A non-null icon is changed in place by a() for each key and returned, or
     * returned unchanged for null or empty keys.
     */
    public fun mergeByKeys(icon: ie.g_2?, keys: Array<String>?, allIcons: Map<String, ie.g_2>): ie.g_2? {
        return when {
            icon == null -> {
                if (keys == null) {
                    null
                } else if (keys.size == 1) {
                    allIcons[keys[0]]
                } else if (keys.size > 1) {
                    val mergedIcon = ie.g_2()
                    keys.forEach { key ->
                        mergedIcon.a(allIcons[key])
                    }
                    mergedIcon
                } else {
                    null
                }
            }
            keys != null && keys.size == 1 -> {
                icon.a(allIcons[keys[0]])
                icon
            }
            keys != null && keys.size > 1 -> {
                keys.forEach { key ->
                    icon.a(allIcons[key])
                }
                icon
            }
            else -> icon
        }
    }

    public fun evaluateJavascriptOnMainThread(view: WebView, script: String) {
        // Comparing loopers tells whether the call is on the main thread.
        val isOnMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (!isOnMainThread) {
            // Off the main thread the script is queued on the view's message queue, so it runs
            // later. In both branches the result is discarded through the null callback.
            view.post { view.evaluateJavascript(script, null) }
        } else {
            view.evaluateJavascript(script, null)
        }
    }

    public fun showCouponDialog(context: Activity, sdkInstance: c0_2, message: String, couponCode: String) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setMessage(message)
            .setPositiveButton("Copy Code", bl.l_2(context, sdkInstance, couponCode))
        val alert = dialogBuilder.create()
        alert.show()
    }
}
