// Stand-in for Capacitor's BridgeActivity: the activity (an AppCompatActivity, as Capacitor's is)
// that shows the web layer's WebView and builds the Bridge from the plug-ins registered before its
// onCreate and the npm packages' plug-ins listed in assets/capacitor.plugins.json, then hands the
// activity's lifecycle, new intents, activity results and permission answers to them.
package com.getcapacitor;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

public class BridgeActivity extends AppCompatActivity {

    protected Bridge bridge;
    protected final List<Class<? extends Plugin>> initialPlugins = new ArrayList<>();

    public void registerPlugin(Class<? extends Plugin> plugin) {
        initialPlugins.add(plugin);
    }

    public void registerPlugins(List<Class<? extends Plugin>> plugins) {
        initialPlugins.addAll(plugins);
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Capacitor's own activity inflates a layout that holds its WebView; this stub makes a
        // bare WebView the whole content view.
        WebView webView = new WebView(this);
        setContentView(webView);
        List<Class<? extends Plugin>> plugins = new ArrayList<>(initialPlugins);
        plugins.addAll(npmPlugins());
        // Here the saved state goes only to super; Capacitor's activity also hands it to the
        // bridge so that a pending plug-in call can be restored.
        bridge = new Bridge(this, webView, plugins);
    }

    /** The plug-ins of npm packages, [{"pkg", "classpath"}] in assets/capacitor.plugins.json. */
    private List<Class<? extends Plugin>> npmPlugins() {
        List<Class<? extends Plugin>> plugins = new ArrayList<>();
        try (InputStream in = getAssets().open("capacitor.plugins.json")) {
            JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                String classpath = list.getJSONObject(i).getString("classpath");
                plugins.add(Class.forName(classpath).asSubclass(Plugin.class));
            }
        } catch (IOException | JSONException | ClassNotFoundException e) {
            Logger.error(Logger.tags("BridgeActivity"), "Unable to load the plug-ins of capacitor.plugins.json", e);
        }
        return plugins;
    }

    @Override
    public void onStart() {
        super.onStart();
        bridge.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        bridge.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        bridge.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bridge.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        bridge.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bridge.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bridge.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
