/*
 * Renders one icon button whose icon follows the playing flag: the pause drawable when true, the
 * play drawable when false. Both are tinted with t_2.e and call the stored callback when clicked.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.common.t_2;

import com.moloco.sdk.R;

import k0.a1_2;
import k0.w_2;
import k0.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayPauseButtonContent implements cu.d_2 {

    /** Click listener of the play/pause button. */
    public final Function0 onPlayPauseClick;

    public PlayPauseButtonContent(Function0 onPlayPauseClick) {
        this.onPlayPauseClick = onPlayPauseClick;
    }

    /**
     * Draws the pause icon while playing and the play icon otherwise.
     */
    @Override
    public final Object invoke(Object isPlayingArg, Object composerArg, Object changedArg) {
        boolean playing = ((Boolean) isPlayingArg).booleanValue();
        w_2 $composer = (w_2) composerArg;
        int $changed = ((Number) changedArg).intValue();

        // $composer.f(playing) sets bit 4 or bit 2, but only when the caller left bits 1–2 of
        // $changed clear; otherwise the caller's bits are kept.
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= $composer.f(playing) ? 4 : 2;
        }

        // Example: $changed 16 with f returning false gives $dirty 18, so L() runs only if w() is
        // also true. $changed 0 gives 2 or 4, which never equals 18, so the icon is always drawn.
        if (($dirty & 0x13) != 18 || !$composer.w()) {
            a1_2 marker = x_2.a;
            int iconRes = playing
                    ? R.drawable.moloco_twotone_pause_24
                    : R.drawable.moloco_twotone_play_arrow_24;
            d1.c_2 painter = r7.a_2.t(iconRes, $composer);
            long iconColor = t_2.e;
            a.a_2.d(
                    painter, this.onPlayPauseClick, null, false, "play/pause",
                    iconColor, 0L, 0L, null, 0L, $composer, 221184, 972
            );
        } else {
            $composer.L();
        }

        return Unit.INSTANCE;
    }
}
