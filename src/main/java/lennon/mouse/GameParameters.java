/*
 * Mutable per-game settings. The copy constructor copies all eight fields, so a screen can change
 * its copy, as GameScreen does with slowMotionCount, without touching the caller's instance.
 */
package lennon.mouse;

public final class GameParameters {
  public float slowMotionCoefficient = 0.1f;
  /**
   * Seconds of slow motion before the speed starts returning.
   */
  public float slowMotionDuration = 4f;
  public int slowMotionCount = 1;
  public String levelXml;
  public boolean bordersOn = true;
  public float maxMusicLevel;
  public float maxSoundLevel;
  public float sizeSpeedDecrease = 3f;

  public GameParameters() {
  }

  public GameParameters(GameParameters other) {
    slowMotionCoefficient = other.slowMotionCoefficient;
    slowMotionCount = other.slowMotionCount;
    slowMotionDuration = other.slowMotionDuration;
    levelXml = other.levelXml;
    maxMusicLevel = other.maxMusicLevel;
    maxSoundLevel = other.maxSoundLevel;
    sizeSpeedDecrease = other.sizeSpeedDecrease;
    bordersOn = other.bordersOn;
  }

  public GameParameters cpy() {
    return new GameParameters(this);
  }
}
