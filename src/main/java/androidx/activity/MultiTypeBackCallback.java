/*
 * Back-press callback whose behaviour is chosen by kind. Kind 0 hands itself to a
 * DescriptorBuilderAction and kind 1 drives a FragmentManager. Any other kind treats the target as
 * a Capacitor AppPlugin, which forwards the press to JavaScript or steps its WebView back. A
 * target that does not match its kind fails with ClassCastException when a() runs.
 */
package androidx.activity;

import androidx.fragment.app.FragmentManager;

import app.bridge.DescriptorBuilderAction;

import com.capacitorjs.plugins.app.AppPlugin;
import com.getcapacitor.JSObject;

public final class MultiTypeBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public MultiTypeBackCallback (Object target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Starts disabled, unlike the general constructor, so the dispatcher skips it until something
     * enables it.
     */
    public MultiTypeBackCallback (FragmentManager manager) {
        super(false);
        this.kind = 1;
        this.target = manager;
    }

    @Override
    public final void a () {
        switch (kind) {
            case 0: {
                ((DescriptorBuilderAction) this.target).invoke(this);
                return;
            }
            case 1: {
                // Let the fragment manager pop its own back stack first
                FragmentManager manager = (FragmentManager) this.target;
                // x(true) runs before h.a is read, so the branch sees the state left by that call.
                manager.x(true);
                if (manager.h.a) {
                    manager.L();
                } else {
                    manager.g.c();
                }
                return;
            }
            default: {
                AppPlugin plugin = (AppPlugin) this.target;
                // With no JavaScript listener the press is handled natively; if the WebView has no
                // history, nothing happens.
                if (!plugin.hasListeners("backButton")) {
                    if (plugin.bridge.getWebView().canGoBack()) {
                        plugin.bridge.getWebView().goBack();
                    }
                } else {
                    JSObject data = new JSObject();
                    boolean canGoBack = plugin.bridge.getWebView().canGoBack();
                    data.put("canGoBack", canGoBack);
                    // Listeners get canGoBack in the payload, and the document-level backbutton
                    // event fires whatever that value is.
                    plugin.notifyListeners("backButton", data, true);
                    plugin.bridge.triggerJSEvent("backbutton", "document");
                }
                return;
            }
        }
    }
}
