package com.moloco.sdk.internal.publisher.nativead.ui;

public abstract class VolumeIconComposables {

    /**
     * Same object as the play/pause composable, so the volume icon slot shows play/pause.
     */
    public static final r0.d_2 iconContent = PlayPauseComposables.playPauseComposable;
}
