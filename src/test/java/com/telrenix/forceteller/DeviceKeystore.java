package com.telrenix.forceteller;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import stub.keystore.AndroidKeyStore;

/**
 * Robolectric's device has no keystore: before each app start (the start's and every test's) the
 * keystore's stand-in is put in place, as a device has it before the Application runs.
 */
public final class DeviceKeystore implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStore.install();
    }
}
