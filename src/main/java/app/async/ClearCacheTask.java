/*
 * Clears the shared SdkParams.lastPayload in the background and returns null for BridgeTask to
 * deliver.
 */
package app.async;

import app.params.SdkParams;

public final class ClearCacheTask extends BridgeTask {
  public ClearCacheTask(SdkParams bridgesdkparams) {
    super(bridgesdkparams);
  }

  @Override
  public final Object doInBackground(Object aobj[]) {
    super.bridge.lastPayload = null;
    return null;
  }
}
