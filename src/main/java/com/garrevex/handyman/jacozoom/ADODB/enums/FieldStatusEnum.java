/*
 * Field status values in two groups: plain codes from 0 to 26, and pending bits from 0x010000 up.
 * The codes skip 1 and 14 and are compared with ==. The pending values are single bits, all above
 * every code.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface FieldStatusEnum {
  static final int adFieldOK = 0 ;
  static final int adFieldCantConvertValue = 2 ;
  static final int adFieldIsNull = 3 ;
  static final int adFieldTruncated = 4 ;
  static final int adFieldSignMismatch = 5 ;
  static final int adFieldDataOverflow = 6 ;
  static final int adFieldCantCreate = 7;
  static final int adFieldUnavailable = 8 ;
  static final int adFieldPermissionDenied = 9 ;
  static final int adFieldIntegrityViolation = 10 ;
  static final int adFieldSchemaViolation = 11 ;
  static final int adFieldBadStatus = 12 ;
  static final int adFieldDefault = 13 ;
  static final int adFieldIgnore = 15 ;
  static final int adFieldDoesNotExist = 16 ;
  static final int adFieldInvalidURL = 17 ;
  static final int adFieldResourceLocked = 18 ;
  static final int adFieldResourceExists = 19 ;
  static final int adFieldCannotComplete = 20 ;
  static final int adFieldVolumeNotFound = 21 ;
  static final int adFieldOutOfSpace = 22 ;
  static final int adFieldCannotDeleteSource = 23 ;
  static final int adFieldReadOnly = 24 ;
  static final int adFieldResourceOutOfScope = 25 ;
  static final int adFieldAlreadyExists = 26 ;
  /**
   * The lowest pending bit, 65536, exceeds the largest code (26), so OR-ing a pending bit onto a
   * code leaves the code's bits untouched: adFieldPendingChange | adFieldTruncated = 0x040004.
   */
  static final int adFieldPendingInsert = 0x010000 ;
  static final int adFieldPendingDelete = 0x020000 ;
  static final int adFieldPendingChange = 0x040000 ;
  static final int adFieldPendingUnknown = 0x080000 ;
  static final int adFieldPendingUnknownDelete = 0x100000 ;
}
