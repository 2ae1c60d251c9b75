package lennon.library.utils;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 *
	 * @param stream stream to read
	 * @return the text of the stream
	 * @throws IOException if reading fails
	 */
	public static String streamToString(InputStream stream) throws IOException {
		try {
			return new String(StreamUtils.copyStreamToByteArray(stream), "UTF-8");
		} finally {
			stream.close();
		}
	}
}
