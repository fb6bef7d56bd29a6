package com.garrevex.olfi.tool;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Random strings of letters and digits, used for passwords and for unique file names.
 */
public class passwordGenerator {

	private static final String CHARACTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final int LENGTH = 8;
	private static final Random random = new SecureRandom();

	public static String getRandomPassword() {
		StringBuilder sb = new StringBuilder(LENGTH);
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
		}
		return sb.toString();
	}
}
