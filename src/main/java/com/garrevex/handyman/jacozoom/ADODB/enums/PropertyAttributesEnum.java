/*
 * Property attribute bits; adPropNotSupported is 0, so it can only be checked with ==, not with a
 * mask.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface PropertyAttributesEnum {
  static final int adPropNotSupported = 0x0000 ;
  static final int adPropRequired = 0x0001 ;
  static final int adPropOptional = 0x0002 ;  
  static final int adPropRead = 0x0200 ;
  static final int adPropWrite = 0x0400 ;  
}
