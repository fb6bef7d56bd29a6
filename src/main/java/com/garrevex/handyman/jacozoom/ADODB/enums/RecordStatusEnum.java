/*
 * Record status bits that can be OR-ed together, e.g. adRecNew | adRecModified = 0x3. adRecOK is
 * 0, so it means no bit is set and is tested with == 0.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface RecordStatusEnum {
  static final int adRecOK = 0x0000000 ;
  static final int adRecNew = 0x0000001 ;
  static final int adRecModified = 0x0000002 ;  
  static final int adRecDeleted = 0x0000004 ;
  static final int adRecUnmodified = 0x0000008 ;  
  static final int adRecInvalid = 0x0000010 ;
  /**
   * Bits 0x20 and 0x200 are skipped; this value is 0x40, coming after adRecInvalid at 0x10.
   */
  static final int adRecMultipleChanges = 0x0000040 ;
  static final int adRecPendingChanges = 0x0000080 ;
  static final int adRecCanceled = 0x0000100 ;
  static final int adRecCantRelease = 0x0000400 ;
  static final int adRecConcurrencyViolation = 0x0000800 ;  
  static final int adRecIntegrityViolation = 0x0001000 ;
  static final int adRecMaxChangesExceeded = 0x0002000 ;
  static final int adRecObjectOpen = 0x0004000 ;
  static final int adRecOutOfMemory = 0x0008000 ;
  static final int adRecPermissionDenied = 0x0010000 ;
  static final int adRecSchemaViolation = 0x0020000 ;  
  static final int adRecDBDeleted = 0x0040000 ;
}
