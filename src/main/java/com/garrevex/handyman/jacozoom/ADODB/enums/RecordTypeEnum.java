/*
 * Three record type codes, 0 to 2, compared with ==.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface RecordTypeEnum {
  static final int adSimpleRecord = 0 ;
  static final int adCollectionRecord = 1 ;
  static final int adStructDoc = 2 ;
}
