package lennon.library.utils;

import java.io.ByteArrayOutputStream;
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
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = stream.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}

			return out.toString("UTF-8");
		} finally {
			stream.close();
		}
	}
}
