/*
 * Stores and reads Java-serialized objects as files in a data folder under the app's cache dir,
 * each named by the caller's key. Errors are logged and reported as false or null, never thrown.
 * App.set must have run first.
 */
package com.zalralor.helpers;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serialized objects in a folder of the app's cache dir.
 */
public class FileSystemAccessor {
	public static final String TAG = FileSystemAccessor.class.getName();
	private static final FileSystemAccessor instance = new FileSystemAccessor();

	public static FileSystemAccessor get() {
		return instance;
	}

	private File getFile(String name) {
		File folder = new File(App.get().getCacheDir(), "data");
		// Called on every access, so the folder exists before any read or write.
		folder.mkdirs();
		return new File(folder, name);
	}

	public boolean putObjectToFile(String name, Object object) {
		// The object and everything it refers to must be Serializable, or writeObject throws and
		// false is returned; an existing file with the same name is overwritten.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(name)))) {
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			Log.e(TAG, name, e);
			return false;
		}
	}

	/**
	 * Gives the object saved under name, or null.
	 */
	public Object getObjectFromFile(String name) {
		File file = getFile(name);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// A file that was written only in part, or that holds an incompatible class, fails to
			// read and gives null, just like a missing file.
			return in.readObject();
		} catch (Exception e) {
			Log.e(TAG, name, e);
			return null;
		}
	}

	public void clear() {
		// getFile with an empty name gives the folder itself, so this deletes every cached file.
		for (File file : getFile("").listFiles()) {
			file.delete();
		}
	}
}
