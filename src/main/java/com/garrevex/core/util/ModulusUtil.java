package com.garrevex.core.util;

import java.math.BigInteger;

public class ModulusUtil{

	ModulusUtil(){
	}

	public static void main(String[] args){
		System.out.println(isMod11("352263139226"));
	}


	/**
	 * Checks if String can be held inside a BigInteger
	 *
	 * @param testBigInteger
	 * @return
	 */
	public static boolean isBigInteger(String testBigInteger){
		if(testBigInteger == null){
			return false;
		}

		try{
			new BigInteger(testBigInteger);
			return true;
		}catch(NumberFormatException e){
			return false;
		}
	}

	/**
	 * Checks if number is MOD 10
	 *
	 * @param numberWithCheckDigit
	 * @return
	 */
	public static boolean isMod10(String numberWithCheckDigit){
		try{
			BigInteger b = new BigInteger(numberWithCheckDigit);
			return isMod10(b);
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Checks if number is MOD 10
	 *
	 * @param numberWithCheckDigit
	 * @return
	 */
	public static boolean isMod10(BigInteger numberWithCheckDigit){
		if(numberWithCheckDigit == null){
			return false;
		}

		// Splits the number into everything but the last digit and the last digit, for example
		// 79927398713 gives 7992739871 and 3.
		BigInteger[] number_CheckDigit = numberWithCheckDigit.divideAndRemainder(new BigInteger("10"));
		if(getMod10(number_CheckDigit[0]) == number_CheckDigit[1].intValue()){
			return true;
		}
		return false;
	}

	/**
	 * Check if this number is MOD 11
	 * @param numberWithCheckDigit
	 * @return
	 */
	public static boolean isMod11(String numberWithCheckDigit) {
		try {
			if (numberWithCheckDigit == null ) {
				return false;
			}
			int length = numberWithCheckDigit.length();
			// An empty string makes substring throw, and the catch turns that into false.
			String last = numberWithCheckDigit.substring(length - 1, length);
			String number = numberWithCheckDigit.substring(0, length - 1);
			String first =  getMod11(number);

			// equalsIgnoreCase lets a "-" check digit, which stands for a computed 10, match the
			// same character.
			if (!first.equalsIgnoreCase(last)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Add Mod10 number to this String
	 *
	 * @param number without mod 10 number
	 * @return same number - plus mod 10 number on the last digit
	 */
	public static String getMod10Number(String number){
		return number + getMod10(number);
	}

	/**
	 * Add Mod11 number to this String
	 *
	 * @param number without mod 11 number
	 * @return same number - plus mod 11 number on the last digit
	 */
	public static String getMod11Number(String number) {
		return number + getMod11(number);
	}

	/**
	 * Returns the 'checkdigit' based on the modulus 10 algorithm
	 *
	 * @param numberWithoutCheckDigit
	 * @return number from {@code 0..9}
	 */
	private static int getMod10(BigInteger numberWithoutCheckDigit){
		return getMod10(numberWithoutCheckDigit.toString());
	}

	/**
	 * Returns the 'checkdigit' based on MOD11 algorithm
	 *
	 * @param digits
	 * @return String - check Digit, or "-" if the check digit would be 10
	 */
	private static String getMod11(String digits) {
		int sum = 0;
		int last = 7;
		int summen = 0;

		// Weights 2,3,4,5,6,7 repeat from the rightmost digit leftwards. For "12" the sum is 2*2 +
		// 1*3 = 7, and 11 - 7 gives check digit 4.
		for (int i = digits.length() - 1; i >= 0; i -= 1) {
			int x = Character.digit(digits.charAt(i), 10);
			if (last == 7) {
				last = 2;
			} else if (last == 2) {
				last = 3;
			} else if (last == 3) {
				last = 4;
			} else if (last == 4) {
				last = 5;
			} else if (last == 5) {
				last = 6;
			} else if (last == 6) {
				last = 7;
			}
			summen += last * x;
		}
		for (int i = digits.length() - 2; i >= 0; i -= 2) {
			int x = Character.digit(digits.charAt(i), 10);
			sum += x;
		}
		// A remainder of 0 gives check digit 0, and a remainder of 1 would give 10, which has no
		// single digit and so becomes "-".
		int mod11 = summen % 11;
		if (mod11 == 0) {
			return "0";
		}
		int b = 11 - mod11;
		if (b == 10) {
			return "-";
		}
		return b + "";
	}

	/**
	 * Returns the 'checkdigit' based on the modulus 10 algorithm
	 *
	 * @param digits
	 * @return number from {@code 0..9}
	 */
	public static int getMod10(String digits){
		int sum = 0;
		// Going right to left, every second digit starting with the rightmost is doubled, and 9 is
		// subtracted when the product has two digits. For "7992739871" the sum is 67, so the check
		// digit is 3.
		for (int i = digits.length() - 1; i >= 0; i -= 2) {
			int x = Character.digit(digits.charAt(i), 10);
			x *= 2;
			if (x > 9) {
				x -= 9;
			}
			sum += x;
		}
		for (int i = digits.length() - 2; i >= 0; i -= 2) {
			int x = Character.digit(digits.charAt(i), 10);
			sum += x;
		}

		int mod10 = sum % 10;
		if (mod10 == 0){
			return 0;
		}

		return 10 - mod10;
	}

}
