package lennon.mouse.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL, so the GL 2.0 check answers yes instead of asking EGLImpl.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
  @Implementation
  protected boolean checkGL20() {
    return true;
  }
}
