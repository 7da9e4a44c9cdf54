package retrofit2;

import android.media.AudioFocusRequest;
import android.text.StaticLayout;

import androidx.compose.ui.platform.AndroidComposeView;

public abstract class b_2 {
  public static AudioFocusRequest.Builder b(int audioFocusGain) {
    return new AudioFocusRequest.Builder(audioFocusGain);
  }

  /**
   * The new builder starts from the given request's settings.
   */
  public static AudioFocusRequest.Builder c(AudioFocusRequest audioFocusRequest) {
    return new AudioFocusRequest.Builder(audioFocusRequest);
  }

  public static void l() {}

  public static void m(StaticLayout.Builder builder, int justification) {
    builder.setJustificationMode(justification);
  }

  public static void r(AndroidComposeView view) {
    // 1 is IMPORTANT_FOR_AUTOFILL_YES, so the view is included in autofill.
    view.setImportantForAutofill(1);
  }
}
