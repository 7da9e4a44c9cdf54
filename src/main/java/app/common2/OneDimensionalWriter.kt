/*
 * Turns a string into a single-row barcode image, and holds a companion of unrelated static
 * helpers. The helpers cover SDK gating before events are stored, push notification display and
 * parsing, Base64 encoding, coroutine and backpressure counters, ad-creative rendering and test
 * in-app event tracking. isOperationAllowed gates both isDataTrackingEnabled and saveEvent, so
 * both paths check the same SDK and storage switches. showNotification and cancelNotification pair
 * on the same tag plus id. Every track* method funnels into trackEvent. renderVastResource records
 * each web view in WebViewRegistry and returns a cleanup lambda that the caller must run to undo
 * that.
 */
package app.common2

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import barcode.BarcodeWriter
import barcode.EncodeHintType as EncodingHint
import call.CALL_CONTEXT_NAME
import call.CallContextElement
import codec.Base64Codec
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.moengage.pushbase.activities.PushTracker
import com.moloco.sdk.acm.MetricsKey
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.MraidAdViewOptions
import com.moloco.sdk.internal.services.ClickthroughService
import com.moloco.sdk.internal.services.events.CustomUserEventBuilderService
import com.moloco.sdk.service_locator.j_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.BaseWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewRegistry
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.WebViewUiOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.HtmlResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.IFrameResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.StaticResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.StaticResourceType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.WebViewRender
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ImageRender
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderedResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import drawing.DrawBehindModifier
import engine.RequestEngine
import entity.DataPointEntity as DataPoint
import app.model.GeoLocation as GeoPoint
import holder.InstanceHolder
import inapp.InAppInstanceProvider
import app.inapp2.InAppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.InstanceLogger as Logger
import matrix.BitGrid
import app.inapp.InAppLayout as AttributeType
import core.model.Event
import core.model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject
import notification.payload.CampaignPayload
import inapp.InAppPosition
import app.control.SdkRegistry as CoreInstanceProvider
import notification.PushInstanceRegistry
import request.RequestData
import session.SessionTerminationType
import preferences.StorageProvider
import io.TestInAppEventTrackingData
import logmessages.CoreUtils
import utils.Properties
import java.security.SecureRandom
import java.util.Date
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext
import kotlin.random.Random

/**
 * Subclasses supply only encodeToBits and may override getDefaultMargin; encode handles the
 * margin, scaling and centring for all of them.
 */
abstract class OneDimensionalWriter : BarcodeWriter {
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        // A null contents argument fails here with a NullPointerException before any checks; the
        // unchecked cast only tells the compiler what key type the map holds.
        contents!!
        hints as EnumMap<EncodingHint, *>?
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        // A MARGIN hint, when present, overrides the subclass default.
        val defaultMargin = getDefaultMargin()
        var margin = defaultMargin
        if (hints != null && hints.containsKey(EncodingHint.MARGIN)) {
            // The hint value is read through toString, so both an Int and a numeric String are
            // accepted; a non-numeric value throws NumberFormatException.
            margin = Integer.parseInt(hints[EncodingHint.MARGIN]!!.toString())
        }
        val code = encodeToBits(contents)
        val inputWidth = code.size
        val defaultWidth = margin + inputWidth
        // The image is at least 200 pixels wide, or wider when the code plus margin needs more, so
        // short codes are stretched rather than drawn tiny.
        val width = kotlin.math.max(200, defaultWidth)
        val height = kotlin.math.max(1, DEFAULT_IMAGE_HEIGHT)
        // Integer division gives the whole-pixel width of one module. For example, 95 code bits
        // with margin 10 give defaultWidth 105, width 200, startWidth 1 and startX (200 - 95) / 2
        // = 52, which centres the bars with leftover space on both sides.
        val startWidth = (width / defaultWidth)
        val startX = (width - inputWidth * startWidth) / 2
        val output = BitGrid(width, height)

        var x = 0
        // Only true bits are painted, each as a startWidth-wide column spanning the full height;
        // false bits stay as the grid's initial cells.
        while (x < inputWidth) {
            if (code[x]) {
                output.setRegion(startX + x * startWidth, 0, startWidth, height)
            }
            x++
        }
        return output
    }

    abstract fun encodeToBits(contents: String): BooleanArray

    /** Number of quite zone pixels displayed by default to the left and right of the one codes  */
    open fun getDefaultMargin(): Int {
        // Margin is counted in code modules before scaling, since it is added to the bit count in
        // encode.
        return 10
    }

    companion object {
        @JvmField
        var initialized = false

        /**
         * Used through max(1, ...) in encode, so the image height is always this constant of 200
         * rows.
         */
        private const val DEFAULT_IMAGE_HEIGHT = 200

        /**
         * Compares against the array's declared element class, not its contents: an Array<Any>
         * holding only strings does not match String. Any exception is logged and treated as no
         * match.
         */
        private fun isArrayOf(array: Array<*>, expectedClass: Class<*>): Boolean {
            return try {
                expectedClass.isAssignableFrom(array.javaClass.componentType)
            } catch (t: Throwable) {
                Logger.print(1, t, message = { "Error getting array element class" })
                false
            }
        }

        @JvmStatic
        fun isPrimitiveArray(attributeValue: Any): Boolean {
            return attributeValue is IntArray ||
                attributeValue is ShortArray ||
                attributeValue is DoubleArray ||
                attributeValue is FloatArray ||
                attributeValue is LongArray
        }

        @JvmStatic
        fun isSupportedAttribute(attributeValue: Any): Boolean {
            return isPrimitiveArray(attributeValue) ||
                attributeValue is Array<*> &&
                (
                    isArrayOf(attributeValue, String::class.java) ||
                         isArrayOf(attributeValue, Int::class.javaObjectType) ||
                         isArrayOf(attributeValue, Float::class.javaObjectType) ||
                         isArrayOf(attributeValue, Short::class.javaObjectType) ||
                         isArrayOf(attributeValue, Long::class.javaObjectType) ||
                         isArrayOf(attributeValue, Double::class.javaObjectType) ||
                         isArrayOf(attributeValue, JSONObject::class.java)
                    )
        }

        @JvmStatic
        fun getAttributeType(attributeValue: Any): AttributeType {
            // Checked in order: a Date maps to TIMESTAMP, an Android Location or a GeoLocation
            // maps to LOCATION, and every other value, arrays included, maps to GENERAL.
            return when {
                attributeValue is Date -> {
                    AttributeType.TIMESTAMP
                }
                attributeValue is Location || attributeValue is GeoPoint -> {
                    AttributeType.LOCATION
                }
                else -> {
                    AttributeType.GENERAL
                }
            }
        }

        // Both the SDK and its storage and API calls have to be enabled
        private fun isOperationAllowed(context: Context, sdkInstance: SdkInstance): Boolean {
            // When either switch is off, a message is logged and false is returned, so callers
            // need not log again.
            if (CoreUtils.isSdkEnabled(sdkInstance) && CoreUtils.isStorageAndApiCallEnabled(context, sdkInstance)) {
                return true
            }
            sdkInstance.logger.log(message = { "SDK or storage and API calls are disabled." })
            return false
        }

        @JvmStatic
        fun isDataTrackingEnabled(context: Context, sdkInstance: SdkInstance): Boolean {
            // Reads local feature status and device preferences from the instance's repository,
            // alongside the remote config.
            val repository = CoreInstanceProvider.getRepository(context, sdkInstance).localRepository
            // All three conditions must hold before isOperationAllowed runs; because &&
            // short-circuits, its disabled log appears only when these earlier checks pass.
            if (sdkInstance.remoteConfig.isAppEnabled &&
                repository.getFeatureStatus().isSdkEnabled &&
                !repository.getDevicePreferences().isDataTrackingOptedOut
            ) {
                if (isOperationAllowed(context, sdkInstance)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun saveEvent(context: Context, event: Event, sdkInstance: SdkInstance) {
            // Two gates apply in order: the SDK and storage switches, then the cache manager's
            // tracking block. Either one stops the event without error, with a log line.
            if (isOperationAllowed(context, sdkInstance)) {
                if (CoreInstanceProvider.getCacheManager(sdkInstance).isDataTrackingBlocked) {
                    sdkInstance.logger.log(message = { "Data tracking is blocked, event not saved." })
                    return
                }
                // The data point carries the event's time and details as they are; no copy or
                // validation happens here.
                val dataPoint = DataPoint(-1L, event.time, event.details)
                CoreInstanceProvider.getRepository(context, sdkInstance).insertDataPoint(dataPoint)
                return
            }
            sdkInstance.logger.log(message = { "Event not saved." })
        }

        @JvmStatic
        fun cancelNotification(
            context: Context,
            notificationTag: String,
        ) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The id must match the one used in showNotification, because Android identifies a
            // posted notification by tag plus id together.
            notificationManager.cancel(notificationTag, 17987)
        }

        @JvmStatic
        fun isChannelAvailable(
            context: Context,
            channelId: String,
        ): Boolean {
            // Notification channels exist only from API 26, so on 25 and below every channel id
            // counts as available.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                return true
            } else {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                return notificationManager.getNotificationChannel(channelId) != null
            }
        }

        @JvmStatic
        fun shouldReNotify(cmPayload: CampaignPayload): Boolean = cmPayload.bundle.getBoolean("moe_re_notify", false)

        @JvmStatic
        fun processPayload(
            context: Context,
            sdkInstance: SdkInstance,
            actionExtra: CampaignPayload,
        ) {
            try {
                // Silent pushes are dropped before reaching the campaign manager. Any failure,
                // including one inside handlePayload, is logged and swallowed, so callers never
                // see an exception.
                if (actionExtra.addOnFeatures.isSilentPush) {
                    sdkInstance.logger.log(message = { "processPayload(): payload skipped." })
                    return
                }
                PushInstanceRegistry.getCampaignManager(context, sdkInstance).handlePayload(actionExtra)
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e, message = { "processPayload() failed." })
            }
        }

        @JvmStatic
        fun submitInAppTask(
            context: Context,
            sdkInstance: SdkInstance,
            bundle: Bundle,
            isRichPush: Boolean,
        ) {
            try {
                // The block that calls handleBundle is passed to taskHandler.k. The try here
                // catches only what is thrown while handing it over, not necessarily failures
                // inside the block itself.
                sdkInstance.taskHandler.k {
                    PushInstanceRegistry.getCampaignManager(context, sdkInstance).handleBundle(bundle, isRichPush)
                }
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e, message = { "submitInAppTask() failed." })
            }
        }

        @JvmStatic
        fun parseActions(pushPayload: Bundle): JSONArray {
            try {
                // A missing "moe_action" key, malformed JSON or a missing "actions" array all
                // yield an empty array, so callers can iterate without null checks.
                val action =
                    pushPayload.getString("moe_action", null)
                        ?: return JSONArray()
                return JSONObject(action).getJSONArray("actions")
            } catch (t: Throwable) {
                Logger.print(1, t, message = { "parseActions() failed." })
                return JSONArray()
            }
        }

        @JvmStatic
        fun createPushIntent(
            context: Context,
            payloadBundle: Bundle,
        ): Intent =
            Intent(context, PushTracker::class.java).apply {
                // The action is the current time in milliseconds, so intents built at different
                // moments differ under Intent.filterEquals, which compares the action but ignores
                // extras.
                action = "" + System.currentTimeMillis()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(payloadBundle)
            }

        @JvmStatic
        fun appendExtrasToUri(
            uriBuilder: Uri.Builder,
            extras: Bundle,
        ) {
            try {
                if (!extras.isEmpty) {
                    // Each non-null extra becomes a query parameter from its toString; null values
                    // are skipped. Any exception is logged, leaving the builder with whatever
                    // parameters were already appended.
                    extras.keySet().forEach { key ->
                        extras.get(key)?.also {
                            uriBuilder.appendQueryParameter(key, it.toString())
                        }
                    }
                }
            } catch (t: Throwable) {
                Logger.print(1, t, message = { "appendExtrasToUri() failed." })
            }
        }

        @JvmStatic
        fun encodeBase64(data: ByteArray): ByteArray {
            val length = data.size
            val table = Base64Codec.ENCODE_TABLE
            // Output is sized for whole 4-byte groups plus one padded group when 1 or 2 bytes
            // remain. For example, 4 input bytes give fullSize 4 and an 8-byte output: one full
            // group, then one padded group.
            val fullSize = length / 3 * 4
            val output = ByteArray(if (length % 3 > 0) fullSize + 4 else fullSize)
            var inPos = 0
            var outPos = 0
            // Line-break counter; it starts below zero, so no line breaks are written
            var groupsUntilNewline = -1
            while (true) {
                val next = inPos + 3
                if (next > length) {
                    break
                }
                // Packs three input bytes into a 24-bit value; masking with 0xff stops sign
                // extension of negative bytes. Four 6-bit slices then index the table.
                val bits = ((data[inPos].toInt() and 0xff) shl 16) or
                    ((data[inPos + 1].toInt() and 0xff) shl 8) or
                    (data[inPos + 2].toInt() and 0xff)
                output[outPos] = table[(bits shr 18) and 0x3f]
                output[outPos + 1] = table[(bits shr 12) and 0x3f]
                output[outPos + 2] = table[(bits shr 6) and 0x3f]
                output[outPos + 3] = table[bits and 0x3f]
                outPos += 4
                // Decrementing from -1 moves further below zero and so never reaches zero, which
                // is why the output size above makes no room for newline bytes.
                if (--groupsUntilNewline == 0) {
                    output[outPos] = 10
                    outPos++
                    groupsUntilNewline = 19
                }
                inPos = next
            }
            // One byte left: two characters and two '=' padding bytes
            if (inPos == length - 1) {
                // A lone byte is shifted left by 4 to make 12 bits, which fill exactly two 6-bit
                // characters.
                val bits = (data[inPos].toInt() and 0xff) shl 4
                output[outPos] = table[(bits shr 6) and 0x3f]
                output[outPos + 1] = table[bits and 0x3f]
                output[outPos + 2] = 61
                output[outPos + 3] = 61
                return output
            }
            // Two bytes left: three characters and one '=' padding byte
            if (inPos == length - 2) {
                // Two bytes are shifted into 18 bits (16 data bits plus 2 zero bits), which fill
                // three 6-bit characters.
                val bits = ((data[inPos].toInt() and 0xff) shl 10) or ((data[inPos + 1].toInt() and 0xff) shl 2)
                output[outPos] = table[(bits shr 12) and 0x3f]
                output[outPos + 1] = table[(bits shr 6) and 0x3f]
                output[outPos + 2] = table[bits and 0x3f]
                output[outPos + 3] = 61
            }
            return output
        }

        // Counts down from the start value once a second
        @JvmStatic
        fun createFlowWithScope(startValue: UInt, scope: CoroutineScope): StateFlow<UInt> {
            // The counter lives outside the flow builder and is mutated by it, so the flow is
            // meant to be collected once; the Eagerly stateIn provides that single collection,
            // launched in the given scope.
            var remaining = startValue
            // For example, startValue 3 holds 3 at once, then 2, 1 and 0 one second apart, and
            // stops at 0. With startValue 0 only the initial value is ever seen.
            return flow {
                while (remaining > 0u) {
                    delay(1000)
                    remaining--
                    emit(remaining)
                }
            }.stateIn(scope, SharingStarted.Eagerly, startValue)
        }

        // Runs the request on a job tied to the request's job and cancelled with the caller's job
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun executeWithinCallContext(engine: RequestEngine, requestData: RequestData): Any? {
            // The request's job becomes the parent of callJob, so cancelling the request's
            // execution context also cancels the call.
            val callJob = Job(requestData.executionContext)
            val callContext = engine.coroutineContext + callJob + CALL_CONTEXT_NAME
            val userJob = coroutineContext[Job]
            if (userJob != null) {
                // onCancelling fires as soon as the caller starts cancelling, and
                // invokeImmediately cancels callJob right away if the caller is already
                // cancelling.
                val handle = userJob.invokeOnCompletion(onCancelling = true, invokeImmediately = true) {
                    callJob.cancel()
                }
                // Disposing the handle when callJob finishes stops the caller's job from keeping
                // the completion callback and callJob reachable.
                callJob.invokeOnCompletion { handle.dispose() }
            }
            // The request runs on the engine's scope with callJob in its context, so it is
            // cancelled through callJob rather than through the caller's structured scope. await
            // rethrows its failure to the caller.
            return engine.async(callContext + CallContextElement(callContext)) {
                engine.execute(requestData)
            }.await()
        }

        @JvmStatic
        fun sanitizeCampaignId(campaignId: String): String = campaignId.replace("[^A-Za-z0-9]".toRegex(), "").also {
            Logger.print(message = { "Sanitized campaign id: $campaignId -> $it" })
        }

        @JvmStatic
        fun fillRuns(array: BooleanArray, start: Int, runs: IntArray, initialValue: Boolean): Int {
            var value = initialValue
            var runStart = start
            var total = 0
            for (run in runs) {
                for (i in 0 until run) {
                    array[runStart++] = value
                }
                total += run
                value = !value
            }
            return total
        }

        @JvmStatic
        fun getOrCreateEncryptionKey(context: Context, sdkInstance: SdkInstance): String {
            val pref = StorageProvider.createStorage(context, sdkInstance).sharedPreference
            val key = pref.getString("data_encryption", null)

            // A stored key is reused only if it is non-blank; a missing or blank value triggers a
            // new key, which then overwrites it.
            return if (key != null && !key.isBlank()) {
                key
            } else {
                val random = SecureRandom()
                buildString {
                    for (i in 0 until 32) {
                        // nextInt(75) + 48 picks code points from '0' through 'z', including the
                        // punctuation between the digits, upper-case and lower-case letters,
                        // giving a 32-character key.
                        val digit = random.nextInt('{'.code - '0'.code) + '0'.code
                        appendCodePoint(digit)
                    }
                }.also {
                    pref.putString("data_encryption", it)
                }
            }
        }

        @JvmStatic
        fun rangeErrorMessage(
            from: Number,
            until: Number,
        ): String =
            "Random range is empty: [$from, $until)."

        @JvmStatic
        fun randomIntInRange(
            random: Random,
            range: IntRange,
        ): Int {
            // Handles the bound that nextInt cannot express, because its upper bound is exclusive
            // and last + 1 would overflow.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            } else if (range.last < Int.MAX_VALUE) {
                return random.nextInt(range.first, range.last + 1)
            } else if (range.first > Int.MIN_VALUE) {
                // For example, first 0 and last Int.MAX_VALUE call nextInt(-1, MAX_VALUE), giving
                // -1 to MAX_VALUE - 1, and adding 1 shifts that to 0 to MAX_VALUE. Only the full
                // Int range falls through to nextInt() below.
                return random.nextInt(range.first - 1, range.last) + 1
            } else {
                return random.nextInt()
            }
        }

        @JvmStatic
        fun getMaxDataLimit(sdkInstances: Map<String, SdkInstance>): Long {
            // An empty map returns 0. Otherwise the largest limit across every instance's init and
            // remote storage configs wins; for example, limits 100 and 500 in one instance and 300
            // in another give 500.
            var maxDataLimit = 0L

            sdkInstances.values.forEach {
                maxDataLimit = maxOf(
                    maxDataLimit,
                    it.initConfig.storageConfig.dataLimit,
                    it.remoteConfig.storageConfig.dataLimit
                )
            }
            Logger.print(message = { "Max data limit: $maxDataLimit" })
            return maxDataLimit
        }

        @JvmStatic
        fun <T> readNullable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            // Expects a writer that put an int flag before the object: nonzero means an object
            // follows and is read by creator, and zero means null with nothing more to read.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        @JvmStatic
        fun MetricsKey.toKey(): String = "$name:$tag"

        @JvmStatic
        suspend fun renderVastResource(
            vastResource: i0,
            context: Context,
            eventService: CustomUserEventBuilderService,
            linkHandler: ExternalLinkHandler,
            width: Int,
            height: Int,
            onClick: () -> Unit,
            onError: (Any?) -> Unit,
            isRewarded: Boolean,
        ): RenderedResource? {
            // Image static resources skip web views entirely and come back with no cleanup lambda.
            val imageRender = if (vastResource is StaticResource && vastResource.a.b == StaticResourceType.Image) {
                ImageRender(vastResource.a.a, width, height)
            } else {
                null
            }
            if (imageRender != null) {
                return RenderedResource(imageRender, null)
            }

            var mraidAdm: String? = null
            // Only an HtmlResource whose markup contains "mraid.js" switches to the MRAID path;
            // all other kinds use the static web view.
            withContext(Dispatchers.IO) {
                if (vastResource is HtmlResource && vastResource.a.a.contains("mraid.js")) {
                    mraidAdm = vastResource.a.a
                }
            }

            var mraidAd: MraidAd? = null
            var staticWebView: BaseWebView? = null
            var scope: CoroutineScope? = null
            val webView: BaseWebView?
            val adm = mraidAdm
            // These locals are captured by the cleanup lambda below, so whichever path runs leaves
            // the others null, and cleanup skips them.
            if (adm == null) {
                val applicationContext = context.applicationContext
                val staticRenderer = StaticWebView(applicationContext, ClickthroughService(linkHandler, eventService), WebViewUiOptions(), false, 50)
                staticWebView = staticRenderer
                // A fresh Main-dispatcher scope collects click and error events; it is cancelled
                // only by the returned cleanup, so the caller must run it to stop these
                // collectors.
                val mainScope = CoroutineScope(Dispatchers.Main)
                scope = mainScope
                staticRenderer.clickthroughEvent.onEach { onClick() }.launchIn(mainScope)
                mainScope.launch {
                    staticRenderer.errorEvent.collect { onError(it) }
                }
                // Builds markup per resource type: non-image static resources become a script tag,
                // HTML is used as is, and an iframe resource is wrapped in a borderless full-size
                // iframe.
                val html = when (vastResource) {
                    is StaticResource -> {
                        val resource = vastResource.a
                        when (resource.b) {
                            StaticResourceType.Image -> "<html><head></head><body style=\"margin:0;padding:0\"><img src=\"" + resource.a +
                                "\" width=\"100%\" style=\"max-width:100%;max-height:100%;\" /></body></html>"
                            else -> "<script src=\"" + resource.a + "\"></script>"
                        }
                    }

                    is HtmlResource -> vastResource.a.a
                    is IFrameResource -> "<iframe frameborder=\"0\" scrolling=\"no\" marginheight=\"0\" marginwidth=\"0\" style=\"border: 0px; margin: 0px;\" width=100% height=100% src=\"" +
                        vastResource.a.a + "\"></iframe>"
                    else -> throw NoWhenBranchMatchedException()
                }
                // A load failure is logged but not rethrown; the web view is still registered and
                // returned.
                try {
                    web.WebViewUtils.loadHtml(
                        staticRenderer,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.AdMarkup.a(html),
                    )
                } catch (e: Exception) {
                    MolocoLogger.error("BaseWebView", e.toString(), e)
                }
                webView = staticRenderer
            } else {
                // The MRAID path requires an Activity; any other Context fails this cast with
                // ClassCastException.
                val activity = context as Activity
                val mraidScope = CoroutineScope(Dispatchers.Main)
                val mraid = MraidAd(
                    activity,
                    adm,
                    j_2(18),
                    j_2(19),
                    onClick,
                    onError,
                    linkHandler,
                    MraidAdViewOptions(context, mraidScope, isRewarded),
                )
                mraidAd = mraid
                // Takes the result of mraid.h() only if it is a BaseWebView; otherwise webView is
                // null and the method returns null.
                webView = mraid.h() as? BaseWebView
            }

            // The web view's hashCode is its key in the shared WebViewRegistry map, and
            // WebViewRender carries only that id, so the view is reached through the registry.
            val webViewId: Int? = if (webView != null) {
                val hashCode = webView.hashCode()
                WebViewRegistry.webViews[hashCode] = webView
                hashCode
            } else {
                null
            }
            // Undoes every step above: it removes the registry entry, destroys whichever view was
            // built and cancels the static path's scope.
            val cleanup: () -> Unit = {
                webViewId?.let { WebViewRegistry.webViews.remove(it) }
                mraidAd?.destroy()
                staticWebView?.destroy()
                scope?.cancel()
            }
            return if (webViewId != null) RenderedResource(WebViewRender(webViewId), cleanup) else null
        }

        @JvmStatic
        fun getInstance(): InstanceHolder = InstanceHolder.lazyInstance.value

        @JvmStatic
        fun Modifier.withSemantics(
            mergeDescendants: Boolean,
            properties: SemanticsPropertyReceiver.() -> Unit,
        ): Modifier = composed { Modifier.semantics(mergeDescendants, properties) }

        @JvmStatic
        fun scaleSize(size: Size, scaleFactor: ScaleFactor): Size = Size(
            size.width * scaleFactor.scaleX,
            size.height * scaleFactor.scaleY
        )

        @JvmStatic
        fun Modifier.drawModifier(onDraw: DrawScope.() -> Unit): Modifier = this.then(DrawBehindModifier(onDraw))

        @JvmStatic
        fun addRequested(requested: AtomicLong, n: Long) {
            while (true) {
                val r = requested.get()
                if (r == Long.MAX_VALUE) {
                    // Long.MAX_VALUE means unbounded and is never changed
                    return
                }
                // A sum that overflows past Long.MAX_VALUE turns negative, so it is clamped to
                // MAX_VALUE, which marks the count as unbounded from then on.
                var u = r + n
                if (u < 0L) {
                    u = Long.MAX_VALUE
                }
                // compareAndSet fails if another thread changed the count since the get, and the
                // loop then retries with the fresh value.
                if (requested.compareAndSet(r, u)) {
                    return
                }
            }
        }

        @JvmStatic
        fun subtractRequested(requested: AtomicLong, n: Long) {
            while (true) {
                val r = requested.get()
                if (r == Long.MAX_VALUE) {
                    // Long.MAX_VALUE means unbounded and is never changed
                    return
                }
                var u = r - n
                // Producing more than was requested is reported to the RxJava global error
                // handler, and the count is floored at 0 rather than left negative.
                if (u < 0) {
                    io.reactivex.plugins.RxJavaPlugins.onError(IllegalStateException("More produced than requested: $u"))
                    u = 0
                }
                if (requested.compareAndSet(r, u)) {
                    return
                }
            }
        }

        @JvmStatic
        fun saveCloudBridgeCredentials(credentials: HashMap<String, Any?>) {
            val sharedPref =
                FacebookSdk.a().getSharedPreferences(
                    "com.facebook.sdk.CloudBridgeSavedCredentials",
                    Context.MODE_PRIVATE,
                )
            // Nothing is written unless dataset_id, endpoint and access_key are all non-null; each
            // is stored through toString.
            if (sharedPref != null) {
                val datasetID = credentials.get("dataset_id")
                val url = credentials.get("endpoint")
                val accessKey = credentials.get("access_key")
                if (datasetID != null && url != null && accessKey != null) {
                    with(sharedPref.edit()) {
                        putString("dataset_id", datasetID.toString())
                        putString("endpoint", url.toString())
                        putString("access_key", accessKey.toString())
                        apply()
                    }
                    // The access key is masked in the log, while the dataset id and endpoint are
                    // printed as they are.
                    com.facebook.internal.Logger.log(
                        LoggingBehavior.APP_EVENTS,
                        "pa.c".toString(),
                        " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
                        datasetID,
                        url,
                        "********",
                    )
                }
            }
        }

        @JvmStatic
        fun packFloats(v1: Float, v2: Float): Long {
            val v1Bits = java.lang.Float.floatToIntBits(v1).toLong()
            val v2Bits = java.lang.Float.floatToIntBits(v2).toLong()
            // Places v1's bits in the high 32 and v2's in the low 32. The mask is needed because
            // toLong sign-extends: a negative bit pattern such as that of -1.0f would otherwise
            // fill the high half with ones and overwrite v1.
            return v1Bits shl 32 or (v2Bits and 0xFFFFFFFF)
        }

        @JvmStatic
        fun showNotification(
            context: Context,
            notification: Notification,
            tag: String,
        ) {
            Logger.print(message = { "Showing notification: $tag" })
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Uses the same id as cancelNotification, so a later cancel with the same tag removes
            // this notification, and a repeat notify with the same tag replaces it.
            notificationManager.notify(
                tag,
                17987,
                notification,
            )
        }

        @JvmStatic
        fun trackDeliveryFailure(
            sdkInstance: SdkInstance,
            reason: String,
            campaignId: String,
        ) {
            val curTestInApp = InAppInstanceProvider.getCacheForInstance(sdkInstance).testInAppMeta
            // Only the test in-app currently cached, and only when its campaign id matches, is
            // reported; every other failure is ignored.
            if (curTestInApp == null || curTestInApp.campaignId != campaignId) {
                return
            }
            sdkInstance.logger.log(message = { "Delivery failure: $campaignId $reason" })
            val trackingData =
                TestInAppEventTrackingData(
                    "DELIVERY_FAILURE",
                    Properties().apply { addAttribute("reason", reason) },
                    InAppUtils.getTestInAppEventMeta(sdkInstance),
                )
            trackEvent(sdkInstance, trackingData)
        }

        @JvmStatic
        fun trackTestInAppShown(sdkInstance: SdkInstance, campaignId: String) {
            val currentTestInApp = InAppInstanceProvider.getCacheForInstance(sdkInstance).testInAppMeta
            // A null cache entry also returns here, because null never equals the non-null
            // campaignId.
            if (currentTestInApp?.campaignId != campaignId) {
                return
            }
            sdkInstance.logger.log(message = { "Test in-app shown: $campaignId" })
            val trackingData =
                TestInAppEventTrackingData(
                    "TEST_INAPP_SHOWN",
                    InAppUtils.getTestInAppEventMeta(sdkInstance),
                )
            trackEvent(sdkInstance, trackingData)
        }

        @JvmStatic
        fun trackSessionTerminated(
            sdkInstance: SdkInstance,
            sessionTerminationType: SessionTerminationType,
        ) {
            sdkInstance.logger.log(message = { "Session terminated: $sessionTerminationType" })
            val trackingData =
                TestInAppEventTrackingData(
                    "TEST_INAPP_SESSION_TERMINATED",
                    Properties().apply {
                        addAttribute(
                            "reason",
                            sessionTerminationType.name.lowercase(),
                        )
                    },
                    InAppUtils.getTestInAppEventMeta(sdkInstance),
                )
            trackEvent(sdkInstance, trackingData)
        }

        @JvmStatic
        fun trackNudgeTriggered(
            sdkInstance: SdkInstance,
            inAppPosition: InAppPosition,
        ) {
            sdkInstance.logger.log(message = { "Nudge triggered: $inAppPosition" })
            val trackingData =
                TestInAppEventTrackingData(
                    "SHOW_NUDGE_TRIGGERED",
                    Properties().apply { addAttribute("position", inAppPosition.name) },
                    InAppUtils.getTestInAppEventMeta(sdkInstance),
                )
            trackEvent(sdkInstance, trackingData)
        }

        @JvmStatic
        fun trackEvent(
            sdkInstance: SdkInstance,
            testInAppEventTrackingData: TestInAppEventTrackingData,
        ) {
            sdkInstance.logger.log(message = { "Track testInApp event: $testInAppEventTrackingData" })
            // Every track* method above ends here, so the test in-app handler is the single
            // consumer of these events.
            InAppInstanceProvider.getTestInAppHandler(sdkInstance).processTestInAppEvent(testInAppEventTrackingData)
        }
    }
}
