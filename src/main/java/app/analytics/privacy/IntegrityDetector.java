/*
 * Classifies a text with NativeFeatureRunner.predict under the integrity-detect feature and
 * reports whether the first predicted label is anything other than "none". A null result array or
 * a null first label counts as "none" and gives false. Caught throwables are passed to
 * FensaTix.handleThrowable, and the method then returns false or carries on to the final
 * comparison.
 */
package app.analytics.privacy;

import model.IntegrityFeature;
import model.NativeFeatureRunner;

import app.fensatix.FensaTix;

public final class IntegrityDetector {
    public static final IntegrityDetector INSTANCE;
    public static boolean disabled;
    public static boolean enabled;

    public final boolean hasIntegrityIssue(String text) {
        if (FensaTix.isShielded(this)) {
            return false;
        }
        boolean shielded;
        try {
            shielded = FensaTix.isShielded(this);
        } catch (Throwable throwable) {
            FensaTix.handleThrowable(this, throwable);
            return false;
        }
        // stays null when the prediction is skipped or fails
        String prediction = null;
        if (!shielded) {
            try {
                // One row of 30 zero thresholds forms a single-row threshold matrix, passed with
                // the one input text.
                float[] thresholds = new float[30];
                for (int i = 0; i < 30; i++) {
                    thresholds[i] = 0f;
                }
                float[][] thresholding = {thresholds};
                String[] predicted_results = NativeFeatureRunner.predict(IntegrityFeature.MTML_INTEGRITY_DETECT, thresholding, new String[]{text});
                if (predicted_results != null) {
                    // Only the first result is read; an empty array throws here and is caught
                    // below, which leaves prediction null.
                    prediction = predicted_results[0];
                    if (prediction == null) {
                        prediction = "none";
                    }
                } else {
                    prediction = "none";
                }
            } catch (Throwable throwable) {
                try {
                    FensaTix.handleThrowable(this, throwable);
                } catch (Throwable nested) {
                    FensaTix.handleThrowable(this, nested);
                    // The method returns false here only when reporting the prediction failure
                    // itself throws.
                    return false;
                }
            }
        }
        try {
            // A null prediction, left by a caught failure above, does not equal "none" and so
            // gives true; a result of "none" gives false and any other label gives true.
            return !"none".equals(prediction);
        } catch (Throwable throwable) {
            FensaTix.handleThrowable(this, throwable);
        }
        return false;
    }

    static {
        IntegrityDetector integrityDetector = new IntegrityDetector();
        INSTANCE = integrityDetector;
    }
}
