// Stand-in for the libGDX 1.1.0 Android backend's AndroidPreferences (1.1.0's backend is not
// served; the 1.3.1 one returns Preferences from its put methods and breaks against core 1.1.0).
// Project classes come before the backend jar on the class path, so this one replaces it.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.badlogic.gdx.Preferences;

import java.util.Map;

/**
 * {@link Preferences} over {@link SharedPreferences}. Puts and removals are gathered in an editor
 * and written by {@link #flush()}; gets read what has been written.
 */
public class AndroidPreferences implements Preferences {
  SharedPreferences sharedPrefs;
  Editor editor;

  public AndroidPreferences(SharedPreferences preferences) {
    this.sharedPrefs = preferences;
  }

  @Override
  public void putBoolean(String key, boolean val) {
    edit();
    editor.putBoolean(key, val);
  }

  @Override
  public void putInteger(String key, int val) {
    edit();
    editor.putInt(key, val);
  }

  @Override
  public void putLong(String key, long val) {
    edit();
    editor.putLong(key, val);
  }

  @Override
  public void putFloat(String key, float val) {
    edit();
    editor.putFloat(key, val);
  }

  @Override
  public void putString(String key, String val) {
    edit();
    editor.putString(key, val);
  }

  /**
   * Puts every entry whose value is a Boolean, Integer, Long, Float or String; other values are
   * skipped.
   */
  @Override
  public void put(Map<String, ?> vals) {
    edit();
    for (Map.Entry<String, ?> val : vals.entrySet()) {
      Object value = val.getValue();
      if (value instanceof Boolean) {
        putBoolean(val.getKey(), (Boolean) value);
      } else if (value instanceof Integer) {
        putInteger(val.getKey(), (Integer) value);
      } else if (value instanceof Long) {
        putLong(val.getKey(), (Long) value);
      } else if (value instanceof String) {
        putString(val.getKey(), (String) value);
      } else if (value instanceof Float) {
        putFloat(val.getKey(), (Float) value);
      }
    }
  }

  @Override
  public boolean getBoolean(String key) {
    return sharedPrefs.getBoolean(key, false);
  }

  @Override
  public int getInteger(String key) {
    return sharedPrefs.getInt(key, 0);
  }

  @Override
  public long getLong(String key) {
    return sharedPrefs.getLong(key, 0);
  }

  @Override
  public float getFloat(String key) {
    return sharedPrefs.getFloat(key, 0);
  }

  @Override
  public String getString(String key) {
    return sharedPrefs.getString(key, "");
  }

  @Override
  public boolean getBoolean(String key, boolean defValue) {
    return sharedPrefs.getBoolean(key, defValue);
  }

  @Override
  public int getInteger(String key, int defValue) {
    return sharedPrefs.getInt(key, defValue);
  }

  @Override
  public long getLong(String key, long defValue) {
    return sharedPrefs.getLong(key, defValue);
  }

  @Override
  public float getFloat(String key, float defValue) {
    return sharedPrefs.getFloat(key, defValue);
  }

  @Override
  public String getString(String key, String defValue) {
    return sharedPrefs.getString(key, defValue);
  }

  @Override
  public Map<String, ?> get() {
    return sharedPrefs.getAll();
  }

  @Override
  public boolean contains(String key) {
    return sharedPrefs.contains(key);
  }

  @Override
  public void clear() {
    edit();
    editor.clear();
  }

  /**
   * Writes the pending changes.
   */
  @Override
  public void flush() {
    if (editor != null) {
      editor.commit();
      editor = null;
    }
  }

  @Override
  public void remove(String key) {
    edit();
    editor.remove(key);
  }

  private void edit() {
    if (editor == null) {
      editor = sharedPrefs.edit();
    }
  }
}
