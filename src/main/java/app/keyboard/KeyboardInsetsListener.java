/*
 * Reacts to IME insets animations on the shared KeyboardHolder. At animation start it can resize
 * the content view to the visible window frame and reports keyboardWillShow or keyboardWillHide to
 * the KeyboardPlugin held by the dispatcher. At the end it reports keyboardDidShow or
 * keyboardDidHide. Both reads come from the root insets of state.insetsView. lastBottom in the
 * holder carries the applied height between calls, so a layout pass is requested only when that
 * height changes.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.capacitorjs.plugins.keyboard.KeyboardPlugin;

import animation.InsetsAnimationCallback;
import animation.InsetsAnimationCompat;
import animation.InsetsCompat;
import animation.InsetsHelper;

import pq.CallbackDispatcher;

import app.holder.DataHolder;

import host.HostActivity;

import java.util.List;

public final class KeyboardInsetsListener extends InsetsAnimationCallback {
	public final KeyboardHolder state;
	public final HostActivity context;

	public final boolean adjustHeight;

	public KeyboardInsetsListener(KeyboardHolder state, HostActivity context, boolean adjustHeight) {
		super(0);
		this.state = state;
		this.context = context;
		this.adjustHeight = adjustHeight;
	}

	@Override
	public final DataHolder onStart(InsetsAnimationCompat animation, DataHolder bounds) {
		KeyboardHolder state = this.state;
		// 8 is the IME insets type
		boolean visible = InsetsHelper.getRootInsets(state.insetsView).impl.isVisible(8);
		// The bottom IME inset is in pixels and is turned into density-independent units only when
		// it is sent to the plugin.
		int height = InsetsHelper.getRootInsets(state.insetsView).impl.getInsets(8).bottom;
		float density = this.context.getResources().getDisplayMetrics().density;
		if (this.adjustHeight) {
			View view = state.contentView;
			int bottom;
			if (visible) {
				Rect rect = new Rect();
				view.getWindowVisibleDisplayFrame(rect);
				Window window = state.activity.getWindow();
				View decorView = window.getDecorView();
				
				// 0x400 is View.SYSTEM_UI_FLAG_FULLSCREEN. With it set, the frame's absolute
				// bottom is used. Otherwise the frame height is used.
				if ((decorView.getSystemUiVisibility() & 0x400) == 1024) {
					bottom = rect.bottom;
				} else {
					bottom = rect.height();
				}
			} else {
				// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so a hidden keyboard gives the
				// content view its full height again.
				bottom = -1;
			}
			// Skipping unchanged values avoids a requestLayout on every animation start that
			// leaves the height the same.
			if (state.lastBottom != bottom) {
				state.layoutParams.height = bottom;
				view.requestLayout();
				state.lastBottom = bottom;
			}
		}
		CallbackDispatcher dispatcher = state.pluginHolder;
		if (visible) {
			// Example: an 840 px inset at density 2.625 gives 320.0, which is sent as 320.
			float scaledHeight = height / density;
			KeyboardPlugin plugin = (KeyboardPlugin) dispatcher.target;
			int roundedHeight = Math.round(scaledHeight);
			plugin.onKeyboardEvent("keyboardWillShow", roundedHeight);
		} else {
			KeyboardPlugin plugin = (KeyboardPlugin) dispatcher.target;
			plugin.onKeyboardEvent("keyboardWillHide", 0);
		}
		// The animation bounds are returned unchanged.
		return bounds;
	}

	@Override
	public final void onEnd(InsetsAnimationCompat animation) {
		KeyboardHolder state = this.state;
		boolean visible = InsetsHelper.getRootInsets(state.insetsView).impl.isVisible(8);
		int height = InsetsHelper.getRootInsets(state.insetsView).impl.getInsets(8).bottom;
		float density = this.context.getResources().getDisplayMetrics().density;
		if (visible) {
			float scaledHeight = height / density;
			KeyboardPlugin plugin = (KeyboardPlugin) state.pluginHolder.target;
			int roundedHeight = Math.round(scaledHeight);
			plugin.onKeyboardEvent("keyboardDidShow", roundedHeight);
		} else {
			((KeyboardPlugin) state.pluginHolder.target).onKeyboardEvent("keyboardDidHide", 0);
		}
	}

	@Override
	public final InsetsCompat onProgress(InsetsCompat insets, List runningAnimations) {
		// Progress frames pass the insets through untouched, so only start and end produce events.
		return insets;
	}
}
