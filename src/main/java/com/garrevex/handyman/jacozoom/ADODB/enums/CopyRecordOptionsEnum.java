/*
 * Copy option bits 1, 2 and 4, which combine by OR; -1 means unspecified.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface CopyRecordOptionsEnum {
  static final int adCopyUnspecified = -1 ;
  static final int adCopyOverWrite = 1 ;
  static final int adCopyAllowEmulation = 4 ;
  static final int adCopyNonRecursive = 2 ;  
}
