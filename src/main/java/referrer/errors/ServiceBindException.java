/*
 * Checked exception holding just a message; no underlying cause is kept.
 */
package referrer.errors;

public final class ServiceBindException extends Exception {
  public ServiceBindException(String msg) {
    super(msg);
  }
}
