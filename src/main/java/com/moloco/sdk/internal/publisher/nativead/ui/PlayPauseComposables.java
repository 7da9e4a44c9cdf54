/*
 * Exposes one shared composable that uo.a_2.l builds from PlayPauseComposableLambda.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

public abstract class PlayPauseComposables {

    public static final r0.d_2 playPauseComposable =
            uo.a_2.l(1019496058, false, PlayPauseComposableLambda.INSTANCE);
}
