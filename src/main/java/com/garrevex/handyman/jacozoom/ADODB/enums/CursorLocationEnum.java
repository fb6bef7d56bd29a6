/*
 * Cursor-location codes 1 to 3.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface CursorLocationEnum {  
  static final int adUseNone = 1 ;  
  static final int adUseServer = 2 ;
  static final int adUseClient = 3 ;
  /**
   * Alias rather than a separate code: equals adUseClient (3).
   */
  static final int adUseClientBatch = adUseClient ;
}
