/*
 * Timing defaults for one splash display: 200 ms fade values, a 3000 ms timeout and auto-hide on.
 */
package splash;

public final class SplashOptions {
    public Integer fadeStartMs = 200;
    public Integer fadeDurationMs = 200;

    public Integer timeoutMs = 3000;
    public boolean autoHide = true;
}
