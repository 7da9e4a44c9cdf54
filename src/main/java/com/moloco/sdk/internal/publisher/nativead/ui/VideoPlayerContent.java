/*
 * Draws the ad's video player for the AdViewModel held in adData, using the given modifier and
 * player state. All three control handlers call the single volume callback. The player also gets a
 * mute button built from the volume-off and volume-up drawables, and an icon slot that wraps the
 * shared play/pause composable. The body runs only when ($changed & 3) is not 2 or w() is false;
 * otherwise it calls L().
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.common.t_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ControlClickHandlers;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.IconSlotLambda;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.SlotDefaults;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VideoPlayerComposables;

import k0.a1_2;
import k0.w_2;
import k0.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import v0.k;

public final class VideoPlayerContent implements Function2 {

    /**
     * Only its adViewModel is read here, and it becomes the player's first argument.
     */
    public final SdkParams adData;

    /**
     * Passed three times, once for each slot of ControlClickHandlers.
     */
    public final Function0 onVolumeClick;

    public final k modifier;

    /**
     * Handed unchanged to the player as its last argument before the composer.
     */
    public final cp.a_2 playerState;

    public VideoPlayerContent(SdkParams adData, Function0 onVolumeClick, k modifier, cp.a_2 playerState) {
        this.adData = adData;
        this.onVolumeClick = onVolumeClick;
        this.modifier = modifier;
        this.playerState = playerState;
    }

    /**
     * Draws the ad's video player with its mute button and icon slot.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w_2 $composer = (w_2) composerArg;
        int $changed = ((Number) changedArg).intValue();

        if ((($changed & 3) != 2 || !$composer.w())) {
            a1_2 marker = x_2.a;
            AdViewModel model = this.adData.adViewModel;
            long controlsBg = t_2.c;
            Function0 onVolumeClick = this.onVolumeClick;
            // The same callback fills all three slots, so whichever of these controls fires, the
            // volume action runs.
            ControlClickHandlers volumeToggle = new ControlClickHandlers(onVolumeClick, onVolumeClick, onVolumeClick);

            // Mute button built from the muted and unmuted volume icons.
            $composer.R(-1062465295);
            // Both drawables are resolved through r7.a_2.t inside this block, and the block is
            // closed by the matching p(false) call below.
            r0.d_2 volumeState = VideoPlayerComposables.muteButton(
                    0L,
                    0L,
                    0L,
                    v0.a_2.a,
                    null,
                    t_2.e,
                    r7.a_2.t(com.moloco.sdk.R.drawable.moloco_twotone_volume_off_24, $composer),
                    r7.a_2.t(com.moloco.sdk.R.drawable.moloco_twotone_volume_up_24, $composer),
                    $composer, 559
            );
            $composer.p(false);

            // VolumeIconComposables.iconContent is the same object as
            // PlayPauseComposables.playPauseComposable, so this slot shows the play/pause button,
            // not a volume icon.
            r0.d_2 volumeIconContent = VolumeIconComposables.iconContent;
            int slotStability = SlotDefaults.stable;
            // Like the block above, this R call is paired with the p(false) that follows the
            // wrapping. Keep the two calls matched when moving code between them.
            $composer.R(718660168);
            r0.d_2 centerCloseButton = uo.a_2.k(
                    $composer,
                    1901828083,
                    new IconSlotLambda(volumeIconContent)
            );
            $composer.p(false);

            // The argument order matters: volumeState goes in the fourth position, volumeToggle in
            // the eighth and the wrapped icon slot in the eleventh. The null arguments leave the
            // remaining slots unset.
            VideoPlayerComposables.videoPlayer(
                    model,
                    this.modifier,
                    controlsBg,
                    volumeState,
                    null,
                    null,
                    null,
                    volumeToggle,
                    null,
                    null,
                    centerCloseButton,
                    this.playerState,
                    $composer,
                    102457728,
                    512
            );
        } else {
            $composer.L();
        }

        return Unit.INSTANCE;
    }
}
