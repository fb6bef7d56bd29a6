/*
 * Builds random passwords of two kinds: readable ones that mix capitalized words with short digit
 * runs, and fixed-length strings of letters, digits or both. The fixed-length builders call
 * getRandomChar once per character. getRandomChar picks a character class from its flags and draws
 * from a SecureRandom held in a static field. The readable builder makes its own local
 * SecureRandom and reuses generateNumericPassword for its digit runs.
 */
package com.garrevex.core.util;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class PasswordGenerator {

	
	/**
	 * Every character helper below draws from this instance; generateHumanPassword uses a local
	 * instance instead.
	 */
	private static final Random random = new SecureRandom();
	
	/**
	 * Readable password with no digit or letter requirement.
	 */
	public static String generateHumanPassword(int minLength, int maxLength) {
		return generateHumanPassword(minLength, maxLength, false,false);
	}
	/**
	 * Will generate a simple password with easy to read/pronounce words and 1-4 number digits.
	 * Note the length parameters are only approximate! The result is cut to at most maxLength characters.
	 * @param minLength Min length
	 * @param maxLength Max length
	 * @return Readable password.
	 */
	public static String generateHumanPassword(int minLength, int maxLength, boolean mustHaveOneNumber, boolean mustHaveOneLetter) {
		Random r = new SecureRandom();
		StringBuilder sb = new StringBuilder(maxLength+10);
		//randomly decide whether the password starts with numbers or a word
		boolean addNumbers = r.nextInt(100) > 50;
		int nextInt;
		// Each pass appends either a word or a run of 1 to 4 digits until minLength is reached.
		// The draw made in a pass also decides the next pass: a draw above 50 picks digits.
		while(sb.length() < minLength) {
			nextInt = r.nextInt(100);
			if(!addNumbers) {
				String s = BasicEnglishGenerator.getCapitalizedWord();
				// Words whose length plus 3 reaches minLength are rejected and the choice for
				// the next pass is redrawn.
				if((s.length() + 3) >= minLength) {
					addNumbers = nextInt > 50;
					continue;
				}
				// A word that would push the text past maxLength is skipped, but the loop goes on,
				// so digit runs can still overshoot; the final substring trims that.
				if((s.length() + sb.length()) <= maxLength){
					sb.append(s);
				}
			} else {
				// The digit count is 1 + draw/25, so draws 0-24 give one digit and 75-99 give
				// four; a draw of 60 gives three.
				sb.append(generateNumericPassword(1+(nextInt/25)));
			}
			addNumbers = nextInt > 50;
		}
		
		// A digit from 0 to 8 is inserted at a random index; when the text already has maxLength
		// characters, the digit overwrites the character there instead, so the length stays within
		// the limit.
		if(mustHaveOneNumber){
			if(!sb.toString().matches(".*\\d.*")){
				int positionIndex = r.nextInt(sb.length()-1);
				if( sb.toString().length() < maxLength ){
					sb.insert(positionIndex, Integer.toString(r.nextInt(9)));
				} else {
					sb.replace(positionIndex, positionIndex+1, Integer.toString(r.nextInt(9)));
				}
			}
		}
		// Works like the digit step, but adds a lowercase letter a-z.
		if(mustHaveOneLetter){
			if(!sb.toString().matches(".*[a-zA-Z].*")){
				int positionIndex = r.nextInt(sb.length()-1);
				Character c = (char)(97+r.nextInt(26));
				if( sb.toString().length() < maxLength ){
					sb.insert(positionIndex, c);
				} else {
					sb.replace(positionIndex, positionIndex+1, c.toString());
				}
			}
		}
		
		return sb.substring(0, Math.min(maxLength, sb.length()));
	}
	
	public static String generateAlphaNumericPassword(int length, boolean isUpperAndLowerCaseSensitive) {
		StringBuffer result = new StringBuffer(length);
		for(int i=0; i<length; i++) {
			result.append(getRandomChar(true, true, isUpperAndLowerCaseSensitive));
		}
		return result.toString();
	}
	
	public static String generateAlphaPassword(int length, boolean isUpperAndLowerCaseSensitive) {
		StringBuffer result = new StringBuffer(length);
		for(int i=0; i<length; i++) {
			result.append(getRandomChar(false, true, isUpperAndLowerCaseSensitive));
		}
		return result.toString();
	}
	
	public static String generateNumericPassword(int length) {
		StringBuffer result = new StringBuffer(length);
		for(int i=0; i<length; i++) {
			result.append(getRandomChar(true, false, false));
		}
		return result.toString();
	}
	
	
	/**
	 * Throws when neither class is requested. For mixed requests, a digit is chosen when a draw of
	 * 0-99 is at most the threshold. A threshold of 19 covers 20 of 100 outcomes, so about 20% of
	 * characters are digits. The lowercase-only mix uses 38, giving 39% digits. caseSensitive
	 * means upper and lower case letters are each chosen half the time.
	 */
	private static char getRandomChar(boolean numeric, boolean alpha, boolean caseSensitive) {
		if(!numeric && !alpha)	throw new IllegalArgumentException("Nothing to generate");
		
		if(alpha && caseSensitive && numeric) { 
			int chanceOfNumbers = 19;
			if(random.nextInt(100) <= chanceOfNumbers) return getRandomNumber();
			return getRandomCaseSensitiveLetter();
		}
		if(alpha && numeric) {
			int chanceOfNumbers = 38;
			if(random.nextInt(100) <= chanceOfNumbers) return getRandomNumber();
			return getRandomLowerCaseLetter();
		}
		if(numeric) return getRandomNumber();
		if(alpha && caseSensitive) return getRandomCaseSensitiveLetter();
		return getRandomLowerCaseLetter();
	}
	
	private static char getRandomCaseSensitiveLetter() {
		if(random.nextBoolean()) return getRandomLowerCaseLetter();
		return getRandomUpperCaseLetter();
	}
	
	private static char getRandomNumber() {
		// Adds 0-9 to the code of '0' (48); the letter helpers do the same from 'a' (97) and 'A'
		// (65).
		return (char) (48+random.nextInt(10));
	}
	
	private static char getRandomLowerCaseLetter() {
		return (char) (97+random.nextInt(26));
	}
	
	private static char getRandomUpperCaseLetter() {
		return (char) (65+random.nextInt(26));
	}
	
	//FOR TEST PURPOSES ONLY
	public static void main(String[] args) {
		Random r = new Random();
		Set<String> set = new HashSet<String>();
		boolean b;
		int collisions=0;
		int howMany=1000000;
		// Counts how many of a million six-character lowercase alphanumeric passwords repeat an
		// earlier one; Set.add returns false on a duplicate.
		for(int i=0; i<howMany; i++) {
			String res = PasswordGenerator.generateAlphaNumericPassword(6, false);
			b = set.add(res);
			if(!b) collisions++;
		}
		System.out.println(collisions);
	}



}
