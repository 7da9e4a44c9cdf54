/*
 * Callback contract through which a configuration component reports lifecycle changes: start,
 * stop, pause, resume and readiness. Each callback passes the current ConfigState, and the
 * overloaded onReady variants add extra values of different types next to it.
 */
package sdk.config;

public interface ConfigListener {

    void onStart(ConfigState state);

    void onStop(ConfigState state);

    void onStop(ConfigState state, int code);

    void onReady(ConfigState state);

    void onPause(ConfigState state);

    void onResume(ConfigState state);

    void onReady(ConfigState state, boolean value);

    void onReady(ConfigState state, int value);

    void onReady(ConfigState state, long value);

    void onReady(ConfigState state, long value1, long value2);

    void onReady(ConfigState state, int value1, int value2);

    void onReady(ConfigState state, int value1, int value2, int value3);

    void onReady(ConfigState state, com.bykv.vk.openvk.qdl.qdl.qdl.lnr.b_2 headers);
}
