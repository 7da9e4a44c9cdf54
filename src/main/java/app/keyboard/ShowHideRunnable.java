/*
 * Runs one of three static KeyboardPlugin methods on the stored plugin and call, chosen by type: 0
 * runs f, 1 runs d and any other value runs c.
 */
package app.keyboard;

import com.capacitorjs.plugins.keyboard.KeyboardPlugin;
import com.getcapacitor.PluginCall;

public final class ShowHideRunnable implements Runnable {
	public final int type;
	public final KeyboardPlugin plugin;
	public final PluginCall call;

	public ShowHideRunnable(KeyboardPlugin plugin, PluginCall call, int type) {
		this.type = type;
		this.plugin = plugin;
		this.call = call;
	}
	
	@Override
	public void run() {
		KeyboardPlugin plugin = this.plugin;
		PluginCall call = this.call;
		switch (this.type) {
			case 0:
				KeyboardPlugin.f(plugin, call);
				break;
			case 1:
				KeyboardPlugin.d(plugin, call);
				break;
			default:
				KeyboardPlugin.c(plugin, call);
		}
	}
}
