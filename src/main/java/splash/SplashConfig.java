/*
 * Mutable settings read by SplashScreen.show. The Integer fields show reads (background colour,
 * spinner style and tint) are skipped or defaulted when null.
 */
package splash;

import android.widget.ImageView;

public final class SplashConfig {
    public String drawableName;
    public boolean fullscreen;
    public boolean lowProfile;
    public Integer backgroundColor;
    public Integer spinnerStyle;

    public Integer spinnerTint;
    public ImageView.ScaleType scaleType;
    public boolean showSpinner;
    public boolean fadeEnabled;
    public Integer fadeDuration;
}
