/*
 * Record creation option bits.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface RecordCreateOptionsEnum {
  static final int adCreateCollection = 0x00002000 ;
  /**
   * This int literal is Integer.MIN_VALUE, the sign bit alone, so it is negative.
   */
  static final int adCreateStructDoc = 0x80000000 ;
  static final int adCreateNonCollection = 0x00000000 ;
  static final int adOpenIfExists = 0x02000000 ;
  static final int adCreateOverwrite = 0x04000000 ;
  /**
   * All bits set: OR-ing it with any option gives -1.
   */
  static final int adFailIfNotExists = - 1 ;  
}
