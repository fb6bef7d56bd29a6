/*
 * Direction codes 0 to 4; adParamInputOutput (3) equals Input | Output (1 | 2).
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface ParameterDirectionEnum {
  static final int adParamUnknown = 0 ;
  static final int adParamInput = 1 ;
  static final int adParamOutput = 2 ;
  static final int adParamInputOutput = 3 ;
  static final int adParamReturnValue = 4 ;  
}
