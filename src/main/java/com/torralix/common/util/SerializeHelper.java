/*
 * Writes one SerializableDTO per file with ObjectOutputStream and reads it back with
 * ObjectInputStream. The String and directory/name overloads only build a File and delegate to the
 * File versions, which open and close the streams.
 */
package com.torralix.common.util;

import com.torralix.common.dto.SerializableDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializeHelper {
	public static void serializeObject(String file, SerializableDTO object)
			throws FileNotFoundException, IOException {
		serializeObject(new File(file), object);
	}

	public static void serializeObject(String directory, String fileName,
			SerializableDTO object) throws FileNotFoundException, IOException {
		File file = new File(directory, fileName);
		serializeObject(file, object);
	}

	public static void serializeObject(File file, SerializableDTO object)
			throws FileNotFoundException, IOException {
		// FileOutputStream truncates an existing file, so each call replaces earlier content
		// rather than appending.
		ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(
				file));

		try {
			output.writeObject(object);
		} finally {
			output.close();
		}
	}

	public static SerializableDTO deserializeObject(String file)
			throws FileNotFoundException, IOException, ClassNotFoundException {
		return deserializeObject(new File(file));
	}

	public static SerializableDTO deserializeObject(String directory,
			String fileName) throws FileNotFoundException, IOException,
			ClassNotFoundException {
		return deserializeObject(new File(directory, fileName));
	}

	public static SerializableDTO deserializeObject(File file)
			throws FileNotFoundException, IOException, ClassNotFoundException {
		SerializableDTO object = null;
		FileInputStream fileInput = new FileInputStream(file);
		ObjectInputStream input;
		try {
			// The ObjectInputStream constructor reads the stream header, so an empty or
			// non-serialized file fails here; the raw stream is closed before rethrowing because
			// nothing else owns it yet.
			input = new ObjectInputStream(fileInput);
		} catch (IOException e) {
			fileInput.close();
			throw e;
		}
		try {
			// The cast throws ClassCastException if the file holds an object of another type;
			// closing input also closes fileInput.
			object = (SerializableDTO) input.readObject();
		} finally {
			input.close();
		}
		return object;
	}
}
