/*
 * Static wrappers for API 26 calls: audio focus request builders, text justification mode and
 * autofill importance.
 */
package retrofit2;

import android.media.AudioFocusRequest;
import android.text.StaticLayout;

import androidx.compose.ui.platform.AndroidComposeView;

public abstract class Api26Impl {
  public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int audioFocusGain) {
    return new AudioFocusRequest.Builder(audioFocusGain);
  }

  /**
   * Copies the settings of an existing request into a new builder.
   */
  public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(AudioFocusRequest audioFocusRequest) {
    return new AudioFocusRequest.Builder(audioFocusRequest);
  }

  public static void l() {}

  public static void setJustificationMode(StaticLayout.Builder builder, int justification) {
    builder.setJustificationMode(justification);
  }

  public static void setImportantForAutofillYes(AndroidComposeView view) {
    // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
    view.setImportantForAutofill(1);
  }
}
