/*
 * Picks words at random from a fixed array and builds single words, capitalized words, word
 * collections and sentences from them. Every method ends up calling getWord. capitalizeWord is the
 * one shared helper, and the sentence builders call it on the first word and, on request, on
 * random later words. A single static generator serves all callers and all threads, and no method
 * depends on an earlier call.
 */
package com.garrevex.core.util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

/**
 * Random words from a list of short, common English words: for readable passwords and for test
 * text.
 */
public class BasicEnglishGenerator {

	private static final String[] WORDS = {
		"account", "act", "air", "amount", "apple", "art", "baby", "back", "bag", "ball", "band", "base", "basin", "bath", "bed",
		"bee", "bell", "bird", "bit", "blade", "boat", "body", "bone", "book", "boot", "box", "boy", "brain", "bread", "brick",
		"bridge", "brush", "bulb", "cake", "camera", "card", "cart", "cat", "chain", "chalk", "cheese", "chest", "chin", "clock",
		"cloud", "coal", "coat", "color", "comb", "copper", "copy", "cord", "cow", "cup", "curve", "day", "door", "drain", "dress",
		"drink", "dust", "ear", "earth", "egg", "engine", "eye", "face", "farm", "field", "finger", "fire", "fish", "flag", "floor",
		"fly", "food", "foot", "fork", "fowl", "frame", "garden", "girl", "glass", "glove", "goat", "gold", "grain", "grass",
		"gun", "hair", "hand", "hat", "head", "heart", "hill", "horn", "horse", "house", "ice", "iron", "island", "jelly",
		"jewel", "kettle", "key", "knee", "knife", "knot", "lamp", "land", "leaf", "leg", "letter", "light", "line", "lip", "lock",
		"map", "match", "meal", "milk", "money", "monkey", "moon", "morning", "mouth", "nail", "neck", "needle", "nest", "night",
		"nose", "note", "nut", "oil", "orange", "oven", "page", "pan", "paper", "pen", "pencil", "pin", "pipe", "plane", "plate",
		"pocket", "pot", "potato", "prison", "pump", "rail", "rain", "rat", "ring", "river", "road", "rod", "roof", "root", "sail",
		"salt", "school", "screw", "seed", "sheep", "shelf", "ship", "shirt", "shoe", "silver", "skin", "sky", "snake", "snow",
		"sock", "song", "spoon", "spring", "square", "stamp", "star", "stick", "stone", "street", "sun", "table", "tail", "thread",
		"thumb", "ticket", "toe", "tongue", "tooth", "town", "train", "tree", "wall", "watch", "water", "wave", "wheel", "whip",
		"window", "wing", "wire", "word", "worm", "year"
	};

	/**
	 * SecureRandom makes the picks hard to predict, which matters when the words form a password.
	 */
	private static final Random random = new SecureRandom();

	public static String getWord() {
		// nextInt(bound) returns an index from 0 to WORDS.length - 1, so every word is equally
		// likely and the index never goes out of range.
		return WORDS[random.nextInt(WORDS.length)];
	}

	public static Collection<String> getWords(int numberOfWords) {
		// A zero count gives an empty collection. A negative count makes the ArrayList constructor
		// throw IllegalArgumentException before any word is drawn.
		Collection<String> words = new ArrayList<String>(numberOfWords);
		for (int i = 0; i < numberOfWords; i++) {
			words.add(getWord());
		}
		return words;
	}

	public static String getCapitalizedWord() {
		return capitalizeWord(getWord());
	}

	/**
	 * The word with its first letter in upper case.
	 */
	public static String capitalizeWord(String word) {
		// Null and "" come back unchanged, since charAt(0) would fail on an empty string.
		if (word == null || word.isEmpty()) {
			return word;
		}
		// Only the first char is upper-cased and the rest is kept as it is, so "apple" becomes
		// "Apple".
		return Character.toUpperCase(word.charAt(0)) + word.substring(1);
	}

	/**
	 * A sentence of the given number of words, the first capitalized, ending with a period.
	 */
	public static String getSentence(int length) {
		return getSentence(length, false, true);
	}

	public static String getSentence(int length, boolean randomlyCapitalize) {
		return getSentence(length, randomlyCapitalize, true);
	}

	/**
	 * A sentence of the given number of words. The first word is capitalized; with
	 * randomlyCapitalize some of the others are too.
	 */
	public static String getSentence(int length, boolean randomlyCapitalize, boolean appendPeriod) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			String word = getWord();
			// The first word is always capitalized. When randomlyCapitalize is set, each later
			// word gets an even chance of capitalization from nextBoolean.
			if (i == 0 || (randomlyCapitalize && random.nextBoolean())) {
				word = capitalizeWord(word);
			}
			// A single space goes between words, and none goes before the first or after the last.
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(word);
		}
		// For a length of 0 or less the loop never runs, and this check keeps the result "" rather
		// than ".".
		if (appendPeriod && length > 0) {
			sb.append('.');
		}
		return sb.toString();
	}
}
