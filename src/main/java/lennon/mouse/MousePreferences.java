/*
 * Keeps the game's saved values in one libGDX Preferences store, each getter reading with a fixed
 * default. Every write goes through put, which stores one entry and flushes. The slow-motion
 * values and the shop's TypeConfig items go through getValue, which reads an integer or a float by
 * the type string, and whose default is the value of the same-named public field of a default
 * GameParameters, read by reflection.
 */
package lennon.mouse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Collections;

import lennon.mouse.buy.TypeConfig;

/**
 * Saved game state. Every setter flushes at once. The shop's values are kept under their
 * TypeConfig name, which is the name of the GameParameters field they set, so an unsaved value
 * reads as that field's default.
 */
public final class MousePreferences {
  /**
   * Package-private so other classes can use the same key; each equals a GameParameters field
   * name, which getDefault relies on.
   */
  static final String SLOW_MOTION_COUNT = "slowMotionCount";
  static final String SLOW_MOTION_DURATION = "slowMotionDuration";
  private static final String MONEY = "money";
  private static final String HIGH_SCORES = "highScores";
  private static final String TRAINING_COMPLETED = "trainingCompleted";
  private static final String MUSIC_ON = "musicOn";
  private static final String SOUND_ON = "soundOn";
  private static final String BORDERS_ON = "bordersOn";

  /**
   * Made with its own field defaults and only read, by getDefault.
   */
  private static final GameParameters DEFAULTS = new GameParameters();

  private static Preferences getPreferences() {
    return Gdx.app.getPreferences("lennon.mouse");
  }

  private static void put(String key, Object value) {
    Preferences prefs = getPreferences();
    // The one-entry map lets one helper store ints, floats and booleans, each kept with the type
    // of its boxed value.
    prefs.put(Collections.singletonMap(key, value));
    prefs.flush();
  }

  private static float getDefault(String name) {
    try {
      // getFloat widens an int field, so an int default of 3 comes back as 3.0 and getValue casts
      // it back to 3; any failure, such as no public field of that name, gives 0.
      return GameParameters.class.getField(name).getFloat(DEFAULTS);
    } catch (Exception e) {
      return 0;
    }
  }

  public static int getMoney() {
    return getPreferences().getInteger(MONEY, 0);
  }

  public static void setMoney(int money) {
    put(MONEY, money);
  }

  public static float getHighScores() {
    return getPreferences().getFloat(HIGH_SCORES, 0);
  }

  public static void setHighScores(float scores) {
    put(HIGH_SCORES, scores);
  }

  public static int getSlowMoCount() {
    // The cast holds because type "int" makes getValue return a boxed Integer.
    return (Integer) getValue(SLOW_MOTION_COUNT, "int");
  }

  public static void setSlowMoCount(int count) {
    put(SLOW_MOTION_COUNT, count);
  }

  public static float getSlowMoDuration() {
    return (Float) getValue(SLOW_MOTION_DURATION, "float");
  }

  public static boolean isTrainingCompleted() {
    return getPreferences().getBoolean(TRAINING_COMPLETED, false);
  }

  public static void setTrainingCompleted(boolean completed) {
    put(TRAINING_COMPLETED, completed);
  }

  public static boolean isMusicOn() {
    return getPreferences().getBoolean(MUSIC_ON, true);
  }

  public static void setMusicOn(boolean on) {
    put(MUSIC_ON, on);
  }

  public static boolean isSoundOn() {
    return getPreferences().getBoolean(SOUND_ON, true);
  }

  public static void setSoundOn(boolean on) {
    put(SOUND_ON, on);
  }

  public static boolean isBordersOn() {
    return getPreferences().getBoolean(BORDERS_ON, true);
  }

  public static void setBordersOn(boolean on) {
    put(BORDERS_ON, on);
  }

  /**
   * An Integer for type "int", a Float for type "float".
   */
  public static Object getValue(TypeConfig item) {
    return getValue(item.name, item.type);
  }

  private static Object getValue(String name, String type) {
    if (type.equals("int")) {
      return getPreferences().getInteger(name, (int) getDefault(name));
    }
    return getPreferences().getFloat(name, getDefault(name));
  }

  public static void setValue(TypeConfig item, Object value) {
    // The (Object) cast keeps the two branches from being promoted to float, which would store a
    // Float even for "int" items; a Number of 2.7 for an "int" item is stored as 2.
    put(item.name, item.type.equals("int") ? ((Number) value).intValue() : (Object) ((Number) value).floatValue());
  }
}
