/*
 * Two int options: -1 for unspecified and the single bit 16.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface ConnectOptionEnum {
  static final int adConnectUnspecified = -1 ;
  static final int adAsyncConnect = 16 ;  
}
