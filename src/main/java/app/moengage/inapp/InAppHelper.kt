/*
 * Gathers unrelated entry points behind one class: a QR code encoder that renders a scaled bit
 * grid, in-app campaign parsing and entity building, request payload builders, native ad asset
 * parsing, and thin adapters for media codec, lifecycle, task, component and logging interfaces.
 * The in-app calls look up an SDK instance from SdkInstanceManager, by app id or the default
 * instance. They hand work to the controller from InAppInstanceProvider, and they log and return
 * when no instance exists. The encoder runs a fixed pipeline: pick a mode, build header and data
 * bits, choose a version, pad, split into Reed-Solomon blocks, interleave, score all eight masks
 * and scale the best matrix. The parsing helpers read org.json objects and throw JSONException
 * when a required key is absent.
 */
package app.moengage.inapp

import adcache.LoaderHandle
import adcache.LoaderRegistry
import adloader.AdLoaderManager
import adloader.LoaderConfig
import adstate.AdSdkState
import analytics.BundleListener
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.util.Base64
import barcode.BarcodeWriter
import barcode.EncodeHintType
import barcode.WriterException
import bits.BitArray
import bits.CharacterSetECI
import callbacks.LogCallback
import app.campaign.CampaignContext
import app.campaign.InAppData
import campaignmodel.CampaignMeta
import campaignmodel.CampaignState
import campaignmodel.DeliveryControl
import campaignmodel.DisplayControl
import campaignmodel.FrequencyCapping
import campaignmodel.InAppCampaign
import campaignmodel.Rules
import campaignmodel.Trigger
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.facebook.appevents.i_2
import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.internal.z_2
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.perf.config.RemoteConfigManager
import com.igaworks.adpopcorn.activity.a.b_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import common.ReedSolomonEncoder
import components.FirebaseComponent
import app.control.SdkInstanceManager
import crypto.CryptographyAlgorithm
import device.DeviceAddPayload
import entity.CampaignEntity
import enums.InAppSubType
import enums.InAppType
import exceptions.InvalidPayloadException
import factories.ComponentFactoryWrapper
import galois.GenericGF
import helperlogs.InAppHelperLogMessage
import helpers.CommonUtils
import helpers.ListenerRunnable
import inappinternal.CampaignShownLogMessage
import inappinternal.CampaignStateUpdateTask
import inappinternal.ControllerLogMessage
import inapp.InAppInstanceProvider
import app.inapp2.InAppUtils
import inapplogs.TestInAppEventLogMessage
import integrity.ServiceLogger
import integrity.ServiceLoggerFactory
import io.CurrentState
import io.TestInAppEvent
import io.TestInAppEventTrackingData
import kotlin.coroutines.CoroutineContext
import java.util.EnumMap
import java.util.Locale
import javax.inject.Provider
import kotlin.math.max
import listeners.SelfHandledListener
import logging.DefaultLogData
import app.logging.LogSink
import logging.LogEntry
import app.logging.InstanceLogger
import matrix.BitGrid
import matrix.ByteMatrix
import media.MediaCodecListCompat
import meta.SdkMeta
import model.DevicePreferences
import model.ErrorCorrectionBlock
import core.model.SdkInstance
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import request.BaseRequest
import pools.ListFactory
import inapp.InAppPosition
import protos.ListSupplier
import protos.ProtoIntList
import protos.ProtoList
import qr.Mode
import qr.Version
import qrencoder.BlockPair
import qrencoder.QrEncoderUtils
import request.ApiRequest
import security.EncryptionUtils
import stats.InAppStatsTracker
import taskqueue.Job
import timing.TimingCallback
import logmessages.TimeUtils as JsonUtils
import threads.ThreadUtils

/**
 * Implements many unrelated interfaces, so one object can be handed out for any of them. The class
 * itself has no fields; the only stored reference is the nullable instance in the companion.
 */
class InAppHelper : ListSupplier, Lifecycle, AdLoaderManager, ListFactory, Continuation<Any?, Any?>,
    CoroutineContext.Key<CoroutineContext.Element>, BundleListener, MediaCodecListCompat, ServiceLoggerFactory, LogCallback, BarcodeWriter,
    Provider<RemoteConfigManager>, TimingCallback {

    /**
     * Returns a new list in registrar order in which every named component is rebuilt with
     * identical metadata, but with its factory replaced by a ComponentFactoryWrapper around the
     * original component. The registrar's own list is not modified.
     */
    fun wrapComponents(registrar: ComponentRegistrar): List<FirebaseComponent> {
        val components = ArrayList<FirebaseComponent>()
        // The cast assumes every element is a FirebaseComponent; any other element type fails here
        // with a ClassCastException.
        for (component in registrar.components as List<FirebaseComponent>) {
            var item = component
            val name = item.name
            // Components with a null name are added unchanged, because the wrapper is keyed by
            // name.
            if (name != null) {
                val wrapped = ComponentFactoryWrapper(17, name, item)
                item = FirebaseComponent(
                    name,
                    item.providedInterfaces,
                    item.dependencies,
                    item.instantiation,
                    item.type,
                    wrapped,
                    item.publishedEvents
                )
            }
            components.add(item)
        }
        return components
    }

    /**
     * Registers the loader under the key returned by its yt() call, creating one LoaderHandle per
     * key on first sight. It then adds the configuration to that handle and finally notifies the
     * global AdSdkState listener.
     */
    fun initialise(
        context: Context,
        loader: com.bykv.vk.openvk.qdl.qdl.qdl.lnr.AdLoader?,
        configuration: LoaderConfig
    ) {
        // Locking on the registry class keeps the lookup and the insert for one key from
        // interleaving between threads that call this method, so a key gets a single handle.
        synchronized(LoaderRegistry::class.java) {
            if (loader != null) {
                val loaders = LoaderRegistry.loaders
                // A missing key yields null, which is the cue to create and store a new handle
                // bound to this context and loader.
                var wrapper = loaders[loader.yt()] as LoaderHandle?
                if (wrapper == null) {
                    wrapper = LoaderHandle(context, loader)
                    loaders[loader.yt()] = wrapper
                    loader.mo()
                    loader.yt()
                }
                // The configuration is added on every call, whether the handle was just created or
                // already existed, so repeated calls with the same loader accumulate
                // configurations on one handle.
                wrapper.addConfig(configuration)
                loader.mo()
                loader.yt()
            }
        }

        // This runs outside the lock, and it also runs when loader is null; the stored listener
        // must be a LoaderListener or the cast throws.
        val listener = AdSdkState.listener
        if (listener != null) {
            (listener as LoaderListener).onLoaderReady()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    /**
     * Shows an in-app for the instance registered under appId by delegating to that instance's
     * controller.
     */
    fun showInApp(context: Context, appId: String) {
        val sdkInstance = SdkInstanceManager.instances[appId]
        if (sdkInstance == null) {
            // An unknown appId is only logged through the companion logMessage at its default
            // level 5; nothing is shown and no exception reaches the caller.
            logMessage(message = InAppHelperLogMessage(this, 12))
            return
        }
        InAppInstanceProvider.getControllerForInstance(sdkInstance).showInApp(context)
    }

    override fun clear() {
    }

    /**
     * Passes straight through to the platform codec list, so the index must lie in 0 until
     * getCodecCount().
     */
    override fun getCodecInfoAt(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

    /**
     * Each call returns a new, empty, mutable ArrayList; no instance is shared between calls.
     */
    override fun create(): Any = arrayListOf<Any>()

    override fun call(): ProtoList {
        return ProtoIntList(16)
    }

    override fun onLog(priority: Int, value: Any?) {
        // Only priorities 6, 7 and 8 get past this check; every other priority returns at once.
        if (priority != 6 && priority != 7 && priority != 8) {
            return
        }
        // For those priorities the value must be a Throwable or null, otherwise the cast throws
        // ClassCastException.
        val throwable = value as Throwable?
    }

    override fun isFeatureSupported(
        feature: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        // Reports support for exactly one pair, the "secure-playback" feature with "video/avc";
        // capabilities are ignored, and a null feature or mime type gives false.
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    override fun removeListener(listener: LifecycleListener) {}

    override fun getMessage(): String? {
        return null
    }

    /**
     * Fetches the RemoteConfigManager singleton and passes it to b_2.e before returning that same
     * instance.
     */
    override fun get(): RemoteConfigManager {
        val res = RemoteConfigManager.getInstance()
        com.bumptech.glide.b_2.e(res)
        return res
    }

    override fun isFeatureRequired(feature: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return false
    }

    /**
     * Nothing is stored: each added listener receives onStart synchronously during this call.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()

    /**
     * Encodes contents into a QR symbol and returns it drawn as a BitGrid at least 200 by 200.
     * Hints select the error correction level, the margin, the character set, GS1 mode and a fixed
     * version. Any failure is reported as IllegalArgumentException or WriterException before the
     * grid is built.
     */
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        // A null contents throws NullPointerException here, before any hint is read.
        contents!!
        // When no hints are passed, an empty map is used, so every lookup below falls back to its
        // default.
        val hints = (hints ?: EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)) as EnumMap<EncodeHintType, *>
        val alphanumericTable = QrEncoderUtils.alphanumericTable
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        // Only format value 12 is accepted; the message names the rejected format through b_2.u.
        if (format != 12) {
            throw IllegalArgumentException("Can only encode QR_CODE, but got ".plus(b_2.u(format)))
        }

        // 纠错等级：L=1, M=2, Q=3, H=4
        val errorCorrectionLevel = if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            // The hint's toString must be exactly "L", "M", "Q" or "H". Other text, including
            // lowercase, throws; without the hint the level is 1 (L).
            val levelName = hints[EncodeHintType.ERROR_CORRECTION]!!.toString()
            when (levelName) {
                "L" -> 1
                "M" -> 2
                "Q" -> 3
                "H" -> 4
                else -> throw IllegalArgumentException(
                    "No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.".plus(levelName)
                )
            }
        } else {
            1
        }

        // The margin is counted in modules on each side. A non-integer hint throws
        // NumberFormatException.
        var marginSize = 4
        if (hints.containsKey(EncodeHintType.MARGIN)) {
            marginSize = Integer.parseInt(hints[EncodeHintType.MARGIN]!!.toString())
        }

        // The ECI header is added later only when an explicit character set hint exists, even if
        // the hint names the default ISO-8859-1.
        val needSetECI = hints.containsKey(EncodeHintType.CHARACTER_SET)
        val keyInHints = if (needSetECI) {
            hints[EncodeHintType.CHARACTER_SET]!!.toString()
        } else {
            "ISO-8859-1"
        }

        // 选择编码模式：纯双字节 Shift_JIS 用 KANJI，否则按字符判断
        var encoding: Mode? = null
        // KANJI is chosen only when the hint is exactly "Shift_JIS", the encoded length is even,
        // and every lead byte at an even offset lies in 129..159 or 224..235. Trail bytes are not
        // checked here.
        if ("Shift_JIS" == keyInHints) {
            val bytes = try {
                contents.toByteArray(charset("Shift_JIS"))
            } catch (e: IllegalArgumentException) {
                null
            }
            if (bytes != null && bytes.size % 2 == 0) {
                var onlyDoubleByteKanji = true
                var i = 0
                while (i < bytes.size) {
                    val byte1 = bytes[i].toInt() and 0xff
                    if ((byte1 < 129 || byte1 > 159) && (byte1 < 224 || byte1 > 235)) {
                        onlyDoubleByteKanji = false
                        break
                    }
                    i += 2
                }
                if (onlyDoubleByteKanji) {
                    encoding = Mode.KANJI
                }
            }
        }
        // Scans characters and stops at the first that is neither a digit nor in the alphanumeric
        // table. For example, "0123" gives NUMERIC, any string with one table letter and no other
        // characters gives ALPHANUMERIC, and "a1" gives BYTE.
        if (encoding == null) {
            var hasNumeric = false
            var hasAlphanumeric = false
            var hasOther = false
            for (current in contents) {
                if (current in '0'..'9') {
                    hasNumeric = true
                } else if ((if (current < '`') alphanumericTable[current.code] else -1) != -1) {
                    hasAlphanumeric = true
                } else {
                    hasOther = true
                    break
                }
            }
            encoding = if (hasOther) {
                Mode.BYTE
            } else if (hasAlphanumeric) {
                Mode.ALPHANUMERIC
            } else if (hasNumeric) {
                Mode.NUMERIC
            } else {
                Mode.BYTE
            }
        }

        // Holds three character-count widths, chosen below by version range: index 0 for versions
        // up to 9, index 1 for 10 to 26, index 2 above 26.
        val charCountBits = encoding.characterCountBitsForVersions
        val dataBits = BitArray()
        // The ECI header is a 4-bit value 7 followed by the first ECI value in 8 bits. It is
        // written only in BYTE mode with a charset hint that the ECI lookup recognises; otherwise
        // nothing is added.
        if (encoding == Mode.BYTE && needSetECI) {
            val characterSetECI = CharacterSetECI.nameToEci[keyInHints] as CharacterSetECI?
            if (characterSetECI != null) {
                dataBits.appendBits(7, 4)
                dataBits.appendBits(characterSetECI.values[0], 8)
            }
        }

        // The GS1 hint's text must parse as true for Boolean.valueOf; then a 4-bit value 5 is
        // written before the mode indicator.
        if (hints.containsKey(EncodeHintType.GS1_FORMAT)
            && java.lang.Boolean.valueOf(hints[EncodeHintType.GS1_FORMAT]!!.toString())
        ) {
            dataBits.appendBits(5, 4)
        }

        // The 4-bit mode indicator follows any ECI or GS1 header bits, so header order is ECI,
        // GS1, mode.
        dataBits.appendBits(encoding.bits, 4)

        val dataBitsOfChars = BitArray()
        when (encoding) {
            Mode.NUMERIC -> {
                val length = contents.length
                var i = 0
                while (i < length) {
                    // Digits are packed in groups of three into 10 bits, a remaining pair into 7
                    // bits, and a final single digit into 4 bits. For example, "12345" becomes 123
                    // in 10 bits and then 45 in 7 bits.
                    val num1 = contents[i] - '0'
                    if (i + 2 < length) {
                        val num2 = contents[i + 1] - '0'
                        val num3 = contents[i + 2] - '0'
                        // num2 * 10 + num1 * 100 + num3 is the three-digit value: for "123" that
                        // is 20 + 100 + 3 = 123.
                        dataBitsOfChars.appendBits(num2 * 10 + num1 * 100 + num3, 10)
                        i += 3
                    } else if (i + 1 < length) {
                        val num2 = contents[i + 1] - '0'
                        dataBitsOfChars.appendBits(num1 * 10 + num2, 7)
                        i += 2
                    } else {
                        dataBitsOfChars.appendBits(num1, 4)
                        i++
                    }
                }
            }
            Mode.ALPHANUMERIC -> {
                val length = contents.length
                var i = 0
                while (i < length) {
                    val current = contents[i]
                    // Both characters of each pair must be in the table, or WriterException is
                    // thrown. The same guard below '`' is used as in mode selection.
                    val code1 = if (current < '`') alphanumericTable[current.code] else -1
                    if (code1 == -1) {
                        throw WriterException()
                    }
                    if (i + 1 < length) {
                        val next = contents[i + 1]
                        val code2 = if (next < '`') alphanumericTable[next.code] else -1
                        if (code2 == -1) {
                            throw WriterException()
                        }
                        // Pairs become code1 * 45 + code2 in 11 bits, and a trailing odd character
                        // becomes its code in 6 bits. With codes 10 and 12 the pair value is 10 *
                        // 45 + 12 = 462.
                        dataBitsOfChars.appendBits(code1 * 45 + code2, 11)
                        i += 2
                    } else {
                        dataBitsOfChars.appendBits(code1, 6)
                        i++
                    }
                }
            }
            Mode.BYTE -> {
                // The hint charset is used, or ISO-8859-1 without a hint. Unknown or unsupported
                // names raise IllegalArgumentException subclasses, which are rethrown as
                // WriterException.
                val bytes = try {
                    contents.toByteArray(charset(keyInHints))
                } catch (e: IllegalArgumentException) {
                    throw WriterException(e)
                }
                for (b in bytes) {
                    dataBitsOfChars.appendBits(b.toInt(), 8)
                }
            }
            Mode.KANJI -> {
                val bytes = try {
                    contents.toByteArray(charset("Shift_JIS"))
                } catch (e: IllegalArgumentException) {
                    throw WriterException(e)
                }
                var i = 0
                while (i < bytes.size) {
                    // Each double byte is read as one big-endian 16-bit code. The even length
                    // checked during mode selection guarantees that i + 1 is in range.
                    val code = ((bytes[i].toInt() and 0xff) shl 8) or (bytes[i + 1].toInt() and 0xff)
                    // Codes in 33088..40956 have 33088 subtracted and codes in 57408..60351 have
                    // 49472 subtracted; any other code throws "Invalid byte sequence".
                    val subtracted = if (code in 33088..40956) {
                        code - 33088
                    } else if (code in 57408..60351) {
                        code - 49472
                    } else {
                        -1
                    }
                    if (subtracted == -1) {
                        throw WriterException("Invalid byte sequence")
                    }
                    // The result is the high byte times 192 plus the low byte, in 13 bits. Code
                    // 37727 gives 37727 - 33088 = 4639, which is high byte 18 and low byte 31, so
                    // 18 * 192 + 31 = 3487.
                    dataBitsOfChars.appendBits((subtracted shr 8) * 192 + (subtracted and 0xff), 13)
                    i += 2
                }
            }
            else -> throw WriterException("Invalid mode: $encoding")
        }

        // 选择能容纳数据的最小版本，或校验指定的版本
        val version: Version
        // Without a QR_VERSION hint, the smallest version is searched in two passes. This is
        // needed because the count field width itself depends on the version.
        if (!hints.containsKey(EncodeHintType.QR_VERSION)) {
            val provisionalVersion = Version.getVersionForNumber(1)
            val provisionalNumber = provisionalVersion.versionNumber
            // The first estimate uses version 1's count width, the narrowest of the three.
            val provisionalBitsNeeded = charCountBits[if (provisionalNumber <= 9) 0 else if (provisionalNumber <= 26) 1 else 2] +
                dataBits.size + dataBitsOfChars.size
            var selectedVersion: Version? = null
            // This finds the first version whose data capacity holds the estimate. The count width
            // of that version is then used to recompute the size and search again from 1.
            candidates@ for (candidateNumber in 1..40) {
                val candidate = Version.getVersionForNumber(candidateNumber)
                val candidateBlocks = candidate.ecBlocks[CommonUtils.ordinalOf(errorCorrectionLevel)]
                var candidateNumBlocks = 0
                for (block in candidateBlocks.blocks as Array<ErrorCorrectionBlock>) {
                    candidateNumBlocks += block.count
                }
                // Data capacity in bytes is total codewords minus blocks times EC codewords per
                // block. Bits are rounded up to bytes, so 100 bits need (100 + 7) / 8 = 13 bytes.
                if (candidate.totalCodewords - candidateNumBlocks * candidateBlocks.ecCodewordsPerBlock >=
                    (provisionalBitsNeeded + 7) / 8
                ) {
                    val candidateVersionNumber = candidate.versionNumber
                    val bitsNeeded = charCountBits[if (candidateVersionNumber <= 9) 0 else if (candidateVersionNumber <= 26) 1 else 2] +
                        dataBits.size + dataBitsOfChars.size
                    for (number in 1..40) {
                        val fitting = Version.getVersionForNumber(number)
                        val fittingBlocks = fitting.ecBlocks[CommonUtils.ordinalOf(errorCorrectionLevel)]
                        var fittingNumBlocks = 0
                        for (block in fittingBlocks.blocks as Array<ErrorCorrectionBlock>) {
                            fittingNumBlocks += block.count
                        }
                        if (fitting.totalCodewords - fittingNumBlocks * fittingBlocks.ecCodewordsPerBlock >=
                            (bitsNeeded + 7) / 8
                        ) {
                            selectedVersion = fitting
                            break@candidates
                        }
                    }
                    // This is reached when no version up to 40 fits the recomputed size.
                    throw WriterException("Data too big")
                }
            }
            version = selectedVersion ?: throw WriterException("Data too big")
        } else {
            // A requested version is taken as is. It must parse as an integer and hold the data at
            // the chosen level, or WriterException is thrown; no larger version is substituted.
            version = Version.getVersionForNumber(Integer.parseInt(hints[EncodeHintType.QR_VERSION]!!.toString()))
            val requestedNumber = version.versionNumber
            val bitsNeeded = charCountBits[if (requestedNumber <= 9) 0 else if (requestedNumber <= 26) 1 else 2] +
                dataBits.size + dataBitsOfChars.size
            val requestedBlocks = version.ecBlocks[CommonUtils.ordinalOf(errorCorrectionLevel)]
            var requestedNumBlocks = 0
            for (block in requestedBlocks.blocks as Array<ErrorCorrectionBlock>) {
                requestedNumBlocks += block.count
            }
            if (version.totalCodewords - requestedNumBlocks * requestedBlocks.ecCodewordsPerBlock < (bitsNeeded + 7) / 8) {
                throw WriterException("Data too big for requested version")
            }
        }

        val versionNumber = version.versionNumber
        val totalCodewords = version.totalCodewords
        // Header bits are copied first; the character count and then the segment data follow,
        // which gives the final order ECI/GS1, mode, count, data.
        val headerAndDataBits = BitArray()
        val headerSize = dataBits.size
        headerAndDataBits.ensureCapacity(headerSize)
        for (i in 0 until headerSize) {
            headerAndDataBits.appendBit(dataBits.get(i))
        }
        // BYTE counts encoded bytes rather than characters, because multibyte charsets expand
        // text. Other modes count characters of contents.
        val numLetters = if (encoding == Mode.BYTE) {
            dataBitsOfChars.sizeInBytes()
        } else {
            contents.length
        }
        val countBits = charCountBits[if (versionNumber <= 9) 0 else if (versionNumber <= 26) 1 else 2]
        // The count must fit in countBits. For example, 8 bits give a limit of 256, so at most 255
        // characters are allowed.
        val limit = 1 shl countBits
        if (numLetters >= limit) {
            throw WriterException(numLetters.toString() + " is bigger than " + (limit - 1))
        }
        headerAndDataBits.appendBits(numLetters, countBits)
        val charsSize = dataBitsOfChars.size
        headerAndDataBits.ensureCapacity(headerAndDataBits.size + charsSize)
        for (i in 0 until charsSize) {
            headerAndDataBits.appendBit(dataBitsOfChars.get(i))
        }

        val ecBlocks = version.ecBlocks[CommonUtils.ordinalOf(errorCorrectionLevel)]
        val ecCodewordsPerBlock = ecBlocks.ecCodewordsPerBlock
        val blockGroups = ecBlocks.blocks as Array<ErrorCorrectionBlock>
        var numBlocks = 0
        for (block in blockGroups) {
            numBlocks += block.count
        }
        // For example, 134 total codewords in 4 blocks with 18 EC codewords each leave 134 - 72 =
        // 62 data bytes, a capacity of 496 bits.
        val numDataBytes = totalCodewords - numBlocks * ecCodewordsPerBlock
        val capacity = numDataBytes shl 3
        if (headerAndDataBits.size > capacity) {
            throw WriterException("data bits cannot fit in the QR Code" + headerAndDataBits.size + " > " + capacity)
        }
        // 终止符与字节对齐补位
        var terminatorBits = 0
        // Up to four zero terminator bits are added, but never beyond capacity, so a nearly full
        // symbol gets fewer.
        while (terminatorBits < 4 && headerAndDataBits.size < capacity) {
            headerAndDataBits.appendBit(false)
            terminatorBits++
        }
        // Pads to a whole byte. For example, 83 bits leave 83 and 7 = 3 bits in the last byte, so
        // 5 zero bits are appended to reach 88.
        var numBitsInLastByte = headerAndDataBits.size and 7
        if (numBitsInLastByte > 0) {
            while (numBitsInLastByte < 8) {
                headerAndDataBits.appendBit(false)
                numBitsInLastByte++
            }
        }
        // Fills the remaining data bytes with alternating 236 and 17, starting with 236; for
        // example, 3 missing bytes become 236, 17, 236.
        val numPaddingBytes = numDataBytes - headerAndDataBits.sizeInBytes()
        for (i in 0 until numPaddingBytes) {
            headerAndDataBits.appendBits(if ((i and 1) == 0) 236 else 17, 8)
        }
        // After padding, the bit count must equal capacity exactly and the byte count must equal
        // numDataBytes; either mismatch aborts.
        if (headerAndDataBits.size != capacity) {
            throw WriterException("Bits size does not equal capacity")
        }
        var numRSBlocks = 0
        for (block in blockGroups) {
            numRSBlocks += block.count
        }
        if (headerAndDataBits.sizeInBytes() != numDataBytes) {
            throw WriterException("Number of bits and data bytes does not match")
        }

        // 分块并计算纠错码
        val blocks = ArrayList<BlockPair>(numRSBlocks)
        var dataBytesOffset = 0
        var maxNumDataBytes = 0
        var maxNumEcBytes = 0
        // Splits the data bytes into numRSBlocks blocks. Group 1 blocks get floor(data / blocks)
        // bytes and the last (total % blocks) blocks get one more, and both groups carry the same
        // EC byte count.
        for (blockId in 0 until numRSBlocks) {
            val numDataBytesInBlock = IntArray(1)
            val numEcBytesInBlock = IntArray(1)
            if (blockId >= numRSBlocks) {
                throw WriterException("Block ID too large")
            }
            // Example: 134 total codewords, 62 data bytes and 4 blocks give 2 blocks in each
            // group, with 15 and 16 data bytes and 33 - 15 = 34 - 16 = 18 EC bytes.
            val numRsBlocksInGroup2 = totalCodewords % numRSBlocks
            val numRsBlocksInGroup1 = numRSBlocks - numRsBlocksInGroup2
            val numTotalBytesInGroup1 = totalCodewords / numRSBlocks
            val numDataBytesInGroup1 = numDataBytes / numRSBlocks
            val numDataBytesInGroup2 = numDataBytesInGroup1 + 1
            val numEcBytesInGroup1 = numTotalBytesInGroup1 - numDataBytesInGroup1
            val numEcBytesInGroup2 = numTotalBytesInGroup1 + 1 - numDataBytesInGroup2
            if (numEcBytesInGroup1 != numEcBytesInGroup2) {
                throw WriterException("EC bytes mismatch")
            }
            if (numRSBlocks != numRsBlocksInGroup1 + numRsBlocksInGroup2) {
                throw WriterException("RS blocks mismatch")
            }
            // The consistency check for the example is (16 + 18) * 2 + (15 + 18) * 2 = 134; any
            // mismatch throws before encoding.
            if (totalCodewords != (numDataBytesInGroup2 + numEcBytesInGroup2) * numRsBlocksInGroup2 +
                (numDataBytesInGroup1 + numEcBytesInGroup1) * numRsBlocksInGroup1
            ) {
                throw WriterException("Total bytes mismatch")
            }
            if (blockId < numRsBlocksInGroup1) {
                numDataBytesInBlock[0] = numDataBytesInGroup1
                numEcBytesInBlock[0] = numEcBytesInGroup1
            } else {
                numDataBytesInBlock[0] = numDataBytesInGroup2
                numEcBytesInBlock[0] = numEcBytesInGroup2
            }
            val size = numDataBytesInBlock[0]
            val dataBytes = ByteArray(size)
            // Reads the block's bytes from the bit stream at the running byte offset, most
            // significant bit first.
            var bitOffset = dataBytesOffset shl 3
            for (i in 0 until size) {
                var value = 0
                for (j in 0 until 8) {
                    if (headerAndDataBits.get(bitOffset)) {
                        value = value or (1 shl (7 - j))
                    }
                    bitOffset++
                }
                dataBytes[i] = value.toByte()
            }
            val numEcBytes = numEcBytesInBlock[0]
            // Data occupies the front of toEncode. The Reed-Solomon encoder over the QR field of
            // 256 elements fills the last numEcBytes slots, which are then copied out as the EC
            // bytes.
            val toEncode = IntArray(size + numEcBytes)
            for (i in 0 until size) {
                toEncode[i] = dataBytes[i].toInt() and 0xff
            }
            ReedSolomonEncoder(GenericGF.QR_CODE_FIELD_256).encode(numEcBytes, toEncode)
            val ecBytes = ByteArray(numEcBytes)
            for (i in 0 until numEcBytes) {
                ecBytes[i] = toEncode[size + i].toByte()
            }
            blocks.add(BlockPair(dataBytes, ecBytes))
            maxNumDataBytes = Math.max(maxNumDataBytes, size)
            maxNumEcBytes = Math.max(maxNumEcBytes, numEcBytes)
            // Advancing by each block's size must end exactly at numDataBytes, which is checked
            // after the loop.
            dataBytesOffset += numDataBytesInBlock[0]
        }
        if (numDataBytes != dataBytesOffset) {
            throw WriterException("Data bytes does not match offset")
        }

        // 交错数据块与纠错块
        val finalBits = BitArray()
        // Interleaves byte i of every block in block order, first for data and then for EC bytes.
        // Shorter blocks are skipped at indexes they lack, so with sizes 15, 15, 16, 16 the last
        // round takes only the two 16-byte blocks.
        for (i in 0 until maxNumDataBytes) {
            for (block in blocks) {
                val blockDataBytes = block.dataBytes
                if (i < blockDataBytes.size) {
                    finalBits.appendBits(blockDataBytes[i].toInt(), 8)
                }
            }
        }
        for (i in 0 until maxNumEcBytes) {
            for (block in blocks) {
                val blockEcBytes = block.errorCorrectionBytes
                if (i < blockEcBytes.size) {
                    finalBits.appendBits(blockEcBytes[i].toInt(), 8)
                }
            }
        }
        // The interleaved stream must contain exactly totalCodewords bytes.
        if (totalCodewords != finalBits.sizeInBytes()) {
            throw WriterException(
                CommonUtils.messageBuilder(totalCodewords, "Interleaving error: ", " and ")
                    .append(finalBits.sizeInBytes()).append(" differ.").toString()
            )
        }

        // 逐个掩码计算惩罚分，选取分数最低者
        val dimension = versionNumber * 4 + 17
        // The matrix is 4 * version + 17 modules square, for example 21 for version 1 and 177 for
        // version 40; a cell value of 1 marks a dark module.
        val matrix = ByteMatrix(dimension, dimension)
        val height = matrix.height
        val width = matrix.width
        var minPenalty = Int.MAX_VALUE
        var bestMaskPattern = -1
        // The same matrix is rebuilt with each of the eight masks and scored. The lowest total
        // penalty wins, and the strict comparison keeps the earliest mask on a tie.
        for (maskPattern in 0 until 8) {
            QrEncoderUtils.buildMatrix(finalBits, errorCorrectionLevel, version, maskPattern, matrix)
            // Rule 1 is evaluated once with each flag value and the two results are summed.
            val rule1Penalty = QrEncoderUtils.applyMaskPenaltyRule1Internal(matrix, true) +
                QrEncoderUtils.applyMaskPenaltyRule1Internal(matrix, false)
            val array = matrix.array as Array<ByteArray>

            var rule2Count = 0
            // Counts every 2 by 2 square of a single colour, overlapping squares included, at 3
            // points each. A solid 3 by 3 area contains 4 such squares and so adds 12.
            for (y in 0 until height - 1) {
                val row = array[y]
                var x = 0
                while (x < width - 1) {
                    val value = row[x]
                    val nextX = x + 1
                    if (value == row[nextX]) {
                        val nextRow = array[y + 1]
                        if (value == nextRow[x] && value == nextRow[nextX]) {
                            rule2Count++
                        }
                    }
                    x = nextX
                }
            }
            val penaltyAfterRule2 = rule2Count * 3 + rule1Penalty

            // Counts the dark-light-dark-dark-dark-light-dark run of seven modules, horizontally
            // and vertically, at 40 points each. A run counts when the up to four cells before it,
            // or else the up to four cells after it, hold no dark module.
            var rule3Count = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val row = array[y]
                    if (x + 6 < width && row[x].toInt() == 1 && row[x + 1].toInt() == 0 && row[x + 2].toInt() == 1 &&
                        row[x + 3].toInt() == 1 && row[x + 4].toInt() == 1 && row[x + 5].toInt() == 0 &&
                        row[x + 6].toInt() == 1
                    ) {
                        var whiteBefore = true
                        // Near the edge the range shrinks, and at x = 0 it is empty, so a pattern
                        // touching the left edge always counts.
                        for (j in Math.max(x - 4, 0) until Math.min(x, row.size)) {
                            if (row[j].toInt() == 1) {
                                whiteBefore = false
                                break
                            }
                        }
                        // A match is counted once even if both sides are light, because the
                        // after-check runs only when the before-check fails.
                        if (whiteBefore) {
                            rule3Count++
                        } else {
                            var whiteAfter = true
                            for (j in Math.max(x + 7, 0) until Math.min(x + 11, row.size)) {
                                if (row[j].toInt() == 1) {
                                    whiteAfter = false
                                    break
                                }
                            }
                            if (whiteAfter) {
                                rule3Count++
                            }
                        }
                    }
                    // The vertical pattern is checked with the same before and after windows along
                    // the column.
                    if (y + 6 < height && array[y][x].toInt() == 1 && array[y + 1][x].toInt() == 0 &&
                        array[y + 2][x].toInt() == 1 && array[y + 3][x].toInt() == 1 && array[y + 4][x].toInt() == 1 &&
                        array[y + 5][x].toInt() == 0 && array[y + 6][x].toInt() == 1
                    ) {
                        var whiteBefore = true
                        for (j in Math.max(y - 4, 0) until Math.min(y, array.size)) {
                            if (array[j][x].toInt() == 1) {
                                whiteBefore = false
                                break
                            }
                        }
                        if (whiteBefore) {
                            rule3Count++
                        } else {
                            var whiteAfter = true
                            for (j in Math.max(y + 7, 0) until Math.min(y + 11, array.size)) {
                                if (array[j][x].toInt() == 1) {
                                    whiteAfter = false
                                    break
                                }
                            }
                            if (whiteAfter) {
                                rule3Count++
                            }
                        }
                    }
                }
            }
            val penaltyAfterRule3 = rule3Count * 40 + penaltyAfterRule2

            var numDarkCells = 0
            for (y in 0 until height) {
                val row = array[y]
                for (x in 0 until width) {
                    if (row[x].toInt() == 1) {
                        numDarkCells++
                    }
                }
            }
            val numTotalCells = height * width
            // Rule 4 charges 10 points per whole 10 percent step of imbalance. For 441 cells with
            // 260 dark, |520 - 441| = 79, 79 * 10 / 441 = 1, times 10 gives 10.
            val penalty = Math.abs((numDarkCells shl 1) - numTotalCells) * 10 / numTotalCells * 10 + penaltyAfterRule3
            if (penalty < minPenalty) {
                minPenalty = penalty
                bestMaskPattern = maskPattern
            }
        }
        // The loop leaves the matrix holding the last mask tried, so it must be rebuilt with the
        // best mask before drawing.
        QrEncoderUtils.buildMatrix(finalBits, errorCorrectionLevel, version, bestMaskPattern, matrix)

        // 按边距放大输出
        val quietZone = marginSize shl 1
        // The margin is added on both sides. With a margin of 4 and width 21, the symbol needs 29
        // modules across.
        val qrWidth = width + quietZone
        val qrHeight = quietZone + height
        val outputWidth = Math.max(200, qrWidth)
        val outputHeight = Math.max(200, qrHeight)
        // Each module becomes a square of this many pixels. For 29 modules on a 200-pixel canvas
        // that is 200 / 29 = 6.
        val multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight)
        // Centres the symbol, so the margin in pixels absorbs the rounding. In the example, (200 -
        // 21 * 6) / 2 = 37 pixels on the left.
        val leftPadding = (outputWidth - width * multiple) / 2
        var outputY = (outputHeight - height * multiple) / 2
        val output = BitGrid(outputWidth, outputHeight)
        var inputY = 0
        while (inputY < height) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < width) {
                // Only dark modules set a multiple by multiple region; light modules and the
                // margin stay unset in the grid.
                if (matrix.get(inputX, inputY).toInt() == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }
        return output
    }

    override fun onTiming(value: Long, name: String?) {}

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    /**
     * The result is null whether the task succeeded or failed.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            task.exception
        }
        return null
    }

    @Synchronized
    fun getErrorClassification(): FacebookRequestErrorClassification {
        // When the settings lookup yields null, the fallback from
        // FacebookRequestErrorClassification.d.t() is returned instead of settings.e; the method
        // is synchronized on this object.
        val settings = z_2.b(FacebookSdk.b()) ?: return FacebookRequestErrorClassification.d.t()
        return settings.e
    }

    /**
     * Requests a self-handled in-app for the instance under appId and passes the listener on to
     * its controller.
     */
    fun getSelfHandledInApp(context: Context, appId: String, listener: SelfHandledListener) {
        val sdkInstance = SdkInstanceManager.instances[appId]
        if (sdkInstance != null) {
            sdkInstance.logger.log(message = InAppHelperLogMessage(this, 10))
            InAppInstanceProvider.getControllerForInstance(sdkInstance).getSelfHandledInApp(context, listener)
            return
        }
        // For an unknown appId the miss is logged at level 1. The listener is still called back,
        // through a ListenerRunnable posted to the main thread, so callers are not left waiting.
        logMessage(1, message = InAppHelperLogMessage(this, 9))
        ThreadUtils.postOnMainThread(ListenerRunnable(listener, 25))
    }

    /**
     * Builds the network body for a log batch: query_params from the request base, with an
     * optional session id, and a logs array with one JSON object per log entry.
     */
    fun buildLogsPayload(sdkInstance: SdkInstance, logRequest: ApiRequest): JSONObject {
        val networkPayload = JSONObject()
        val queryParamsJson = logRequest.base.json
        // extra must be a String or null; a null value leaves session-id out of query_params.
        val sessionId = logRequest.extra as String?
        if (sessionId != null) {
            queryParamsJson.put("session-id", sessionId)
        }
        networkPayload.put("query_params", queryParamsJson)

        val batchArray = JSONArray()
        // Entries are converted independently, so a failing entry is logged and dropped while the
        // rest are still sent.
        for (log in logRequest.payload as List<LogEntry>) {
            val logJson = try {
                val lakeFields = JSONObject()
                lakeFields.put("msg", log.remoteMessage.message)
                val objDataArray = JSONArray()
                for (data in log.remoteMessage.logData) {
                    // Each log data value is tried as a JSON object, then as a JSON array, and
                    // finally kept as the raw string. For example, "{\"a\":1}", "[1,2]" and "abc"
                    // become an object, an array and a string.
                    try {
                        objDataArray.put(JSONObject().put(data.key, JSONObject(data.value)))
                    } catch (e: JSONException) {
                        try {
                            objDataArray.put(JSONObject().put(data.key, JSONArray(data.value)))
                        } catch (e: JSONException) {
                            sdkInstance.logger.log(1, e, message = InAppHelperLogMessage(this, 24))
                            objDataArray.put(JSONObject().put(data.key, data.value))
                        }
                    }
                }
                // object_data is omitted entirely when the entry has no log data.
                if (objDataArray.length() != 0) {
                    lakeFields.put("object_data", objDataArray)
                }
                val trace = log.remoteMessage.errorString
                // trace is added only for a non-null, non-blank error string.
                if (trace != null && !trace.isBlank()) {
                    lakeFields.put("trace", log.remoteMessage.errorString)
                }
                val lakeJson = JSONObject()
                lakeJson.put("log_type", log.logType)
                lakeJson.put("sent_time", log.time)
                lakeJson.put("lake_fields", lakeFields)
                lakeJson
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e, message = InAppHelperLogMessage(this, 25))
                null
            }
            // Null results from failed conversions and empty objects are not added to the batch.
            if (logJson != null && logJson.length() != 0) {
                batchArray.put(logJson)
            }
        }

        networkPayload.put("logs", batchArray)
        return networkPayload
    }

    override fun createServiceLogger(): Any = ServiceLogger("IntegrityService")

    companion object {
        // Shared nullable slot for a helper instance; it starts as null.
        @JvmField
        var instance: InAppHelper? = null

        @JvmStatic
        fun resetContext(appId: String) {
            val sdkInstance = SdkInstanceManager.instances[appId] ?: return
            InAppInstanceProvider.getControllerForInstance(sdkInstance).updateContexts(emptySet())
            val event = TestInAppEventTrackingData("CONTEXT_RESET", InAppUtils.getTestInAppEventMeta(sdkInstance))
            sdkInstance.logger.log(message = TestInAppEventLogMessage(event))
            InAppInstanceProvider.getTestInAppHandler(sdkInstance).processTestInAppEvent(event)
        }

        @JvmStatic
        fun updateInAppCampaign(context: Context, campaign: InAppData) {
            val campaignPayload = campaign.campaignData
            val sdkInstance = SdkInstanceManager.defaultInstance
            // Does nothing when there is no default instance or in-app is disabled for it.
            if (sdkInstance == null || !InAppUtils.isInAppEnabled(context, sdkInstance)) {
                return
            }
            val controller = InAppInstanceProvider.getControllerForInstance(sdkInstance)
            val controllerInstance = controller.sdkInstance
            // Logging, the i_2.H call and queuing of the state update job share one try, so a
            // failure in any step skips the later steps and is logged at level 1.
            try {
                controllerInstance.logger.log(message = CampaignShownLogMessage(controller, campaign))
                i_2.H(context, controllerInstance, campaignPayload)
                val taskHandler = controllerInstance.taskHandler
                val campaignId = campaignPayload.campaignId as String
                // The state update runs as a queued job named INAPP_UPDATE_CAMPAIGN_STATE_TASK,
                // not inline, carrying the campaign id.
                taskHandler.w(
                    Job(
                        "INAPP_UPDATE_CAMPAIGN_STATE_TASK",
                        false,
                        CampaignStateUpdateTask(context, controllerInstance, campaignId, 2)
                    )
                )
            } catch (e: Throwable) {
                controllerInstance.logger.log(1, e, message = ControllerLogMessage(controller, 29))
            }
            // Sits outside the try, so the shown statistic is recorded even when the steps above
            // threw. The campaign id must be a String or the cast throws.
            InAppStatsTracker.onCampaignShown(sdkInstance, campaignPayload.campaignId as String)
        }

        @JvmStatic
        fun setContexts(contexts: HashSet<String>, appId: String) {
            // Same flow as resetContext, but with the given context set and a CONTEXT_SET event;
            // an unknown appId returns silently.
            val sdkInstance = SdkInstanceManager.instances[appId] ?: return
            InAppInstanceProvider.getControllerForInstance(sdkInstance).updateContexts(contexts)
            val event = TestInAppEventTrackingData("CONTEXT_SET", InAppUtils.getTestInAppEventMeta(sdkInstance))
            sdkInstance.logger.log(message = TestInAppEventLogMessage(event))
            InAppInstanceProvider.getTestInAppHandler(sdkInstance).processTestInAppEvent(event)
        }

        @JvmStatic
        fun parseEvent(eventObj: JSONObject): TestInAppEvent {
            val eventName = eventObj.getString("name")
            val screenContextObj = eventObj.getJSONObject("currentState")
            val screenName = screenContextObj.getString("screenName")
            val contextArray = screenContextObj.getJSONArray("context")

            val contextStrings = JsonUtils.jsonArrayToSet(contextArray, false)
            val screenContext = CurrentState(screenName, contextStrings)
            val eventAttributes = eventObj.getJSONObject("attributes")
            val eventTime = eventObj.getString("timestamp")
            return TestInAppEvent(
                eventName, eventAttributes,
                screenContext, eventTime
            )
        }

        @JvmStatic
        fun createLogger(
            tag: String,
            subTag: String,
            adapters: Set<LogSink>
        ): InstanceLogger = InstanceLogger(tag, subTag, adapters)

        @JvmStatic
        fun parseNativeAssets(imageObj: JSONArray?): List<Any> {

            if (imageObj == null) {
                return emptyList()
            } else {
                val assets = arrayListOf<Any>()
                for (i in 0 until imageObj.length()) {
                    val js = imageObj.getJSONObject(i)
                    var asset: Any? = null
                    // Objects without an id are skipped entirely.
                    if (js.has("id")) {
                        val id = js.getInt("id")
                        // Only a required value of exactly 1 marks the asset as required; a
                        // missing value counts as 0.
                        val isRequired = js.optInt("required", 0) == 1

                        // Sub-objects are tried in the order title, img, video, data, and the
                        // first one present wins. An object with none of them adds nothing. A
                        // chosen sub-object missing its text, url, vasttag or value key throws
                        // JSONException.
                        asset = js.optJSONObject("title")?.let {
                            val text = it.getString("text")
                            var max_len: Int? = null
                            if (it.has("len")) max_len = it.getInt("len")
                            com.moloco.sdk.internal.publisher.nativead.model.c_2(id, text, isRequired)
                        }
                        if (asset == null) {
                            asset = js.optJSONObject("img")?.let {
                                if (it.has("type")) it.getInt("type")
                                val url = it.getString("url")
                                var w: Int = 0
                                if (it.has("w")) w = it.getInt("w")
                                var h: Int = 0
                                if (it.has("h")) h = it.getInt("h")
                                com.moloco.sdk.internal.publisher.nativead.model.b_2(
                                    id,
                                    url,
                                    isRequired
                                )
                            }

                            if (asset == null) {
                                asset = js.optJSONObject("video")?.let {
                                    val vastTag = it.getString("vasttag")
                                    com.moloco.sdk.internal.publisher.nativead.model.d_2(
                                        id,
                                        vastTag,
                                        isRequired
                                    )
                                }

                                if (asset == null) {
                                    asset = js.optJSONObject("data")?.let {
                                        var dataType: Int? = null
                                        var maxLen: Int? = null
                                        if (it.has("type")) dataType = it.getInt("type")
                                        if (it.has("len")) maxLen = it.getInt("len")
                                        val value = it.getString("value")
                                        com.moloco.sdk.internal.publisher.nativead.model.a_2(
                                            id,
                                            value,
                                            isRequired
                                        )
                                    }
                                }
                            }
                        }
                        asset?.let { assets.add(it) }
                    }

                }
                return assets
            }
        }

        @JvmStatic
        fun cancelVastJob() {
            // Cancels the shared job only while it is active and then clears the reference; an
            // inactive job is left in place.
            VastActivity.h?.let {
                if (it.isActive) {
                    it.cancel(null)
                    VastActivity.h = null
                }
            }
        }

        @JvmStatic
        fun parseEventTrackers(tkObjArr: JSONArray?): List<Any> {
            return tkObjArr?.let {
                val eventTrackers = mutableListOf<Any>()
                for (i in 0 until tkObjArr.length()) {
                    val tk = tkObjArr.getJSONObject(i)
                    val event = tk.getInt("event")
                    val method = tk.getInt("method")
                    val url = if (tk.has("url")) {
                        tk.getString("url")
                    } else null
                    eventTrackers.add(com.moloco.sdk.internal.publisher.nativead.model.f_2(event, method, url))
                }
                eventTrackers
            } ?: listOf()
        }

        @JvmStatic
        fun buildMetaPayload(inAppMetaRequest: ApiRequest): JSONObject {
            val metaRequest = inAppMetaRequest.payload as DeviceAddPayload
            // Without device info a new object is used. When device info exists, that same object
            // receives the added keys.
            val mainPayload: JSONObject = metaRequest.deviceInfo as JSONObject? ?: JSONObject()
            val metaDetails = metaRequest.sdkMeta as SdkMeta
            val metaPayload = JSONObject()
            metaPayload.put("bid", metaDetails.batchId as String)
            metaPayload.put("request_time", metaDetails.requestTime as String)
            val devicePreference = metaDetails.devicePreferences as DevicePreferences
            val prefObj = JSONObject()
            // e_t_p is the inverse of the push opt-out flag, so an opted-out device sends false.
            prefObj.put("e_t_p", !devicePreference.isPushOptedOut)
            metaPayload.put("dev_pref", prefObj)
            val integrations = metaDetails.integrations as List<*>
            // The integrations key is left out when the list is empty.
            if (integrations.isNotEmpty()) {
                metaPayload.put("integrations", JsonUtils.listToJsonArray(integrations))
            }
            mainPayload.put("meta", metaPayload)
            mainPayload.put("query_params", metaRequest.queryParams as JSONObject)
            return mainPayload
        }

        @JvmStatic
        fun parseCampaign(entity: CampaignEntity): InAppCampaign {
            val payload = JSONObject(entity.payload)
            val campaignId = payload.getString("campaign_id")
            val name = payload.getString("campaign_name")
            val expiryDate = JsonUtils.parseTime(payload.getString("expiry_time"))
            val lastSyncTime = JsonUtils.parseTime(payload.getString("updated_time"))
            val inAppModeRulesJson = payload.optJSONObject("display")
            // A missing display object gives rules with a null screen and no contexts and a delay
            // of -1; the same defaults apply to a missing rules object or delay key.
            val inAppModeRules =
                if (inAppModeRulesJson == null) DisplayControl(Rules(null, emptySet()), -1L)
                else {
                    val rulesJson = inAppModeRulesJson.optJSONObject("rules")
                    val rules = if (rulesJson == null) {
                        Rules(null, emptySet())
                    } else {
                        // A missing screen_name gives null through the null fallback.
                        Rules(
                            rulesJson.optString("screen_name", null),
                            JsonUtils.jsonArrayToSet(rulesJson.optJSONArray("contexts"), false)
                        )
                    }
                    DisplayControl(rules, inAppModeRulesJson.optLong("delay", -1L))
                }

            val templateType = payload.getString("template_type")
            val delivery = payload.getJSONObject("delivery")
            val priority = delivery.getLong("priority")
            // delivery and its fc_meta object are required, as are priority, ignore_global_delay,
            // count and delay; any of them missing throws JSONException.
            val frequencyCappingObj = delivery.getJSONObject("fc_meta")
            val ignoreGlobalDelay = frequencyCappingObj.getBoolean("ignore_global_delay")
            val sessionCount = frequencyCappingObj.getLong("count")
            val delaySeconds = frequencyCappingObj.getLong("delay")
            val freqCaping = FrequencyCapping(sessionCount, delaySeconds, ignoreGlobalDelay)
            val deliverConfig =
                DeliveryControl(priority, freqCaping)
            val trigger =
                if (payload.has("trigger")) {
                    Trigger(payload.getJSONObject("trigger"))
                } else null

            val ctxJson = payload.optJSONObject("campaign_context")
            // campaign_context is optional, but when present it must contain cid.
            val campaignContext = if (ctxJson != null) {
                val cid = ctxJson.getString("cid")
                CampaignContext(
                    JsonUtils.jsonToMap(ctxJson), ctxJson,
                    cid
                )
            } else null
            // Enum names are uppercased with Locale.ROOT, so the result does not depend on the
            // device locale. A value that matches no constant throws IllegalArgumentException.
            val inAppType = if (payload.has("inapp_type")) InAppType.valueOf(payload.getString("inapp_type").uppercase(Locale.ROOT)) else null
            val orientation = if (payload.has("orientations")) InAppUtils.parseOrientations(payload.getJSONArray("orientations")) else setOf()
            // A missing sub type defaults to GENERAL.
            val subType = InAppSubType.valueOf(payload.optString("campaign_sub_type", "GENERAL").uppercase(Locale.ROOT))
            // Position text is trimmed before uppercasing, so " top " and "top" give the same
            // value.
            val position = if (payload.has("position")) InAppPosition.valueOf(
                payload.getString("position").trim().uppercase(Locale.ROOT))
            else null
            val isTest = payload.optBoolean("is_test_campaign", false)
            val campaignMeta = CampaignMeta(campaignId,
                name, expiryDate, lastSyncTime,
                inAppModeRules, templateType, deliverConfig, trigger, campaignContext, inAppType, orientation, subType, position, isTest)
            return InAppCampaign(entity.type, entity.status, entity.deletionTime, campaignMeta, entity.state)
        }

        @JvmStatic
        fun buildQueryParamsPayload(apiRequest: ApiRequest): JSONObject {
            val mainPayload = JSONObject()
            val eventPayload = apiRequest.payload as BaseRequest
            mainPayload.put("query_params", eventPayload.json)
            // extra must be a non-null list; any other value fails the cast.
            val integrations = apiRequest.extra as List<*>
            if (integrations.isNotEmpty()) {
                val devicePayloadJson = JSONObject()
                devicePayloadJson.put("integrations", JsonUtils.listToJsonArray(integrations))
                mainPayload.put("meta", devicePayloadJson)
            }
            return mainPayload
        }

        @JvmStatic
        fun sendEncryptedAppKey(appKey: String) {
            JSONObject()
            // The plaintext passed to encryption is this object's string form holding the app key
            // under app_key.
            val appKeyJson = JSONObject()
            appKeyJson.put("app_key", appKey)
            // The embedded Base64 text is decoded with default flags into the key bytes for the
            // RSA call.
            val keyBytes = Base64.decode(
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuejZIFAZj58pWiERt2wmXqdJEJ9Vs3x0ipfO8rncfnUF5OtP1pk0biHuSHi2PWtFd25gmvVlGA8tydOn/eUGsB0Sw8vtTe7/TD+jbz0afS9cqRKAwatVEV7dEdxpYREeyXLb83sXAvfTqnv+C8OyEieWKopbL+3oALMg/4t5QebB90jOaPavFbWyBPpSwDjdI2eMZP82ZQr6Micx3aTKvTCp89Tz5ZqfyUqH6E9ybaneATFMM4gno174+fz1IjJ8G0k/p55/OM+lNFDspfH2qBdnmdZU4IPqd0IcicG5Z1fDeRvhLi6XAto2WSiRoC8wYrvOCkdZLa+DOQErQVph5wIDAQAB",
                Base64.DEFAULT
            )
            EncryptionUtils.encrypt(CryptographyAlgorithm.RSA, keyBytes, appKeyJson.toString())
            throw NullPointerException()
        }

        @JvmStatic
        fun parseCampaigns(entities: List<CampaignEntity>): ArrayList<InAppCampaign> {
            val campaigns = arrayListOf<InAppCampaign>()
            entities.forEach {
                campaigns.add(parseCampaign(it))
            }
            return campaigns
        }

        @JvmStatic
        fun createCampaignEntity(campaignPayload: JSONObject): CampaignEntity {
            // A NON_INTRUSIVE template without position is rejected before any other field is
            // read.
            if (campaignPayload.getString("template_type") == "NON_INTRUSIVE"
                && campaignPayload.has("position").not()) {
                throw InvalidPayloadException("position is a mandatory param for non-intrusive nudges")
            }
            val id = campaignPayload.getString("campaign_id")
            // The trigger type is "smart" when a trigger object is present and "general"
            // otherwise.
            val trigger = if (campaignPayload.optJSONObject("trigger") != null)
                "smart"
            else "general"
            val state = campaignPayload.getString("status")
            val templateType =
                campaignPayload.getString("template_type")
            // Every new entity starts from the same zeroed CampaignState.
            val defaultSupressionConfig = CampaignState(0L, 0L, false)
            val priority =
                campaignPayload
                    .getJSONObject("delivery").getLong("priority")
            val createdDate =
                JsonUtils.parseTime(campaignPayload.getString("updated_time"))
            // 默认保留 60 天（以秒计）
            val defaultExpiryTime = JsonUtils.currentSeconds() + 5184000L
            // The expiry becomes at least 60 days (5,184,000 seconds) from now. A server expiry 10
            // days ahead is raised to now + 5,184,000, and one 90 days ahead is kept.
            val expiryDate =
                max(
                    defaultExpiryTime,
                    JsonUtils.parseTime(campaignPayload.getString("expiry_time"))
                )
            // The sync time is taken separately from the expiry base, so the two readings can
            // differ slightly.
            val syncDate = JsonUtils.currentSeconds()
            val payload = campaignPayload.toString()

            return CampaignEntity(
                -1L,
                id,
                trigger,
                state,
                templateType,
                defaultSupressionConfig,
                priority,
                createdDate,
                expiryDate,
                syncDate,
                payload
            )
        }

        @JvmStatic
        fun logMessage(
            logLevel: Int = 5,
            throwable: Throwable? = null,
            logData: () -> List<*> = DefaultLogData.INSTANCE,
            message: () -> String,
        ) {
            try {
                // Failures from adapters or from the lambdas are caught and ignored, so logging
                // never throws to the caller.
                for (adapter in InstanceLogger.logConfig.adapters) {
                    if (adapter.isLoggable(logLevel)) {
                        // message and logData are evaluated again for each accepting adapter, and
                        // never when no adapter accepts the level.
                        adapter.log(logLevel, "MoEngage", "", message(), logData(), throwable)
                    }
                }
            } catch (e: Throwable) {
                // 日志输出失败时忽略
            }
        }
    }
}
