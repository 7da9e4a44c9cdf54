/*
 * Runs one of many unrelated small actions picked by an index, so one Function0 type can carry
 * each of them. Every constructor stores an index and one captured object. invoke switches on the
 * index, casts the captured object to the type that branch expects and returns that branch's
 * result. The result may be a view helper, an adapter, a log message, a key, a list of roots, a
 * drawable, a compiled statement or Unit. Neither field changes after construction, so an instance
 * always repeats the same branch. The index and the captured type must agree or the cast throws
 * ClassCastException; any index without its own branch reaches the final branch.
 */
package app.dispatch

import analytics.TrafficInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.SparseArray
import android.view.MotionEvent
import android.view.inputmethod.BaseInputConnection
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.SavedStateHandleSupport
import audio.AudioFocusRequests
import backhandler.BackHandlerCallback
import app.offerwall.action.ResponseCallback
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView
import com.google.firebase.messaging.o_2
import com.google.protobuf.SourceInputStream
import com.moengage.pushbase.model.action.NavigationAction
import app.holder.SdkTaskHelper
import compat.BundleApi34
import decode.DecodeResult
import decode.DecodeUtils
import decode.ExceptionCatchingSource
import decode.ExifData
import decode.ExifInputStream
import decode.ExifUtils
import decode.ResourceMetadata
import imaging.SemaphoreGuard
import deferred.DeferredValue
import enums.EnumOrdinals as OptionTypeResolver
import errors.NoWhenBranchException
import exif.ExifReader
import filesystem.BufferedInput
import filesystem.FsPath
import filesystem.IoBuffers
import filesystem.VirtualFileSystem
import filesystem.ZipFileSystem
import notification.CampaignHelper
import helpers.PathConversions
import imageloader.ModuleComponent
import imagesize.ImageSize
import keys.ConstraintController
import math.MathUtils
import app.offerwall.pager.OfferListFragment
import app.offerwall.pager.OfferListPresenter
import app.dispatch2.BannerAdapter
import app.dispatch2.OfferwallFragment
import paragraph.TextParagraph
import payload.NotificationPayload
import persistence.DatabaseCore
import persistence.SharedStatement
import popup.ui.PopupDialogFragment
import refs.HolderRef
import local.RegistrationResult
import remotelog.RemoteLogConfig
import request.RequestService
import app.offerwall.routing.BirthYearField
import app.offerwall.routing.DeepLinkRouter
import textiter.CharSequenceIterator
import textmodel.TextBoundary
import toggle.ToggleController
import uistate.PendingAction
import uistate.VisibilityState
import util.SizeUtils
import app.offerwall.detail.OfferViewModel
import app.offerwall.detail.PortraitVideoDetailFragment
import app.offerwall.detail.VideoDetailInfoDialog
import viewinterop.BrandAdapter
import viewinterop.ViewHolderHost
import zipfs.ArchiveEntry
import zipfs.ClasspathFileSystem
import zipfs.EocdRecord
import zipfs.ZipEntryFilter
import zipfs.ZipFiles
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.KeyStore
import java.text.BreakIterator
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import javax.crypto.KeyGenerator
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * The return type is Any? because the branches yield values of unrelated types or Unit, and
 * callers must cast the result themselves.
 */
class DispatchLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * Selects the branch of invoke. Values 0 through 28 have their own branch; any other value,
     * including a negative one, falls to the final branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The one object every branch works on. Its runtime type must match the cast in the chosen
     * branch, or invoke throws ClassCastException.
     */
    @JvmField
    val captured: Any?

    // The second argument is not kept.
    constructor(caseIndex: Int, ignored: Any?, captured: Any?) : super(0) {
        // Stores the same two fields as the two-argument constructor below, which takes them in
        // the opposite order.
        this.caseIndex = caseIndex
        this.captured = captured
    }

    /**
     * Always selects branch 4 and keeps only the scroll scope; the accessibility delegate argument
     * is dropped.
     */
    constructor(owner: ScrollObservationScope, other: AndroidComposeViewAccessibilityDelegateCompat) : super(0) {
        this.caseIndex = 4
        this.captured = owner
    }

    /**
     * The captured value comes first and the index second, so mixing up the argument order changes
     * which value gets cast.
     */
    constructor(captured: Any?, caseIndex: Int) : super(0) {
        this.caseIndex = caseIndex
        this.captured = captured
    }

    /**
     * Branches that only cause effects end with Unit, so every call returns a value even when
     * nothing useful is produced.
     */
    override fun invoke(): Any? = when (caseIndex) {
        // Reads field b of the captured object as a view and wraps it in a BaseInputConnection,
        // passing false for the fullEditor flag.
        0 -> ((captured as o_2).b as AndroidComposeView).run {
            BaseInputConnection(this, false)
        }

        1 -> {
            (captured as OfferwallFragment).run {
                // Builds a response callback bound to the fragment with the argument 4 and returns
                // a new banner adapter around it; nothing is stored on the fragment.
                val callback = ResponseCallback(this, 4)
                BannerAdapter(callback)
            }
        }

        // Only builds a message that embeds the config's string form; nothing is logged here.
        2 -> "Core__RemoteLogManager setupLogger() : ${captured as RemoteLogConfig}"

        3 -> {
            (captured as AndroidComposeView).run {
                // Only a hover move or hover enter as the stored event triggers work; a null e0 or
                // any other action leaves the view untouched.
                val lastEvent = e0
                if (lastEvent != null) {
                    val actionMasked = lastEvent.actionMasked
                    val isHoverEvent = actionMasked == MotionEvent.ACTION_HOVER_MOVE ||
                        actionMasked == MotionEvent.ACTION_HOVER_ENTER
                    if (isHoverEvent) {
                        // f0 is set to the current uptime first, then i0 is queued on this view.
                        f0 = SystemClock.uptimeMillis()
                        post(i0)
                    }
                }
            }
            Unit
        }

        // Only the cast is performed: a wrong captured type throws, otherwise this branch has no
        // effect.
        4 -> {
            (captured as ScrollObservationScope).javaClass
            Unit
        }

        5 -> {
            // Returns whatever SavedStateHandleSupport supplies for this store owner.
            SavedStateHandleSupport.getSavedStateHandlesVM(captured as ViewModelStoreOwner)
        }

        6 -> {
            // The whole branch does nothing unless the presenter is in its initial load and its
            // popup list is not null.
            val presenter = (captured as OfferListFragment).presenter as OfferListPresenter
            if (presenter.initialLoad) {
                presenter.popupEntities?.let { entities ->
                    val todayShowAt = DeepLinkRouter.timeStore.getLong(BirthYearField.POPUP_TODAY_SHOW_AT)
                    val converted = Date(todayShowAt)
                    val currentDate = Date()

                    // Counts days from the epoch in local standard time: the raw offset, which
                    // ignores daylight saving, is added before dividing by 86,400,000 ms and
                    // rounding up. With a +2 h offset, 00:00 UTC gives 7,200,000 / 86,400,000 ≈
                    // 0.083 and so day 1. 22:00 UTC on the same day gives exactly 1.0 and is still
                    // day 1.
                    val currentDays = ceil(
                        (currentDate.time + TimeZone.getDefault().rawOffset) / (1000.0 * 60 * 60 * 24)
                    ).toInt()

                    val previousDays = ceil(
                        (converted.time + TimeZone.getDefault().rawOffset) / (1000.0 * 60 * 60 * 24)
                    ).toInt()

                    // Popups show again only after at least seven of these day numbers have
                    // passed; a difference of 6 suppresses them.
                    if (currentDays - previousDays >= 7) {
                        val view = presenter.view as OfferListFragment
                        // restoredPrepareShown stops the sheet from being added twice to the same
                        // fragment. isAdded keeps a detached fragment's child manager untouched,
                        // and an empty list shows nothing.
                        if (!view.restoredPrepareShown && entities.isNotEmpty() && view.isAdded) {
                            // The flag is set before the transaction, so a second call on the same
                            // fragment skips it even though the commit is carried out later.
                            view.restoredPrepareShown = true

                            val popupFragment = PopupDialogFragment()
                            val arguments = Bundle()
                            // The entities are copied into a new ArrayList under the key popups,
                            // the key that branch 23 reads back on older platform versions.
                            arguments.putParcelableArrayList("popups", ArrayList(entities))
                            popupFragment.arguments = arguments
                            // commitAllowingStateLoss lets the add go through even after the
                            // fragment's state was saved; the sheet is then missing if that saved
                            // state is restored.
                            view.childFragmentManager.beginTransaction()
                                .add(popupFragment, "vellezoOfwPopupBottomSheet")
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }
            Unit
        }

        7 -> {
            // Builds a word BreakIterator in the paint's locale over the whole layout text,
            // starting at its end, and returns a TextBoundary created with the argument 2.
            val state = captured as TextParagraph
            val locale = state.paragraphIntrinsics.textPaint.textLocale
            val text = state.layout.getText()
            val boundary = TextBoundary(2)
            val end = text.length
            if (text.length < 0) {
                throw IllegalArgumentException("input start index is outside the CharSequence")
            }
            if (end < 0 || end > text.length) {
                throw IllegalArgumentException("input end index is outside the CharSequence")
            }
            val wordInstance = BreakIterator.getWordInstance(locale)
            max(0, -50)
            min(text.length, end + 50)
            wordInstance.setText(CharSequenceIterator(text, end))
            boundary
        }

        8 -> {
            (captured as ModuleComponent).requestService.value as RequestService
        }

        9 -> {
            // Returns the AES key stored under this alias in the Android keystore, generating it
            // first when no secret-key entry exists. Later calls with the same alias find and
            // return the stored key.
            val alias = (captured as ConstraintController).alias as String
            KeyStore.getInstance("AndroidKeyStore").apply {
                // The Android keystore must be loaded before getEntry, and it takes no stream or
                // password. Because of the safe cast below, an entry of another kind under this
                // alias counts as missing.
                load(null)
            }.getEntry(alias, null)
                .let { it as? KeyStore.SecretKeyEntry }
                ?.secretKey ?: KeyGenerator
                .getInstance(KeyProperties.KEY_ALGORITHM_AES)
                .apply {
                    // The new key serves encryption and decryption in GCM mode with no padding and
                    // needs no user authentication; generateKey stores it in the keystore under
                    // the alias.
                    init(
                        KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                        )
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setUserAuthenticationRequired(false)
                            .build(),
                    )
                }
                .generateKey()
        }

        10 -> {
            (captured as AOPlayerView).run {
                // The audio focus request builder exists only from API 26; older devices get null,
                // so callers must handle a null result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioFocusRequests.newBuilder()
                        .setAudioAttributes(
                            AOPlayerView.a(this),
                        ).setOnAudioFocusChangeListener(p)
                        .build()
                } else {
                    null
                }
            }
        }

        11 -> (captured as VideoDetailInfoDialog).arguments?.run {
            // Missing arguments give null; otherwise the value read for the key ad is cast to a
            // nullable AOVideoAd.
            com.bumptech.glide.d_2.q(this, "ad", AOVideoAd::class.java) as AOVideoAd?
        }

        12 -> {
            (captured as OfferViewModel).run {
                refresh()
                loadAd()
            }
            Unit
        }

        13 -> {
            (captured as PortraitVideoDetailFragment).run {
                // With no player view nothing happens; the branch returns Unit either way.
                getPlayerView()?.run {
                    resumePlayback()
                }
            }
            Unit
        }

        14 -> {
            // Decodes the image source into a BitmapDrawable in passes over one buffered source. A
            // bounds-only pass and an optional exif read use peeks; the final decode consumes the
            // buffer. The bitmap is then flipped and rotated as exif requires, with its sample
            // size and density scaling chosen from the requested size.
            val decoder = captured as SemaphoreGuard
            val options = BitmapFactory.Options()
            val decodeOptions = decoder.timeoutPolicy
            val imageSource = decoder.clickListener
            // After each decode pass the wrapper's recorded exception is checked and rethrown, so
            // a read failure surfaces instead of only a null result.
            val exceptionSource = ExceptionCatchingSource(imageSource.source())
            val source = IoBuffers.buffer(exceptionSource)
            options.inJustDecodeBounds = true
            // Reads through peek(), so the bytes stay buffered for the later passes; with
            // inJustDecodeBounds only the out fields are filled and no pixels are allocated.
            BitmapFactory.decodeStream(SourceInputStream(source.peek(), 2), null, options)
            exceptionSource.exception?.let { throw it }
            options.inJustDecodeBounds = false

            val mimeType = options.outMimeType
            // Ordinal of the exif orientation policy: 0 ignores exif data, 1 reads it only for supported types.
            val policy = OptionTypeResolver.ordinalOf(2)
            val exifData =
                if (policy == 0) {
                    ExifData.NONE
                } else if (policy == 1 && (mimeType == null || mimeType !in ExifUtils.supportedMimeTypes)) {
                    ExifData.NONE
                } else if (policy != 1 && policy != 2) {
                    // Only ordinals 0, 1 and 2 are accepted; any other ordinal throws.
                    throw NoWhenBranchException(0)
                } else {
                    // Uses a fresh peek, so reading exif consumes none of the bytes the final
                    // decode needs.
                    val exifInterface = ExifReader(ExifInputStream(SourceInputStream(source.peek(), 2)))
                    val orientation = exifInterface.orientation()
                    // Orientations 2, 4, 5 and 7 are mirrored. Combined with the rotation table
                    // below, 2 is a flip alone, 4 is a flip plus 180, 5 a flip plus 270 and 7 a
                    // flip plus 90.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotation =
                        when (exifInterface.orientation()) {
                            3, 4 -> 180
                            5, 8 -> 270
                            6, 7 -> 90
                            else -> 0
                        }
                    ExifData(isFlipped, rotation)
                }
            val rotationDegrees = exifData.rotationDegrees
            val isFlipHorizontal = exifData.isFlipped
            exceptionSource.exception?.let { throw it }

            options.inMutable = false
            val sdkInt = Build.VERSION.SDK_INT
            options.inPremultiplied = decodeOptions.premultipliedAlpha
            val context = decodeOptions.context
            val targetSize = decodeOptions.size
            var actualConfig = decodeOptions.config
            // A flip or rotation means drawing into a new bitmap later, so a null or HARDWARE
            // config is replaced by ARGB_8888, which a software Canvas can draw.
            if ((isFlipHorizontal || rotationDegrees > 0) &&
                (actualConfig == null || sdkInt >= Build.VERSION_CODES.O && actualConfig == Bitmap.Config.HARDWARE)
            ) {
                actualConfig = Bitmap.Config.ARGB_8888
            }
            // RGB_565 replaces the config only for JPEG sources and only when the config would
            // otherwise be ARGB_8888.
            if (decodeOptions.allowRgb565 && actualConfig == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                actualConfig = Bitmap.Config.RGB_565
            }
            // A source whose own config is RGBA_F16 keeps it on API 26 and later unless HARDWARE
            // was requested.
            options.inPreferredConfig =
                if (sdkInt >= Build.VERSION_CODES.O && options.outConfig == Bitmap.Config.RGBA_F16 && actualConfig != Bitmap.Config.HARDWARE) {
                    Bitmap.Config.RGBA_F16
                } else {
                    actualConfig
                }

            val metadata = imageSource.metadata()
            // At original size, a resource is scaled by density alone: inDensity comes from its
            // metadata and the target from the display. For example, 160 to 480 dpi triples each
            // side.
            if (metadata is ResourceMetadata && targetSize == ImageSize.ORIGINAL) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.density
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                if (outWidth > 0 && outHeight > 0) {
                    // Quarter turns swap width and height, so the source is measured in the
                    // orientation it will have after rotation.
                    val srcWidth = if (rotationDegrees == 90 || rotationDegrees == 270) outHeight else outWidth
                    val srcHeight = if (rotationDegrees == 90 || rotationDegrees == 270) outWidth else outHeight
                    val scale = decodeOptions.scale
                    val dstWidth = if (targetSize == ImageSize.ORIGINAL) srcWidth else SizeUtils.toPx(targetSize.width, scale)
                    val dstHeight = if (targetSize == ImageSize.ORIGINAL) srcHeight else SizeUtils.toPx(targetSize.height, scale)
                    // Each ratio is rounded down to a power of two: 4000 / 1000 = 4 gives 4, while
                    // 3000 / 1000 = 3 gives 2. A target larger than the source gives 0.
                    val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)

                    // Scale ordinal 0 fills the target size, 1 fits into it.
                    var sampleSize =
                        when (OptionTypeResolver.ordinalOf(scale)) {
                            0 -> min(widthInSampleSize, heightInSampleSize)
                            1 -> max(widthInSampleSize, heightInSampleSize)
                            else -> throw NoWhenBranchException(0)
                        }
                    // A ratio below 1 gives 0 from highestOneBit; it is raised to 1, meaning no
                    // subsampling. With ratios 4 and 2, fill takes 2 and fit takes 4.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    // Calculate the exact scale.
                    val widthScale = dstWidth / (srcWidth / sampleSize.toDouble())
                    val heightScale = dstHeight / (srcHeight / sampleSize.toDouble())
                    var exactScale =
                        when (OptionTypeResolver.ordinalOf(scale)) {
                            0 -> max(widthScale, heightScale)
                            1 -> min(widthScale, heightScale)
                            else -> throw NoWhenBranchException(0)
                        }
                    // When an inexact size is allowed the image is never scaled up; scaling down
                    // still applies.
                    if (decodeOptions.allowInexactSize && exactScale > 1.0) {
                        exactScale = 1.0
                    }
                    val isExact = exactScale == 1.0
                    options.inScaled = !isExact
                    // The scale is carried by the density ratio. Above 1, the target density is
                    // Int.MAX_VALUE and the density is MAX_VALUE divided by the scale; below 1 it
                    // is the reverse. For 0.5, inDensity is Int.MAX_VALUE and inTargetDensity
                    // rounds to 1,073,741,824.
                    if (!isExact) {
                        if (exactScale > 1.0) {
                            options.inDensity = MathUtils.roundToInt(Int.MAX_VALUE / exactScale)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = MathUtils.roundToInt(Int.MAX_VALUE * exactScale)
                        }
                    }
                } else {
                    // When the bounds pass reports no positive size, the image is decoded at full
                    // size without scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            }

            // This final decode consumes the buffer that the peeks left intact, and use closes the
            // source afterwards.
            val decoded = source.use { BitmapFactory.decodeStream(SourceInputStream(it, 2), null, options) }
            exceptionSource.exception?.let { throw it }
            var bitmap: Bitmap = decoded
                ?: throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            // Setting the display density on the bitmap stops the drawable from scaling it again
            // by density.
            bitmap.setDensity(context.resources.displayMetrics.densityDpi)

            if (isFlipHorizontal || rotationDegrees > 0) {
                // Post order applies the mirror around the centre first and then the rotation
                // around the same centre.
                val matrix = Matrix()
                val px = bitmap.width / 2f
                val py = bitmap.height / 2f
                if (isFlipHorizontal) matrix.postScale(-1f, 1f, px, py)
                if (rotationDegrees > 0) matrix.postRotate(rotationDegrees.toFloat(), px, py)

                val mappedBounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(mappedBounds)
                // A rotation about the centre can move the bounds off the origin. A 400×200 bitmap
                // turned 90° about (200, 100) maps to left 100, top −100, right 300, bottom 300,
                // so it is translated by (−100, 100).
                if (mappedBounds.left != 0f || mappedBounds.top != 0f) {
                    matrix.postTranslate(-mappedBounds.left, -mappedBounds.top)
                }

                // Quarter turns swap the destination's sides; a null config falls back to
                // ARGB_8888.
                val dst =
                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                Canvas(dst).drawBitmap(bitmap, matrix, DecodeUtils.paint)
                // The source bitmap is recycled once drawn, and only the new bitmap is returned.
                bitmap.recycle()
                bitmap = dst
            }

            val resources = context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            // The second argument is true when subsampling or density scaling was applied.
            DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
        }

        15 -> {
            (captured as CampaignHelper).run {
                "PushBase_8.3.0_ConditionValidator isTemplateSupported() : isTemplateSupported? false"
            }
        }

        // Only builds a message holding the dismiss time of the payload read through tertiary;
        // nothing is scheduled here.
        16 -> "PushBase_8.3.0_NotificationBuilder addAutoDismissIfAny() : Dismiss time: ${((captured as SdkTaskHelper).tertiary as NotificationPayload).features.dismissTime}"

        17 -> (captured as PendingAction).run {
            // invoked is set before the action runs, so it stays true even if the action throws.
            invoked = true
            (action as Function0<*>).invoke()
            Unit
        }

        18 -> {
            (captured as VisibilityState).shown.value = true
            Unit
        }

        19 -> "Core_AnalyticsHandler onActivityStart() : Will try to process traffic information ${(captured as TrafficInfo).source}"

        20 -> "PushBase_8.3.0_RedirectionHandler handleNonDefaultClickAction() : Action ${captured as NavigationAction}"

        21 -> {
            (captured as BackHandlerCallback).run {
                // a is set before c is run; when c is null, only a changes.
                a = true
                val changedCallback = c
                if (changedCallback != null) {
                    (changedCallback as Function0<*>).invoke()
                }
            }
            Unit
        }

        // Returns the captured value itself once the cast succeeds.
        22 -> captured as DeferredValue

        23 -> {
            (captured as PopupDialogFragment).arguments?.run {
                // API 34 and later read the list through BundleApi34; older versions use the
                // deprecated getter with the key popups, which branch 6 writes. Missing arguments
                // give null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    BundleApi34.getParcelableList(this)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelableArrayList<PopupEntity>("popups")
                }
            }
        }

        // Delegates to the adapter's own invoke and returns its result.
        24 -> (captured as BrandAdapter).invoke()

        25 -> SparseArray<Parcelable>().also {
            // An empty holder throws NullPointerException; a host without a typed view leaves the
            // returned array empty.
            val holder = (captured as HolderRef).value!!
            (holder as ViewHolderHost).typedView?.saveHierarchyState(it)
        }

        26 -> {
            // Returns pairs of file system and root: one for each class-path directory and one for
            // each jar that holds a manifest.
            val resourceFileSystem = captured as ClasspathFileSystem
            val classLoader = resourceFileSystem.classLoader
            val systemFileSystem = resourceFileSystem.systemFileSystem

            // Directories on the class path.
            val classpathRoots = ArrayList<Pair<VirtualFileSystem, FsPath>>()
            for (url in Collections.list(classLoader.getResources(""))) {
                val root =
                    if (url.protocol != "file") {
                        null
                    } else {
                        Pair<VirtualFileSystem, FsPath>(systemFileSystem, PathConversions.toPath(File(url.toURI())))
                    }
                if (root != null) {
                    classpathRoots.add(root)
                }
            }

            // Jar files that hold a manifest, each opened as a zip file system.
            val zipRoots = ArrayList<Pair<VirtualFileSystem, FsPath>>()
            for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                val manifestUrl = url.toString()
                var root: Pair<VirtualFileSystem, FsPath>? = null
                // Only jar:file: URLs are handled. substring(4) drops jar: and keeps everything up
                // to the ! separator, so jar:file:/a/b.jar!/META-INF/MANIFEST.MF gives
                // file:/a/b.jar.
                if (manifestUrl.startsWith("jar:file:")) {
                    val separatorIndex = manifestUrl.indexOf("!")
                    if (separatorIndex != -1) {
                        val zipPath = PathConversions.toPath(File(URI.create(manifestUrl.substring(4, separatorIndex))))
                        val entryFilter = ZipEntryFilter.INSTANCE
                        // The handle is closed once the entry index is built; the returned file
                        // system keeps the zip path and the system file system.
                        val zipFileSystem = systemFileSystem.openReadOnly(zipPath).use { handle ->
                            var scanOffset = handle.size() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + handle.size())
                            }
                            val stopOffset = max(scanOffset - 65536L, 0L)
                            var entryIndex = 0L

                            // Search backwards for the end of central directory record.
                            var found: BufferedInput? = null
                            var diskNumber = 0
                            var diskWithCentralDir = 0
                            var diskEntryCount = 0L
                            var totalEntryCount = 0L
                            do {
                                val candidate = IoBuffers.buffer(handle.source(scanOffset))
                                try {
                                    // The fields after the signature are unsigned 16-bit
                                    // little-endian values, masked with 0xffff so that 65535 is
                                    // not read as −1.
                                    if (candidate.readIntLe() == 101010256) {
                                        diskNumber = candidate.readShortLe().toInt() and 0xffff
                                        diskWithCentralDir = candidate.readShortLe().toInt() and 0xffff
                                        diskEntryCount = (candidate.readShortLe().toInt() and 0xffff).toLong()
                                        totalEntryCount = (candidate.readShortLe().toInt() and 0xffff).toLong()
                                        found = candidate
                                    }
                                } catch (e: Throwable) {
                                    candidate.close()
                                    throw e
                                }
                                // On a match the candidate stays open so the rest of the record
                                // can be read from it; otherwise it is closed before the scan
                                // moves back.
                                if (found != null) {
                                    break
                                }
                                candidate.close()
                                scanOffset -= 1L
                            } while (scanOffset >= stopOffset)
                            val eocdSource = found
                                ?: throw IOException("not a zip: end of central directory signature not found")

                            var commentLength = 0
                            var record =
                                try {
                                    // Multi-disk archives are rejected: both entry counts must
                                    // agree and both disk numbers must be 0.
                                    if (diskEntryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips 4 bytes of the record; the central directory offset
                                    // after them is read as an unsigned 32-bit value.
                                    eocdSource.skip(4L)
                                    val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                    commentLength = eocdSource.readShortLe().toInt() and 0xffff
                                    val eocd = EocdRecord(diskEntryCount, centralDirectoryOffset, commentLength)
                                    // The comment bytes are read and thrown away; only their
                                    // length is kept.
                                    eocdSource.readUtf8(commentLength.toLong())
                                    eocd
                                } catch (e: Throwable) {
                                    eocdSource.close()
                                    throw e
                                }
                            eocdSource.close()

                            // A zip64 locator may precede the end of central directory record.
                            val zip64LocatorOffset = scanOffset - 20
                            // The locator is looked for 20 bytes before the record that was found.
                            // When its signature matches, the 64-bit entry count and directory
                            // offset replace the 32-bit ones, and the comment length is kept.
                            if (zip64LocatorOffset > 0L) {
                                IoBuffers.buffer(handle.source(zip64LocatorOffset)).use { locator ->
                                    if (locator.readIntLe() == 117853008) {
                                        val zip64Disk = locator.readIntLe()
                                        val zip64RecordOffset = locator.readLongLe()
                                        // Records on any disk but 0, or spread over more than one
                                        // disk, are rejected as spanned.
                                        if (locator.readIntLe() != 1 || zip64Disk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        IoBuffers.buffer(handle.source(zip64RecordOffset)).use { zip64 ->
                                            val signature = zip64.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + ZipFiles.toHexString(101075792) +
                                                        " but was " + ZipFiles.toHexString(signature)
                                                )
                                            }
                                            // Skips 12 bytes before the disk numbers, and later 8
                                            // bytes before the 64-bit directory offset.
                                            zip64.skip(12L)
                                            val zip64DiskNumber = zip64.readIntLe()
                                            val zip64DiskWithCentralDir = zip64.readIntLe()
                                            val zip64EntryCount = zip64.readLongLe()
                                            if (zip64EntryCount != zip64.readLongLe() || zip64DiskNumber != 0 ||
                                                zip64DiskWithCentralDir != 0
                                            ) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            zip64.skip(8L)
                                            val zip64CentralDirectoryOffset = zip64.readLongLe()
                                            record = EocdRecord(zip64EntryCount, zip64CentralDirectoryOffset, commentLength)
                                        }
                                    }
                                }
                            }

                            val centralDirectoryOffset = record.centralDirectoryOffset
                            val entries = ArrayList<ArchiveEntry>()
                            IoBuffers.buffer(handle.source(centralDirectoryOffset)).use { directory ->
                                val entryCount = record.entryCount
                                // Reads exactly the recorded number of entries; a local header
                                // offset at or beyond the central directory fails the whole jar.
                                while (entryIndex < entryCount) {
                                    val entry = ZipFiles.readEntry(directory)
                                    if (entry.offset >= centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Only entries that the shared filter accepts are indexed.
                                    if (entryFilter.invoke(entry) as Boolean) {
                                        entries.add(entry)
                                    }
                                    entryIndex += 1L
                                }
                            }
                            ZipFileSystem(zipPath, systemFileSystem, ZipFiles.buildIndex(entries))
                        }
                        // Each jar is exposed from ClasspathFileSystem.ROOT inside its own zip
                        // file system.
                        root = Pair<VirtualFileSystem, FsPath>(zipFileSystem, ClasspathFileSystem.ROOT)
                    }
                }
                if (root != null) {
                    zipRoots.add(root)
                }
            }

            // Directory roots come before zip roots in the returned list.
            classpathRoots + zipRoots
        }

        27 -> {
            // Flips the Boolean state; a value that is not a Boolean throws ClassCastException.
            val state = (captured as ToggleController).toggleState
            state.value = !(state.value as Boolean)
            Unit
        }

        28 -> with(captured as SharedStatement) {
            // The main-thread and suspending-transaction checks run before the writable database
            // is opened, so misuse throws before anything is compiled.
            val sql = createQuery()
            val db = database as DatabaseCore
            db.assertNotMainThread()
            db.assertNotSuspendingTransaction()
            // Compiles a new statement from the query on every call and returns it.
            db.getOpenHelper().getWritableDatabase().compileStatement(sql)
        }

        else -> "Core_DeviceAddHandler processPendingRequestIfRequired() : ${captured as RegistrationResult}"
    }
}
