/*
 * Callbacks for when an AdLoader starts, finishes or fails a load, each also given the ad
 * position.
 */
package app.ads.callback;

public interface LoadCallback {

    void onLoadFinished(com.bykv.vk.openvk.qdl.qdl.qdl.lnr.AdLoader ad, int adpos);

    void onLoadFailed(com.bykv.vk.openvk.qdl.qdl.qdl.lnr.AdLoader ad, int adpos, String msg);

    void onLoadStart(com.bykv.vk.openvk.qdl.qdl.qdl.lnr.AdLoader ad, int adpos);
}
