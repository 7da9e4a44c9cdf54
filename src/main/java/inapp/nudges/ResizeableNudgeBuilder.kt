package inapp.nudges

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.tasks.TaskDispatcher
import zn.PayloadData
import zn.ViewCreationMeta
import com.moengage.inapp.R
import core.model.Dimensions
import core.model.SdkInstance
import enums.DisplaySize
import exception.ModuleException
import listener.NudgeDisplayListener
import ui.ServiceHolder

/**
 * The [ResizeableNudgeBuilder] is an abstract class responsible for
 * creating resizable nudges in InApp messaging.
 */
internal abstract class ResizeableNudgeBuilder(
    scale: Float,
    val context: Context,
    val sdkInstance: SdkInstance,
    payload: PayloadData,
    val viewCreationMeta: ViewCreationMeta
) : ServiceHolder(sdkInstance, viewCreationMeta, payload, scale) {

    // Listener for nudge display events.
    var displayListener: NudgeDisplayListener? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * VideoPreparedListener reads it in onPrepared.
     */
    lateinit var currentDisplaySize: DisplaySize

    // Tag for logging purposes.
    val tag = "InApp_8.6.0_ResizeableNudgeBuilder"

    companion object {
        /**
         * Updates the visibility state of the provided mute buttons.
         *
         * @param isMuted A boolean flag determining the new mute state. If `true`, the mute buttons will be hidden, and the unmute button is displayed.
         * If `false`, the mute buttons reappear, and the unmute button is hidden.
         * @param muteButton The [ImageView] representing the mute button.
         * @param unmuteButton The [ImageView] representing the unmute button.
         */
        fun updateMuteButtons(isMuted: Boolean, muteButton: ImageView, unmuteButton: ImageView) {
            // Exactly one of the two buttons is visible after either branch.
            if (isMuted) {
                muteButton.visibility = View.GONE
                unmuteButton.visibility = View.VISIBLE
            } else {
                muteButton.visibility = View.VISIBLE
                unmuteButton.visibility = View.GONE
            }
        }
    }

    /**
     * Adds buttons to toggle fullscreen and minimise etc.
     *
     * @param primaryContainer The root container for the current nudges containing media and controls
     * @param mediaContainer The playerContainer of the media, inside the current nudge
     * @param mediaDimension The media dimension (height & widths) for the current nudge
     * @param displaySize The current size of the nudge display
     * @param controllerContainer The parent layout for the controller buttons and icons of the nudge
     * @param mediaView The view representing the media(image/video) content of the nudge
     */
    fun addControllerButtons(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: Dimensions,
        displaySize: DisplaySize,
        controllerContainer: FrameLayout,
        mediaView: View
    ) {
        sdkInstance.logger.log { "$tag addScreenControllers(): will try adding screen controllers to the viewHolder" }

        // Both buttons share the same corner and size, so they overlap. The visibility set below
        // decides which one shows.
        val controllerBtnFull =
            createControllerButton(Gravity.BOTTOM or Gravity.END, R.drawable.moengage_inapp_fullscreen)
        val controllerBtnMin =
            createControllerButton(Gravity.BOTTOM or Gravity.END, R.drawable.moengage_inapp_minimise)

        // Each toggle listener gets the other button so the pair can be swapped on click.
        controllerBtnFull.setOnClickListener(
            ToggleClickListener(
                builder = this,
                primaryContainer = primaryContainer,
                mediaContainer = mediaContainer,
                minimisedDimension = mediaDimension,
                mediaView = mediaView,
                controllerFullScreen = controllerBtnFull,
                controllerMinimized = controllerBtnMin,
                type = 0
            )
        )
        controllerContainer.addView(controllerBtnFull)

        val minimiseToggleListener = ToggleClickListener(
            builder = this,
            primaryContainer = primaryContainer,
            mediaContainer = mediaContainer,
            minimisedDimension = mediaDimension,
            mediaView = mediaView,
            controllerFullScreen = controllerBtnMin,
            controllerMinimized = controllerBtnFull,
            type = 1
        )
        controllerBtnMin.setOnClickListener(minimiseToggleListener)
        controllerContainer.addView(controllerBtnMin)

        // The visible button is the one that leads away from the starting size. In fullscreen the
        // minimise button shows.
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                controllerBtnMin.visibility = View.VISIBLE
                controllerBtnFull.visibility = View.GONE
            }

            DisplaySize.MINIMISED -> {
                controllerBtnMin.visibility = View.GONE
                controllerBtnFull.visibility = View.VISIBLE
            }
        }
        sdkInstance.logger.log { "$tag addScreenControllers(): displaySize controllers added successfully. Default displaySize: $displaySize" }

    }

    /**
     * Creates a ImageView that represents the controller button for the current nudges based on the specified
     * position and icon.
     *
     * @param gravity The layout parameter denoting the position in parent (gravity) for the view
     * @param icon The resource ID of the icon drawable to set for the controller button.
     * @return An ImageView representing the controller button configured with the specified position and icon.
     */
    fun createControllerButton(gravity: Int, @DrawableRes icon: Int): ImageView {
        sdkInstance.logger.log { "$tag getControllerButton(): will try creating controller button" }

        var imageBitmap: Bitmap? = null
        try {
            sdkInstance.logger.log { "getControllerButton(): drawing icon $icon" }
            // getDrawable returns null for a missing resource. That leaves imageBitmap null, and
            // the check below then fails.
            val drawable = ContextCompat.getDrawable(context, icon)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // A drawable with no intrinsic size reports -1, and createBitmap then throws. The
                // catch logs it, and checkNotNull then throws IllegalStateException.
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                drawable.draw(Canvas(bitmap))
                sdkInstance.logger.log { "getControllerButton(): icon drawn to bitmap $icon" }
                imageBitmap = bitmap
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "getControllerButton(): "
            }
        }

        // Any failure above reaches the caller here as IllegalStateException, never as a button
        // without an icon.
        checkNotNull(imageBitmap) { "getControllerButton() : Couldn't create controller button, imageBitmap is null." }

        val buttonIcon = ImageView(context)
        // Size and padding scale together. At scale 2.5 the button is 120 px square with 20 px
        // padding.
        val buttonSizeInPx = (48 * scale).toInt()
        buttonIcon.setImageBitmap(imageBitmap)
        val layoutParams = FrameLayout.LayoutParams(buttonSizeInPx, buttonSizeInPx).apply {
            this.gravity = gravity
        }
        val padding = (8 * scale).toInt()
        buttonIcon.setPadding(padding, padding, padding, padding)
        buttonIcon.layoutParams = layoutParams
        buttonIcon.isClickable = true

        sdkInstance.logger.log { "$tag getControllerButton(): controller button added successfully" }
        return buttonIcon

    }

    /**
     * Builds and returns an AnimatorSet for handling resize animations for the primary container (view) of the nudges.
     *
     * @param primaryContainer The primary container of the nudges to which the animation will be applied.
     * @param mediaContainer The container for the media (video/images) within the nudges.
     * @param mediaDimension The dimension of the media (height & width) of the nudge
     * @param displaySize The target display size (size for nudge display), representing the desired dimensions.
     * @param mediaView The view containing media content, such as an image or video.
     *
     * @return An AnimatorSet configured for resize animations.
     */
    fun createResizeAnimator(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: Dimensions,
        displaySize: DisplaySize,
        mediaView: View
    ): AnimatorSet {
        sdkInstance.logger.log { "$tag getResizeValueAnimator(): will try build animator according to displaySize=$displaySize" }

        // Resizing needs the payload's primary container style. Without it this throws
        // ModuleException.
        val inapp = (payload as PayloadData).container
            ?: throw ModuleException("primary container not defined")
        val containerStyle = inapp.style

        val viewInitialDimension =
            Dimensions(primaryContainer.layoutParams.width, primaryContainer.layoutParams.height)

        // WRAP_CONTENT is a negative flag, not a size. Measuring first makes the animation start
        // from the real pixel height.
        if (viewInitialDimension.height == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            primaryContainer.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            viewInitialDimension.height = primaryContainer.measuredHeight
        }

        sdkInstance.logger.log { "$tag getResizeValueAnimator(): initial view dimension=$viewInitialDimension" }

        val viewFullscreenDimension = computeBounds(containerStyle)
        // Keeps the media aspect ratio. Width 1080 with media 1920x1080 gives 1080*1080/1920 = 607
        // (integer division). A media width of 0 throws ArithmeticException.
        viewFullscreenDimension.height = viewFullscreenDimension.width * mediaDimension.height / mediaDimension.width
        sdkInstance.logger.log { "$tag getResizeValueAnimator(): fullscreen video dimension=$viewFullscreenDimension" }

        val viewMinDimension =
            com.facebook.appevents.g_2.B(viewCreationMeta.deviceDimensions, containerStyle)
        sdkInstance.logger.log { "$tag getResizeValueAnimator(): minimised video dimension=$viewMinDimension" }
        // Same aspect-ratio rule as the fullscreen height above, applied to the minimised width.
        viewMinDimension.height = viewMinDimension.width * mediaDimension.height / mediaDimension.width

        // The container animates toward this size, while the media animator below uses both
        // aspect-ratio sizes.
        val viewTargetDimension = when (displaySize) {
            DisplaySize.FULLSCREEN -> computeBounds(containerStyle)
            DisplaySize.MINIMISED -> com.facebook.appevents.g_2.B(viewCreationMeta.deviceDimensions, containerStyle)
        }

        sdkInstance.logger.log { "$tag getResizeValueAnimator(): target view dimension=$viewTargetDimension" }

        // View animator
        val viewDimensionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(
                ResizeUpdateListener(
                    this@ResizeableNudgeBuilder,
                    primaryContainer,
                    mediaContainer,
                    viewInitialDimension,
                    viewTargetDimension,
                    displaySize
                )
            )
        }

        // Both animators run 0 to 1. Each listener maps that fraction onto its own start and end
        // sizes.
        val mediaDimensionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(
                MediaDimensionUpdateListener(
                    displaySize,
                    this@ResizeableNudgeBuilder,
                    mediaView,
                    viewMinDimension,
                    viewFullscreenDimension
                )
            )
        }

        sdkInstance.logger.log { "$tag getResizeValueAnimator(): resize value animator configured" }
        val resizeAnimatorSet = AnimatorSet().apply {
            // The set's interpolator and 300 ms duration apply to both children, so container and
            // media stay in step.
            playTogether(viewDimensionAnimator, mediaDimensionAnimator)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
        }
        return resizeAnimatorSet
    }

    /**
     * Displays the specified controller view by animating it, optionally hiding it after a certain duration of time.
     * If the controller view is already visible, the function returns without any action.
     *
     * @param controllerView The view representing the controller interface.
     * @param shouldAutoHide If true, the controller view will be automatically hidden after a certain duration.
     */
    fun showControllerView(controllerView: View, shouldAutoHide: Boolean) {
        sdkInstance.logger.log { "$tag showControllerView(): will try to show the controller view" }

        // An already visible controller is left alone. The fade does not restart and no second
        // auto-hide is queued.
        if (controllerView.visibility == View.VISIBLE) return

        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in).apply {
            duration = 300
            // Keeps the end of the fade applied after it finishes.
            fillAfter = true
        }
        controllerView.apply {
            this.animation = animation
            visibility = View.VISIBLE
        }

        if (shouldAutoHide) {
            try {
                // The hide task runs 1500 ms after the fade starts. A failure to post is logged, and
                // the view stays shown.
                controllerView.postDelayed(TaskDispatcher(11, controllerView, this), 1500)
            } catch (e: Throwable) {
                sdkInstance.logger.log(1, e) { "$tag showControllerView(): " }
            }

        }

        sdkInstance.logger.log { "$tag showControllerView(): controller view shown" }
    }

    /**
     * This function updates the dimensions of a view based on the current progress of the animation.
     *
     * @param view The view whose dimensions are being modified
     * @param initialDimension The initial dimensions of the view (an instance of the [Dimensions] class)
     * @param finalDimension The final (target) dimensions of the view
     * @param fraction The fraction of the animation [0.0; 1.0]
     */
    fun updateViewDimension(
        view: View,
        initialDimension: Dimensions,
        finalDimension: Dimensions,
        fraction: Float
    ) {
        // Linear interpolation, truncated to whole pixels. From 300x200 to 1000x600 at fraction
        // 0.5 this gives 650x400.
        val currentWidth =
            (initialDimension.width + (finalDimension.width - initialDimension.width) * fraction).toInt()
        val currentHeight =
            (initialDimension.height + (finalDimension.height - initialDimension.height) * fraction).toInt()
        sdkInstance.logger.log { "$tag updateViewAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight" }

        // Requires the view to be in a FrameLayout. Gravity is reset to CENTER on every frame.
        view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
            width = currentWidth
            height = currentHeight
        }

    }

}
