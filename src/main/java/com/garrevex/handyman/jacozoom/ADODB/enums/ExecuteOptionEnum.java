/*
 * Execute option flags, each a single bit from 16 to 2048 that combines by OR; -1 means
 * unspecified.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface ExecuteOptionEnum {
  static final int adOptionUnspecified = -1 ;
  static final int adAsyncExecute = 16 ;
  static final int adAsyncFetch = 32 ;
  static final int adAsyncFetchNonBlocking = 64 ;
  static final int adExecuteNoRecords = 128 ;
  static final int adExecuteStream = 1024 ;
  static final int adExecuteRecord = 2048 ;    
}
