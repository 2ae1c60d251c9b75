package lennon.library.utils;

import com.badlogic.gdx.utils.Base64Coder;

/**
 * Standard (RFC 4648) Base64 encoding and decoding, through libGDX's codec, which every platform
 * of the library has.
 */
public final class Base64 {
	/**
	 * Line breaks in the text, as xml text may have, are ignored.
	 */
	public static byte[] decode(String value) {
		return Base64Coder.decodeLines(value);
	}

	public static String encode(byte[] value) {
		return new String(Base64Coder.encode(value));
	}
}
