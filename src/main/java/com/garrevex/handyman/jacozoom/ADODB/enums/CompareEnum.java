/*
 * Five consecutive int codes, 0 to 4; they overlap as bits (3 is 1 | 2), so compare them with ==.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface CompareEnum {
  static final int adCompareLessThan = 0 ;
  static final int adCompareEqual = 1 ;
  static final int adCompareGreaterThan = 2 ;
  static final int adCompareNotEqual = 3 ;
  static final int adCompareNotComparable = 4 ;
}
