/*
 * Fifteen consecutive reason codes, 1 through 15, to be matched with == or switch. As bit masks
 * they collide, since adRsnUpdate (3) equals adRsnAddNew | adRsnDelete (1 | 2).
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface EventReasonEnum {
  static final int adRsnAddNew = 1 ;
  static final int adRsnDelete = 2 ;
  static final int adRsnUpdate = 3 ;
  static final int adRsnUndoUpdate = 4 ;
  static final int adRsnUndoAddNew = 5 ;
  static final int adRsnUndoDelete = 6 ;
  static final int adRsnRequery = 7 ;
  static final int adRsnResynch = 8 ;
  static final int adRsnClose = 9 ;
  static final int adRsnMove = 10 ;
  static final int adRsnFirstChange = 11 ;
  static final int adRsnMoveFirst = 12 ;
  static final int adRsnMoveNext = 13 ;
  static final int adRsnMovePrevious = 14 ;
  static final int adRsnMoveLast = 15 ;  
}
