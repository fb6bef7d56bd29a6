/*
 * Field attribute bit masks, each a single bit from 0x0002 up to 0x040000, so several can be OR-ed
 * into one int. Bit 0x0001 and the bits 0x0400 and 0x0800 are not used.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface FieldAttributeEnum {
  /**
   * All bits set (-1), so a mask test against it always succeeds: (adFldUnspecified & adFldLong)
   * == adFldLong is true.
   */
  static final int adFldUnspecified = -1 ;
  static final int adFldMayDefer = 0x0002 ;
  static final int adFldUpdatable = 0x0004 ;
  static final int adFldUnknownUpdatable = 0x0008 ;
  static final int adFldFixed = 0x0010 ;
  static final int adFldIsNullable = 0x0020 ;
  static final int adFldMayBeNull = 0x0040 ;
  static final int adFldLong = 0x0080 ;
  static final int adFldRowID = 0x0100 ;
  static final int adFldRowVersion = 0x0200 ;
  static final int adFldCacheDeferred = 0x1000 ;
  static final int adFldIsChapter = 0x2000 ;
  static final int adFldNegativeScale = 0x4000 ;
  static final int adFldKeyColumn = 0x8000 ;
  static final int adFldIsRowURL = 0x010000 ;
  static final int adFldIsDefaultStream = 0x020000 ;
  static final int adFldIsCollection = 0x040000 ;  
}
