/*
 * Shared keyboard state that KeyboardInsetsListener reads and updates: the activity, the content
 * view and its layout params, the insets view, the plugin dispatcher and the last applied bottom.
 */
package app.keyboard;

import android.view.View;
import android.widget.FrameLayout;

import pq.CallbackDispatcher;

import host.HostActivity;

public final class KeyboardHolder {
	public HostActivity activity;
	public FrameLayout.LayoutParams layoutParams;
	public View contentView;
	public View insetsView;
	public CallbackDispatcher pluginHolder;
	public int lastBottom;
}
