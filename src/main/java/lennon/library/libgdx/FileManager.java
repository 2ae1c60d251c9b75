/*
 * Resolves a path to a libGDX file handle by asking a fixed chain of openers, built once in the
 * static initializer: internal assets first, then external storage. Each opener answers null on a
 * miss or on any exception. openFile takes the first non-null handle, or throws a RuntimeException
 * naming the path if every opener returned null.
 */
package lennon.library.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

public final class FileManager {
	private static interface FileOpener {
		public FileHandle openFile(String file);
	}

	private static List<FileOpener> openerList = new ArrayList<FileManager.FileOpener>();

	static {
		openerList.add(new AssetsFileOpener());
		openerList.add(new FileSystemFileOpener());
	}

	public static FileHandle openFile(String file) {
		FileHandle ret = null;
		for (FileManager.FileOpener opener : openerList) {
			ret = opener.openFile(file);
			if (ret != null) {
				break;
			}
		}

		if (ret == null) {
			throw new RuntimeException("Can't open the file: '" + file + "'");
		}

		return ret;
	}

	/**
	 * There is no exists check here, so when creating the external handle doesn't throw, that
	 * handle ends the search even for a missing file.
	 */
	private static class FileSystemFileOpener implements FileOpener {
		@Override
		public FileHandle openFile(String file) {
			FileHandle ret = null;
			try {
				ret = Gdx.files.external(file);
			} catch (Exception e) {
			}
			return ret;
		}
	}

	private static class AssetsFileOpener implements FileOpener {
		@Override
		public FileHandle openFile(String file) {
			FileHandle ret = null;
			try {
				ret = Gdx.files.internal(file);
				// A missing asset answers null, so the next opener is tried.
				if (!ret.exists()) {
					ret = null;
				}
			} catch (Exception e) {
			}
			return ret;
		}
	}
}
