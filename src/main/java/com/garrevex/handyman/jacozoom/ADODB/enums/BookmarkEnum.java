/*
 * Three int codes, 0 to 2; implementing classes may use them unqualified.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface BookmarkEnum {
  static final int adBookmarkCurrent = 0 ;
  static final int adBookmarkFirst = 1 ;
  static final int adBookmarkLast = 2 ;
}
