/*
 * Two resync codes, 1 and 2; 0 matches neither.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface ResyncEnum {
  static final int adResyncUnderlyingValues = 1 ;
  static final int adResyncAllValues = 2 ;  
}
