/*
 * Stores whole objects in files with Java serialization. Callers cast what readObject returns, and
 * each write replaces the file's earlier content.
 */
package telbemex.telbemex.mobi.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one serialized object per file.
 */
public class FileStore {

	/**
	 * Returns the object stored in the file, or null when the file is missing or unreadable.
	 */
	public static Object readObject(File file) {
		// A missing file is the normal empty case and is not logged.
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			LogUtils.debug("FileStore", "read " + file + ": " + e);
			return null;
		}
	}

	/**
	 * Creates parent folders first. Returns false after a debug log on any failure, including an
	 * object that is not Serializable.
	 */
	public static boolean writeObject(File file, Object object) {
		file.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			LogUtils.debug("FileStore", "write " + file + ": " + e);
			return false;
		}
	}
}
