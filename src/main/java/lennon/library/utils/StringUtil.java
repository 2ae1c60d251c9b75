package lennon.library.utils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

public class StringUtil {
	private static Set<Character> punctuationCharacters = new HashSet<Character>();
	private static Set<Character> additionalLetters = new HashSet<Character>();
	private static Set<Character> newSentenceCharacters = new HashSet<Character>();

	static {
		// Punctuation characters.
		punctuationCharacters.add('?');
		punctuationCharacters.add(',');
		punctuationCharacters.add('.');
		punctuationCharacters.add('!');
		punctuationCharacters.add(':');
		punctuationCharacters.add(';');

		// New sentence characters.
		newSentenceCharacters.add('.');
		newSentenceCharacters.add('!');
		newSentenceCharacters.add('?');
	}

	/**
	 * The character is lower-cased before the lookup, so entries in additionalLetters match only
	 * if they are stored in lower case.
	 */
	public static boolean isAdditionalLetter(char ch) {
		return additionalLetters.contains(Character.toLowerCase(ch));
	}

	/**
	 * Checks, if a string is null, empty or contains only whitespaces.
	 * 
	 * @param value
	 *            Value to check.
	 * @return true, if the string is null, empty or contains only whitespaces.
	 */
	public static boolean isEmptyS(String value) {
		// isEmpty runs first, so trim is never called on null. Whitespace-only text such as "  \t"
		// counts as empty here but not in isEmpty.
		return !isEmpty(value) ? value.trim().isEmpty() : true;
	}

	/**
	 * Checks, if a string is null or empty.
	 * 
	 * @param value
	 *            Value to check.
	 * @return true, if the string is null or empty, otherwise false.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * Writes a string into a writer.
	 * 
	 * @param source
	 *            The string to be written.
	 * @param out
	 *            The output writer.
	 */
	public static void string2Writer(String source, Writer out)
			throws IOException {
		// source must not be null. The writer is flushed but not closed; closing it is left to the
		// caller.
		char[] buffer = source.toCharArray();
		for (int i = 0; i < buffer.length; i++) {
			out.append(buffer[i]);
		}
		out.flush();
	}


	/**
	 * Returns the index of the first differ letter between two given words. If
	 * both words are equal, the result will be the length of them.
	 * 
	 * @param src
	 *            First string.
	 * @param dst
	 *            Second string.
	 * @return Index of the first differ letter of both given words.
	 */
	public static int getDifferIndex(String src, String dst) {
		// The result never exceeds the shorter length: "house" and "horse" give 2, and "car" and
		// "cart" give 3.
		int ret = 0;
		for (int i = 0; i < src.length() && i < dst.length(); i++, ret++)
			if (src.charAt(i) != dst.charAt(i))
				break;
		return ret;
	}

	/**
	 * This function checks, if a given string contains only letters, special
	 * letters and/or white spaces. Empty strings are considered as invalid.
	 * 
	 * @param word
	 *            The word to check.
	 * @return true, if the given string contains only allowed characters,
	 *         otherwise false.
	 */
	public static boolean isWord(String word) {
		// An empty string starts as false and the loop never runs, so it stays invalid. A null
		// word throws NullPointerException.
		boolean bRet = !word.isEmpty();
		for (int i = 0; i < word.length(); i++) {
			char ch = word.charAt(i);
			// If not an allowed character, then the word is considered as
			// invalid
			if (!Character.isLetter(ch) && !isAdditionalLetter(ch)
					&& !Character.isWhitespace(ch)) {
				bRet = false;
				break;
			}
		}
		return bRet;
	}

	/**
	 * Checks, if a character equals one of the punctuation characters.
	 * 
	 * @param ch
	 *            The character to be checked.
	 * @return Returns true, if the argument equals a punctuation, otherwise
	 *         returns false.
	 */
	public static boolean isPunctuationChar(char ch) {
		return punctuationCharacters.contains(ch);
	}

	/**
	 * Checks, if a character description end of a sentence.
	 * 
	 * @param ch
	 *            The character to be checked.
	 * @return Returns true, if the argument equals a description end of a
	 *         sentence, otherwise returns false.
	 */
	public static boolean isNewSentenceChar(char ch) {
		return newSentenceCharacters.contains(ch);
	}

	/**
	 * Converts the first character of a given word into upper case.
	 * 
	 * @param value
	 *            The word to be edited.
	 * @return Edited word with an upper case first letter.
	 */
	public static String upperCaseFirstLetter(String value) {
		// Null and "" are returned unchanged. Only the first UTF-16 char is changed, so "apple"
		// becomes "Apple".
		return !isEmpty(value) ? Character.toUpperCase(value.charAt(0))
				+ (value.length() > 1 ? value.substring(1) : "") : value;
	}

	/**
	 * Converts the first character of a given word into lower case.
	 * 
	 * @param value
	 *            The word to be edited.
	 * @return Edited word with a lower case first letter.
	 */
	public static String lowerCaseFirstLetter(String value) {
		return !isEmpty(value) ? Character.toLowerCase(value.charAt(0))
				+ (value.length() > 1 ? value.substring(1) : "") : value;
	}

	/**
	 * Removes the define string from the begin and end of the source.
	 * 
	 * @param value
	 *            Source to change.
	 * @param trimWhat
	 *            What to trim. It can be only in the beginning and/or in the
	 *            end.
	 * @return A string without the defined strings in the begin and/or in the
	 *         end of the source.
	 */
	public static String trimString(String value, String trimWhat) {
		// offset records how far the front deletion shifted the builder, because the end check
		// below still uses indexes into the original value. For example, "--ab--" with "--" first
		// deletes [0,2) to give "ab--", then deletes [6-2-2, 6-2) = [2,4) to give "ab".
		int offset = 0;
		StringBuilder sb = new StringBuilder(value);
		if (value.indexOf(trimWhat) == 0) {
			sb.delete(0, trimWhat.length());
			offset = trimWhat.length();
		}
		// The end is not deleted where it overlaps the deleted front, as in "--" with "--".
		if (value.lastIndexOf(trimWhat) == value.length() - trimWhat.length()
				&& value.length() - trimWhat.length() >= offset) {
			sb.delete(value.length() - trimWhat.length() - offset,
					value.length() - offset);
		}
		return sb.toString();
	}

	/**
	 * Removes punctuation characters from the beginning and/or from the end
	 * of a given word.
	 * 
	 * @param value
	 *            Edited word.
	 * @return Returns the trimmed word, or null if the argument is null.
	 */
	public static String trimPunctuation(String value) {
		String s;
		if (value == null)
			s = null;
		else {
			// At first delete whitespaces.
			s = value.trim();
			int len = s.length();

			// checks, if punctuation characters are at the begin and/or at the
			// end
			// of the input string.
			int leftCounter = 0;
			int i = 0;
			while (i < len && isPunctuationChar(s.charAt(i))) {
				i++;
				leftCounter++;
			}

			int rightCounter = 0;
			i = len - 1;
			while (i >= 0 && isPunctuationChar(s.charAt(i))) {
				i--;
				rightCounter++;
			}

			// Handle three different cases.
			if (len != 1 && leftCounter != len)
				s = s.substring(leftCounter, len - rightCounter);
			else if (leftCounter != 0 && rightCounter != 0)
				s = "";
		}
		return s;
	}

	/**
	 * Reads the contents of a reader into a string.
	 * 
	 * @param source
	 *            Reader to read.
	 * @return The contents of a reader.
	 */
	public static String reader2String(Reader source) throws IOException {
		char[] cbuf = new char[65535];
		StringBuffer stringbuf = new StringBuffer();
		while (true) {
			// read may return fewer chars than requested, so only count chars are appended. The
			// loop ends only at end of stream (-1), and the reader is left open.
			int count = source.read(cbuf, 0, 65535);
			if (count == -1)
				break;
			stringbuf.append(cbuf, 0, count);
		}
		return stringbuf.toString();
	}

	public static String insertChars(String str, char ch, int count) {
		// The capacity is only a size hint. A negative count with a non-empty str gives a negative
		// capacity, which StringBuilder rejects with NegativeArraySizeException.
		StringBuilder sb = new StringBuilder(str.length() * count);
		for (int i = 0; i < count; i++) {
			sb.append(ch);
		}
		sb.append(str);
		return sb.toString();
	}

	public static String addCharsToLines(String str, char ch, int count) {
		StringBuilder sb = new StringBuilder();
		// split drops trailing empty strings, and every kept line gets "\n" back. With '-' and 2,
		// "a\nb" gives "--a\n--b\n", "a\n\n" gives "--a\n", and "" gives "--\n". A trailing "\r"
		// on a CRLF line is kept.
		String[] lines = str.split("\n");
		for (String line : lines) {
			sb.append(insertChars(line, ch, count));
			sb.append("\n");
		}
		return sb.toString();
	}
}
