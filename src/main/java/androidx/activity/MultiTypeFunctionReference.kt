/*
 * Runs one of many zero-argument actions on the receiver that the base reference holds, so a
 * single class can serve as many different function references. The fixed kind chooses the action,
 * and invoke casts the receiver to the type that branch expects, so a receiver of the wrong type
 * throws ClassCastException. Several kinds share a receiver type, as 7, 9, 14 and 15 do, and some
 * share an action, as 0 with 1 and 7 with 9. Any kind outside 0 through 21 goes to the final
 * branch, which rebuilds the fragment's error view.
 */
package androidx.activity

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.View
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f2_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g2_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.r_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y1_2
import coroutines.Launchers
import kotlin.jvm.functions.Function0
import listeners.RetryClickListener
import player.PlayerBuilder
import player.PlayerImpl
import playerutil.Checks
import screens.OfferwallFragment
import threads.ThreadChecks
import widgets.ErrorView

/**
 * Bound function reference whose action on the bound receiver is selected by [kind].
 */
class MultiTypeFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.o_2(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // Selectors 0 and 1 both call updateEnabledCallbacks() on the OnBackPressedDispatcher,
            // which recomputes whether any back callback is enabled.
            // OnBackPressedDispatcher.addCallback creates this reference with selector 0.
            0, 1 -> {
                (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
            }

            2 -> {
                (receiver as com.moloco.sdk.internal.publisher.nativead.c_2).handleGeneralAdClick()
            }

            3 -> {
                val g1 = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o_2).g
                g1.updateState(null, false)
            }

            // Both updates run in order on one receiver: h is set to true and then f to false.
            4 -> {
                val r = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f0_2
                r.h.updateState(null, true)
                r.f.updateState(null, false)
            }

            5 -> {
                val r = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.t_2
                // Wraps the receiver and the SkipOrClose value in an r_2 block and hands it to
                // Launchers.launch together with r.b.
                Launchers.launch(
                    r.b,
                    null,
                    r_2(r, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.u_2.SkipOrClose, null),
                    3
                )
            }

            6 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.c_2.b(
                    receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.c_2
                )
            }

            7, 9 -> {
                (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2).i()
            }

            8 -> {
                (receiver as y1_2).g()
            }

            10 -> {
                // f is read as a nullable function, so when it is unset this branch does nothing.
                val f = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c_2).j.f as Function0<*>?
                f?.invoke()
            }

            11 -> {
                val j = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c_2).j
                val a = j.a
                // A null a makes the branch a no-op. Otherwise the optional callback e runs first
                // and d then opens a. Kind 13 keeps this same order on a different receiver.
                if (a != null) {
                    (j.e as Function0<*>?)?.invoke()
                    (j.d as ExternalLinkHandler).open(a)
                }
            }

            12 -> {
                val f = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2).q.f as Function0<*>?
                f?.invoke()
            }

            13 -> {
                val q = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2).q
                val a = q.a
                if (a != null) {
                    (q.e as Function0<*>?)?.invoke()
                    (q.d as ExternalLinkHandler).open(a)
                }
            }

            14 -> {
                val r = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2
                r.a()
                r.f(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.f)
            }

            15 -> {
                // The match covers a fixed set of state types. y_2 and a0_2 forward i_2.a to
                // state.a.d, and a0_2 also passes true. z_2, b0_2 and null only log a warning. Any
                // other state throws NoWhenBranchMatchedException.
                when (val state = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2).d.value) {
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.y_2 ->
                        state.a.d(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.i_2.a)

                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a0_2 ->
                        state.a.d(true, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.i_2.a)

                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.z_2 -> {
                        MolocoLogger.warn(
                            "AdController",
                            "Empty CTA DEC playlist item reached"
                        )
                    }

                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b0_2 -> {
                        MolocoLogger.warn(
                            "AdController",
                            "Empty CTA Mraid playlist item reached"
                        )
                    }

                    null -> {
                        MolocoLogger.warn(
                            "AdController",
                            "Empty CTA playlist item reached"
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            16 -> {
                val r = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.j_2
                MolocoLogger.info(
                    "SimplifiedExoPlayer",
                    "Init exo player"
                )
                // Nothing happens while k is null. The player is built only when o is still null,
                // so a repeated call reuses the stored player and only resumes the surface.
                r.k?.let {
                    if (r.o == null) {
                        val p = PlayerBuilder(r.a)
                        val n = r.n
                        // Each setter is checked with !buildCalled, so the builder can be
                        // configured only until buildCalled is set. Moving a setter after that
                        // point would fail its check.
                        Checks.checkState(!p.buildCalled)
                        p.looper = n
                        Checks.checkState(!p.buildCalled)
                        p.optionEnabled = true
                        Checks.checkState(!p.buildCalled)
                        p.buildCalled = true
                        val player = PlayerImpl(p, null)
                        it.setPlayer(player)
                        r.o = player
                        // Playback stays off while the listener, volume and seek position are
                        // applied, and only afterwards takes its value from q. For example, m =
                        // true gives volume 0f and m = false gives 1f.
                        player.setPlayWhenReady(false)
                        player.addListener(r.r)
                        player.setVolume(if (r.m) 0f else 1f)
                        r.d(player, r.l)
                        val t1 = r.t
                        player.seekTo(player.getCurrentIndex(), t1)
                        player.setPlayWhenReady(r.q)
                        // Only when f.value equals m_2.a is the new player's duration wrapped in
                        // o_2 and published through e.
                        if (r.f.value == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.m_2.a) {
                            val o = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.o_2(player.getDuration())
                            r.e.updateState(null, o)
                        }
                    }
                    val d = it.d
                    // Only a GLSurfaceView receives onResume, and views of any other type are left
                    // as they are.
                    if (d is GLSurfaceView) {
                        d.onResume()
                    }
                }
            }

            17 -> {
                (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.j_2).g()
            }

            18 -> {
                (receiver as f2_2).setAdView(null)
            }

            19 -> {
                (receiver as f2_2).d()
            }

            20 -> {
                (receiver as g2_2).destroy()
            }

            21 -> {
                (receiver as g2_2).m.updateState(null, true)
            }

            else -> {
                val r = receiver as OfferwallFragment
                // The main-thread check runs first, so the view changes below happen only on the
                // main thread.
                ThreadChecks.checkMainThread()
                r.loaded = false
                // The old error view is hidden and then dropped before a replacement is built, so
                // a failed rebuild leaves no stale view showing.
                r.errorView?.visibility = View.GONE
                r.errorView = null
                // Any failure here, whether in the reflective construction or in the cast to
                // ErrorView, is caught by runCatching. errorView then stays null and no retry view
                // is added.
                runCatching {
                    r.errorView = co.vellezo.offerwall.b_2.s.getDeclaredConstructor(Context::class.java)
                        .newInstance(r.requireContext()) as ErrorView
                }
                // A created view gets a RetryClickListener bound to the fragment and is then added
                // to root.
                r.errorView?.let { handler ->
                    handler.setOnRetryListener(RetryClickListener(r))
                    r.root.addView(handler)
                }
            }
        }
    }
}
