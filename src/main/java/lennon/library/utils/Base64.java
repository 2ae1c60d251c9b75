package lennon.library.utils;

/**
 * Standard (RFC 4648) Base64 encoding and decoding.<br>
 * Written out instead of using java.util.Base64, which older Android versions lack.
 */
public final class Base64 {
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();
	private static final int[] VALUES = new int[128];

	static {
		java.util.Arrays.fill(VALUES, -1);
		for (int i = 0; i < ALPHABET.length; i++) {
			VALUES[ALPHABET[i]] = i;
		}
	}

	/**
	 * Decodes Base64 text. Whitespace, such as line breaks in xml text, is ignored and the
	 * trailing '=' padding may be left out.
	 *
	 * @throws IllegalArgumentException if the text is not valid Base64
	 */
	public static byte[] decode(String value) {
		String text = value.replaceAll("\\s", "");
		int length = text.length();
		while (length > 0 && text.charAt(length - 1) == '=') {
			length--;
		}
		if (text.length() - length > 2 || length % 4 == 1) {
			throw new IllegalArgumentException("Invalid Base64 length: '" + value + "'");
		}

		byte[] ret = new byte[length * 3 / 4];
		int buffer = 0;
		int bits = 0;
		int pos = 0;
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			int v = c < 128 ? VALUES[c] : -1;
			if (v < 0) {
				throw new IllegalArgumentException("Invalid Base64 character '" + c + "'");
			}
			buffer = (buffer << 6) | v;
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				ret[pos++] = (byte) (buffer >> bits);
			}
		}

		return ret;
	}

	/**
	 * Encodes the bytes as padded Base64 without line breaks.
	 */
	public static String encode(byte[] value) {
		StringBuilder ret = new StringBuilder((value.length + 2) / 3 * 4);
		for (int i = 0; i < value.length; i += 3) {
			int b0 = value[i] & 0xff;
			int b1 = i + 1 < value.length ? value[i + 1] & 0xff : 0;
			int b2 = i + 2 < value.length ? value[i + 2] & 0xff : 0;
			ret.append(ALPHABET[b0 >> 2]);
			ret.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
			ret.append(i + 1 < value.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
			ret.append(i + 2 < value.length ? ALPHABET[b2 & 0x3f] : '=');
		}

		return ret.toString();
	}
}
