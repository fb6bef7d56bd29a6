package com.garrevex.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base64 text to and from bytes and files (the standard alphabet, no line breaks when encoding;
 * line breaks and spaces are ignored when decoding).
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static byte[] decode(String text) {
		// The MIME decoder skips line breaks and other characters outside the alphabet. Text that
		// is malformed in other ways throws IllegalArgumentException.
		return java.util.Base64.getMimeDecoder().decode(text);
	}

	/**
	 * Decodes the text into the file; false when the file cannot be written.
	 */
	public static boolean decodeToFile(String text, String fileName) {
		try {
			Files.write(new File(fileName).toPath(), decode(text));
			return true;
		} catch (IOException | IllegalArgumentException e) {
			Logger.getLogger(Base64.class.getName()).log(Level.WARNING, fileName, e);
			return false;
		}
	}

	/**
	 * The file's bytes as Base64; null when the file cannot be read.
	 */
	public static String encodeFromFile(String fileName) {
		try {
			// A missing or unreadable file is logged and gives null, not an empty string.
			return encodeBytes(Files.readAllBytes(new File(fileName).toPath()));
		} catch (IOException e) {
			Logger.getLogger(Base64.class.getName()).log(Level.WARNING, fileName, e);
			return null;
		}
	}

}
