/*
 * Two format codes, 0 and 1; 0 is the int default.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface PersistFormatEnum {  
  static final int adPersistADTG = 0 ;
  static final int adPersistXML = 1 ;
}
