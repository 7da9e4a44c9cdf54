// Stands in for Moloco's ad-view options of an MRAID ad (obfuscated name; Moloco is not served):
// the context, the scope it runs in and whether the ad is rewarded.
package com.moloco.sdk.internal.publisher

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class MraidAdViewOptions(@JvmField val context: Context, @JvmField val scope: CoroutineScope, @JvmField val isRewarded: Boolean)
