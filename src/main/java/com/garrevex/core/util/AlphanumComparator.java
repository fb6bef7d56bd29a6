/*
 * Breaks both strings into alternating runs of digits and of other characters and compares the
 * runs pair by pair. The first pair that differs decides the order. If every compared pair is
 * equal, the string with more text left over comes after.
 */
package com.garrevex.core.util;

import java.util.Comparator;

/**
 * Orders strings the way people read them: runs of digits compare as numbers, so "a2" comes
 * before "a10". Other objects compare by their toString; null comes first.
 */
public class AlphanumComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		if (o1 == o2) {
			return 0;
		}
		if (o1 == null) {
			return -1;
		}
		if (o2 == null) {
			return 1;
		}
		String s1 = o1.toString();
		String s2 = o2.toString();
		int i1 = 0;
		int i2 = 0;
		while (i1 < s1.length() && i2 < s2.length()) {
			String chunk1 = chunk(s1, i1);
			String chunk2 = chunk(s2, i2);
			i1 += chunk1.length();
			i2 += chunk2.length();
			int result;
			// Two digit runs compare as numbers without parsing them, so no run is too long for an
			// int. With the leading zeros removed, the shorter run is the smaller number, and runs
			// of equal length compare char by char. For "a9" against "a10", 9 has one digit and 10
			// has two, so the result is negative.
			if (Character.isDigit(chunk1.charAt(0)) && Character.isDigit(chunk2.charAt(0))) {
				String n1 = stripZeros(chunk1);
				String n2 = stripZeros(chunk2);
				result = n1.length() - n2.length();
				if (result == 0) {
					result = n1.compareTo(n2);
				}
			} else {
				// A run of digits against a run of letters also lands here, compared ignoring
				// case.
				result = chunk1.compareToIgnoreCase(chunk2);
			}
			if (result != 0) {
				return result;
			}
		}
		// For "ab" against "ab1", s1 runs out with none left and s2 has "1" left, so the result is
		// 0 - 1 = -1. Because zeros are stripped, "a02" and "a2" compare as 0.
		return (s1.length() - i1) - (s2.length() - i2);
	}

	private static String chunk(String s, int start) {
		boolean digit = Character.isDigit(s.charAt(start));
		int end = start + 1;
		while (end < s.length() && Character.isDigit(s.charAt(end)) == digit) {
			end++;
		}
		return s.substring(start, end);
	}

	private static String stripZeros(String digits) {
		int i = 0;
		// Stops one short of the end, so "000" keeps one digit and becomes "0" rather than "".
		while (i < digits.length() - 1 && digits.charAt(i) == '0') {
			i++;
		}
		return digits.substring(i);
	}
}
