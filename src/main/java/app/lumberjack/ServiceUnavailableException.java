/*
 * Holds the parsed retryAfter string as statusCode; a null or non-numeric value gives 0, which
 * flush converts to milliseconds.
 */
package app.lumberjack;

public final class ServiceUnavailableException extends Exception {
    public final int statusCode;

    public ServiceUnavailableException(String retryAfter) {
        super("Service Unavailable");

        int value = 0;
        try {
            value = Integer.parseInt(retryAfter);
        } catch (NumberFormatException exception) {
        }

        this.statusCode = value;
    }
}
