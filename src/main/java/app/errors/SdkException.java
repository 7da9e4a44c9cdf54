/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package app.errors;

public final class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
