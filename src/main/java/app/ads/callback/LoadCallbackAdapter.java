/*
 * Gives onLoadStart an empty body, so subclasses implement only the finished and failed callbacks.
 */
package app.ads.callback;

public abstract class LoadCallbackAdapter implements LoadCallback {

    @Override
    public void onLoadStart(com.bykv.vk.openvk.qdl.qdl.qdl.lnr.AdLoader ad, int adpos) {

    }
}
