/*
 * Two codes, 0 and 1; an uninitialised int field equals adMarshalAll.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface MarshalOptionsEnum {
  static final int adMarshalAll = 0 ;
  static final int adMarshalModifiedOnly = 1 ;  
}
