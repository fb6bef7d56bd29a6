/*
 * A single negative constant, -1, named for fetching the remaining rows.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface GetRowsOptionEnum {
  static final int adGetRowsRest = -1 ;  
}
