/*
 * Command-type int codes; apart from adCmdUnspecified (-1), each is a distinct power of two: 1, 2,
 * 4, 8, 256, 512.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface CommandTypeEnum {
  static final int adCmdUnspecified = -1 ;
  static final int adCmdUnknown = 8 ;
  static final int adCmdText = 1 ;
  static final int adCmdTable = 2 ;
  static final int adCmdStoredProc = 4 ;
  static final int adCmdFile = 256 ;
  static final int adCmdTableDirect = 512 ;  
}
