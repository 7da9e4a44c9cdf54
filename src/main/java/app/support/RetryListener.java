package app.support;

/**
 * Single-method callback called when the user asks to retry.
 */
public interface RetryListener {
    void onRetry();
}
