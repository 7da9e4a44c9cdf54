/*
 * Read-only view of a configuration's status flags, priority and retry count, passed to
 * ConfigListener callbacks.
 */
package sdk.config;

public interface ConfigState {

    boolean isReady();

    boolean isStarted();

    boolean isStopped();

    boolean isFailed();

    boolean isPending();

    boolean isEnabled();

    int getPriority();

    int getRetryCount();
}
