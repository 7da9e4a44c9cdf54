// Stand-in for Capacitor's BridgeActivity: the activity (an AppCompatActivity, as Capacitor's is)
// that shows the web layer's WebView and builds the Bridge from the plug-ins registered before its
// onCreate, then hands the activity's lifecycle, new intents and activity results to them.
package com.getcapacitor;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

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
        WebView webView = new WebView(this);
        setContentView(webView);
        bridge = new Bridge(this, webView, initialPlugins);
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
}
