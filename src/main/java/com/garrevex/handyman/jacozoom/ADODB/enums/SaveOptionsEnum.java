/*
 * Two save codes, 1 and 2; a zero int matches neither.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface SaveOptionsEnum {
  
  static final int adSaveCreateNotExist = 1 ;
  static final int adSaveCreateOverWrite = 2 ;  
  
}
