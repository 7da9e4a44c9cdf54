package app.drm.player;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener$EventDispatcher;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import cache.key.PlayerIdHolder;

import app.webview.WebViewProviderAdapter;

/**
 * Session manager that supports no DRM: formats carrying DRM data get a session failing
 * with error code 6001.
 */
public final class DummyDrmSessionManager implements DrmSessionManager {

  @Override
  public final int a(Format format) {
    // Formats with o set get 1, all others 0; c applies the same test.
    return format.o != null ? 1 : 0;
  }

  @Override
  public final void b(Looper looper, PlayerIdHolder playerId) {
  }

  @Override
  public final WebViewProviderAdapter c(DrmSessionEventListener$EventDispatcher eventDispatcher, Format format) {
    // Formats without o get no session; others get one failing with code 6001.
    return format.o != null ? new WebViewProviderAdapter(new ErrorCodeException(new DrmException(), 6001)) : null;
  }
 
}
