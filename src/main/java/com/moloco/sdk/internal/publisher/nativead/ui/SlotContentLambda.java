/*
 * Runs a wrapped composable in one of three forms chosen by contentKind. Kind 0 passes it a
 * modifier, the composer and 6. Kind 1 wraps a fresh kind-0 instance of this class and hands it to
 * wg.b_2.f. Any other kind passes only the composer and 0. The wrapped content therefore must
 * accept the argument count that its kind supplies.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.offerwall.action.o0_2;

import k0.a1_2;
import k0.w_2;
import k0.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SlotContentLambda implements Function2 {

    /** Selects which variant invoke() draws. */
    public final int contentKind;

    /** Wrapped composable content. */
    public final r0.d_2 content;

    /**
     * The argument order is content then kind, the reverse of the field order, so callers must
     * pass content first.
     */
    public SlotContentLambda(r0.d_2 content, int kind) {
        this.contentKind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.contentKind;
        w_2 $composer = (w_2) composerArg;
        int $changed = ((Number) changedArg).intValue();

        // Each branch calls L() and draws nothing only when ($changed & 3) is 2 and w() is true.
        // For example, $changed 0 or 1 always draws.
        switch (kind) {
            case 0: {
                // Invokes the content with a modifier derived from the default one.
                if (($changed & 3) != 2 || !$composer.w()) {
                    a1_2 marker = x_2.a;
                    this.content.invoke(o0_2.a(v0.i_2.a), $composer, Integer.valueOf(6));
                } else {
                    $composer.L();
                }
                return Unit.INSTANCE;
            }

            case 1: {
                // Wraps the content in a kind-0 lambda and hands it to the container composable.
                if (($changed & 3) != 2 || !$composer.w()) {
                    a1_2 marker = x_2.a;
                    // The new kind-0 instance shares this content, so the container ends up
                    // calling that content with the derived modifier.
                    wg.b_2.f(
                            null,
                            null,
                            null,
                            uo.a_2.k(
                                    $composer,
                                    -964093233,
                                    new SlotContentLambda(this.content, 0)
                            ),
                            $composer, 3072, 7
                    );
                } else {
                    $composer.L();
                }
                return Unit.INSTANCE;
            }

            // Any contentKind other than 0 or 1, including negative values, reaches this branch.
            default: {
                if (($changed & 3) != 2 || !$composer.w()) {
                    a1_2 marker = x_2.a;
                    this.content.invoke($composer, Integer.valueOf(0));
                } else {
                    $composer.L();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
