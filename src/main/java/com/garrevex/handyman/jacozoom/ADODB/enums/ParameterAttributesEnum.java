/*
 * Parameter attribute bits 0x10, 0x40 and 0x80, combinable by OR.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface ParameterAttributesEnum {
  static final int adParamSigned = 0x0010 ;
  static final int adParamNullable = 0x0040 ;
  static final int adParamLong = 0x0080 ;  
}
