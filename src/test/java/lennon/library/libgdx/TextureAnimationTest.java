/*
 * Checks which of three frames TextureAnimation returns for given times under each play mode,
 * under a one-call looping flag, and after frameDuration is changed on a live instance.
 */
package lennon.library.libgdx;

import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/**
 * Frame index is (int)(t / frameDuration), read from the current frameDuration, and the play mode
 * (or the looping flag) decides how it maps to one of the frames.
 */
public class TextureAnimationTest {
  private final TextureRegion f0 = new TextureRegion(), f1 = new TextureRegion(), f2 = new TextureRegion();

  /**
   * Builds a fresh animation for each assertion with frameDuration 1, so the frame index equals
   * the whole seconds of t, over f0, f1 and f2 (last index 2).
   */
  private TextureAnimation animation(int mode) {
    TextureAnimation a = new TextureAnimation(1f, new Array<TextureRegion>(new TextureRegion[] {f0, f1, f2}));
    a.setPlayMode(mode);
    return a;
  }

  @Test
  public void playModes() {
    assertSame(f1, animation(TextureAnimation.NORMAL).getKeyFrame(1.5f));
    // Index 7 is past the last frame, and the test expects a non-looping mode to hold the final
    // frame.
    assertSame(f2, animation(TextureAnimation.NORMAL).getKeyFrame(7.5f));
    assertSame(f1, animation(TextureAnimation.LOOP).getKeyFrame(4.5f));
    assertSame(f2, animation(TextureAnimation.REVERSED).getKeyFrame(0.5f));
    assertSame(f0, animation(TextureAnimation.REVERSED).getKeyFrame(7.5f));
    assertSame(f1, animation(TextureAnimation.LOOP_REVERSED).getKeyFrame(4.5f));
    // ping-pong over 0 1 2 1 0 1 ...: the fourth frame (t 3) is 1, the fifth is 0
    assertSame(f1, animation(TextureAnimation.LOOP_PINGPONG).getKeyFrame(3.5f));
    assertSame(f0, animation(TextureAnimation.LOOP_PINGPONG).getKeyFrame(4.5f));
  }

  @Test
  public void loopingFlagOverridesModeForOneCall() {
    TextureAnimation normal = animation(TextureAnimation.NORMAL);
    assertSame(f1, normal.getKeyFrame(4.5f, true));
    // The flag does not change the stored mode: the same instance called without it clamps index 4
    // to f2 again.
    assertSame(f2, normal.getKeyFrame(4.5f));
    assertSame(f2, animation(TextureAnimation.LOOP).getKeyFrame(4.5f, false));
    assertSame(f0, animation(TextureAnimation.LOOP_REVERSED).getKeyFrame(4.5f, false));
    assertSame(f1, animation(TextureAnimation.REVERSED).getKeyFrame(4.5f, true));
  }

  @Test
  public void changedFrameDurationApplies() {
    TextureAnimation a = animation(TextureAnimation.LOOP);
    assertSame(f0, a.getKeyFrame(0.5f));
    a.frameDuration = 0.2f;
    // 0.5 / 0.2 gives index 2, so the test expects the new duration to be read at call time rather
    // than fixed at construction.
    assertSame(f2, a.getKeyFrame(0.5f));
  }
}
