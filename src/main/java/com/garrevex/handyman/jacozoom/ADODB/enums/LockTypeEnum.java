/*
 * Lock-type codes 1 to 4, consecutive and not bit flags; -1 means unspecified.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface LockTypeEnum {  
  static final int adLockUnspecified = -1 ;
  static final int adLockReadOnly = 1 ;
  static final int adLockPessimistic = 2 ;
  static final int adLockOptimistic = 3 ;
  static final int adLockBatchOptimistic = 4 ;
}
