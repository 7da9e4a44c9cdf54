/*
 * Checked exception built from a message alone, without a wrapped cause.
 */
package referrer.errors;

public final class ServiceConnectionException extends Exception {
  public ServiceConnectionException(String msg) {
    super(msg);
  }
}
