/*
 * Runnable that calls one of four static AdXPlugin methods on the stored plugin, picked by an
 * action code fixed at construction.
 */
package app.adx;

import co.telrenix.plugins.adx.AdXPlugin;

public final class AdXTask implements Runnable {
    public final int action;
    public final AdXPlugin plugin;

    public AdXTask(AdXPlugin plugin, int action) {
        this.action = action;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Codes 0, 1 and 2 pick g, e and f; any other value, negative included, falls through to
        // d.
        switch (this.action) {
            case 0:
                AdXPlugin.g(this.plugin);
                break;

            case 1:
                AdXPlugin.e(this.plugin);
                break;

            case 2:
                AdXPlugin.f(this.plugin);
                break;

            default:
                AdXPlugin.d(this.plugin);
        }
    }
}
