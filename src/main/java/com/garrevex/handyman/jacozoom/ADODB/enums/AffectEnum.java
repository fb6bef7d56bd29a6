/*
 * Four distinct int codes, 1 to 4, held as implicitly public static final fields.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface AffectEnum {
  static final int adAffectCurrent = 1 ;
  static final int adAffectGroup = 2 ;
  static final int adAffectAll = 3 ;
  static final int adAffectAllChapters = 4 ;
}
