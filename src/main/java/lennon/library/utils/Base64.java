package lennon.library.utils;

/**
 * Standard (RFC 4648) Base64 encoding and decoding, through the JDK's own codec.
 */
public final class Base64 {
	/**
	 * Line breaks in the text, as xml text may have, are ignored.
	 */
	public static byte[] decode(String value) {
		return java.util.Base64.getMimeDecoder().decode(value);
	}

	public static String encode(byte[] value) {
		return java.util.Base64.getEncoder().encodeToString(value);
	}
}
