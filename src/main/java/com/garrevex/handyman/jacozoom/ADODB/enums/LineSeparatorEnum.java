/*
 * adLF and adCR equal the character codes of '\n' and '\r'; adCRLF is -1.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface LineSeparatorEnum {
  static final int adLF = 10 ;
  static final int adCR = 13 ;
  static final int adCRLF = - 1 ;
}
