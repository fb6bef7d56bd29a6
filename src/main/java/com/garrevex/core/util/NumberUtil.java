/*
 * Number helpers: decimal formats with Norwegian symbols, lenient conversion of objects to
 * BigDecimal, and two ways of packing two ints into one value. pair2 and unPair2 apply the Cantor
 * pairing formula and invert it through a square root. pair and unPair instead zero-pad the
 * decimal digits of both numbers to the same length and interleave them into a string. main runs
 * both round trips on a sample pair.
 */
package com.garrevex.core.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtil{

	/**
	 * The anonymous subclass's initializer swaps in Norwegian symbols, which use a comma as the
	 * decimal separator.
	 */
	public static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("###,##0.00"){{
		setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("no")));
	}};
	public static final DecimalFormat NUMBER_FORMAT_DECIMAL_AS_NEEDED = new DecimalFormat("###,##0.##"){{
		setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("no")));
	}};
	public static final DecimalFormat CURRENCY_FORMAT = new DecimalFormat("###,##0.00"){{
		setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("no")));
	}};

	public static int extractInt(String text){
		return StringUtils.extractInt(text, 0);
	}



    /**
     * A null argument throws NullPointerException.
     */
    public static boolean isNegative(BigDecimal number){
        return number.compareTo(BigDecimal.ZERO)<0;
    }

	public static boolean isNumber(String text){
		try{
			// Accepts any form BigDecimal parses, such as "1e3" or "-0.5". Surrounding spaces are
			// rejected, and null throws NullPointerException, which this catch does not handle.
			new BigDecimal(text);
			return true;
		}catch (NumberFormatException ex){
			return false;
		}
	}

	/**
	 * Unparseable strings, null and any other type, including Float, Short and BigInteger, all
	 * yield ZERO.
	 */
	public static BigDecimal getValue(Object aValue){
		if(aValue == null){
			return BigDecimal.ZERO;
		}

		//Sometimes we have String values instead of number. Just parse it to value and return it if possible.
		if(aValue instanceof String){
			try{
				return new BigDecimal((String) aValue);
			}catch(NumberFormatException ex){
				return BigDecimal.ZERO;
			}
		}

		if(aValue instanceof Number){
			if(aValue instanceof BigDecimal){
				return (BigDecimal) aValue;
			}

			if(aValue instanceof Integer){
				return new BigDecimal((Integer) aValue);
			}

			if(aValue instanceof Double){
				// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
				// 0.1000000000000000055511151231257827...
				return new BigDecimal((Double) aValue);
			}

			if(aValue instanceof Long){
				return new BigDecimal((Long) aValue);
			}
		}

		return BigDecimal.ZERO;
	}

	public static long pair2(int x, int y){
		// Example: pair2(2, 1) gives 3, then 3*4/2 = 6, then 6 + 1 = 7.
		long stepOne = x + y;
		long stepTwo = stepOne + 1L;
		long stepThree = stepOne * stepTwo;
		long stepFour = stepThree / 2L;
		long stepFive = stepFour + y;
		return stepFive;
	}

	public static Pair<Integer, Integer> unPair2(long pairedValue){
		// Inverts pair2. For 7: 8*7+1 = 57, sqrt ≈ 7.55, (7.55-1)/2 ≈ 3.27, so w = 3. Then 3*4/2 =
		// 6, y = 7-6 = 1, and x = 3-1 = 2.
		long stepOne = 8 * pairedValue;
		Long stepTwo = stepOne + 1;
		double stepThree = Math.sqrt(stepTwo);
		double stepFour = stepThree - 1;
		double stepFive = stepFour / 2;
		int stepSix = (int)stepFive;
		int stepSeven = stepSix + 1;
		long stepEight = (long)stepSix * (long)stepSeven;
		long stepNine = stepEight / 2L;
		long stepTen = pairedValue - stepNine;
		int x = (int)((long)stepSix - stepTen);
		int y = (int)stepTen;
		return new Pair<>(x, y);
	}


	public static String pair(int x, int y){
		String one = Integer.toString(x);
		String two = Integer.toString(y);
		return pair(one, two);
	}

	private static String pair(String one, String two){
		// Both strings are left-padded to the same length so that weave can take one character
		// from each per position. For example, pair(5, 123) pads to "005" and "123" and weaves
		// them into "010253".
		int lengthToFit = Math.max(one.length(), two.length());
		one = fit(one, lengthToFit);
		two = fit(two, lengthToFit);
		return weave(one, two);
	}

	public static Pair<Integer, Integer> unPair(String x){
		// A lone "0" maps directly to (0, 0).
		if(x.equals("0")){
			return new Pair<>(0, 0);
		}

		StringBuilder stringBuilder = new StringBuilder(x);
		// An odd length is made even by inserting a zero at the front, or just after a leading
		// minus sign. Even-indexed characters then go to the first number and odd-indexed ones to
		// the second, so "010253" splits into "005" and "123".
		if(stringBuilder.length() % 2 == 1){
			if(stringBuilder.charAt(0) == '-'){
				stringBuilder.insert(1, "0");
			}else{
				stringBuilder.insert(0, "0");
			}
		}

		StringBuilder one = new StringBuilder(stringBuilder.length() / 2);
		StringBuilder two = new StringBuilder(stringBuilder.length() / 2);
		for(int i = 0; i < (stringBuilder.length() / 2); i++){
			one.append(stringBuilder.charAt(i * 2));
			two.append(stringBuilder.charAt((i * 2) + 1));
		}
		// The regex strips leading zeros but keeps a final one, so "000" becomes "0".
		return new Pair<>(Integer.parseInt(one.toString().replaceAll("^0+(?!$)", "")), Integer.parseInt(two.toString().replaceAll("^0+(?!$)", "")));
	}

	public static void main(String[] args){
		int x = -54334;
		int y = 12;
		System.out.println("input: " + x + ", " + y);
		long pairContactPerson = pair2(x, y);
		System.out.println("Paired value: " + pairContactPerson);
		Pair<Integer, Integer> customerIdAndSalesPersonHashCodeFromPairedVale = unPair2(pairContactPerson);
		System.out.println("revereted value: " + customerIdAndSalesPersonHashCodeFromPairedVale.getFirst() + ", " + customerIdAndSalesPersonHashCodeFromPairedVale.getSecond());
		String pair = pair(x, y);
		System.out.println("pair2: " + pair);

		Pair<Integer, Integer> unPair2 = unPair(pair);
		System.out.println("unPair2 " + unPair2.getFirst() + ", " + unPair2.getSecond());
	}

	/**
	 * Left-pads with zeros up to lengthToFit; strings that are already long enough are returned
	 * unchanged.
	 */
	private static String fit(String x, int lengthToFit){
		if(x.length() < lengthToFit){
			StringBuilder stringBuilder = new StringBuilder(x);
			while(stringBuilder.length() < lengthToFit){
				stringBuilder.insert(0, "0");
			}
			return stringBuilder.toString();
		}else{
			return x;
		}
	}


	/**
	 * Reads two at every index of one, so two must be at least as long; pair passes strings of
	 * equal length.
	 */
	private static String weave(String one, String two){
		StringBuilder stringBuilder = new StringBuilder();
		for(int i = 0; i < one.length(); i++){
			stringBuilder.append(one.charAt(i));
			stringBuilder.append(two.charAt(i));
		}
		return stringBuilder.toString();
	}

}
