/*
 * Status codes 1 to 5; 0 is not among them, so a default int matches none.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface EventStatusEnum {
  static final int adStatusOK = 1 ;
  static final int adStatusErrorsOccurred = 2 ;
  static final int adStatusCantDeny = 3 ;
  static final int adStatusCancel = 4 ;
  static final int adStatusUnwantedEvent = 5 ;  
}
