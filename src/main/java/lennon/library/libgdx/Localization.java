/*
 * Holds one process-wide I18NBundle, loaded from an internal file handle for a locale built from
 * the given parts. Each load replaces the previous bundle, and getBundle returns null until the
 * first load.
 */
package lennon.library.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public final class Localization {
	private static I18NBundle bundle;

	public static void loadBundle(String baseFileHandle, String language) {
		loadBundle(baseFileHandle, language, null);
	}

	public static void loadBundle(String baseFileHandle, String language, String country) {
		loadBundle(baseFileHandle, language, country, null);
	}

	public static void loadBundle(String baseFileHandle, String language, String country, String variant) {
		FileHandle handle = Gdx.files.internal(baseFileHandle);
		Locale locale = null;

		// The most specific non-null part picks the Locale constructor. A variant also needs a
		// country, because Locale rejects null arguments.
		if (variant != null) {
			locale = new Locale(language, country, variant);
		} else if (country != null) {
			locale = new Locale(language, country);
		} else {
			locale = new Locale(language);
		}

		bundle = I18NBundle.createBundle(handle, locale);
	}

	public static I18NBundle getBundle() {
		return bundle;
	}
}
