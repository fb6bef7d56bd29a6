/*
 * Cursor capability bit masks; adAddNew, adDelete and adUpdate carry two bits each, sharing
 * 0x01000000.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface CursorOptionEnum {
  static final int adHoldRecords = 0x00000100 ;
  static final int adMovePrevious = 0x00000200 ;
  /**
   * Test with (x & adAddNew) == adAddNew, because adUpdate & adAddNew is 0x01000000, which is
   * nonzero.
   */
  static final int adAddNew = 0x01000400 ;
  static final int adDelete = 0x01000800 ;
  static final int adUpdate = 0x01008000 ;
  static final int adBookmark = 0x00002000 ;
  static final int adApproxPosition = 0x00004000 ;
  static final int adUpdateBatch = 0x00010000 ;
  static final int adResync = 0x00020000 ;
  static final int adNotify = 0x00040000 ;
  static final int adFind = 0x00080000 ;
  static final int adSeek = 0x00400000 ;
  static final int adIndex = 0x00800000 ;  
}
