/*
 * AsyncTask base that casts each result to a String. On delivery it clears the host
 * MultiTaskHolder's secondary slot and asks the host to run its next task.
 */
package app.async;

import android.os.AsyncTask;

import app.engine.MultiTaskHolder;
import app.params.SdkParams;

public abstract class BridgeTask extends AsyncTask {

  public BridgeTask(SdkParams bridgesdkparams) {
    bridge = bridgesdkparams;
  }

  public void deliverResult(String s) {
    MultiTaskHolder holder = host;
    if (holder != null) {
      holder.secondary = null;
      holder.executeNext();
    }
  }

  @Override
  public void onPostExecute(Object obj) {
    deliverResult((String) obj);
  }

  public final SdkParams bridge;
  public MultiTaskHolder host;
}
