/*
 * Four consecutive int codes, 1 to 4, each selecting one prompting behaviour.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface ConnectPromptEnum {
  static final int adPromptAlways = 1 ;
  static final int adPromptComplete = 2 ;
  static final int adPromptCompleteRequired = 3 ;
  static final int adPromptNever = 4 ;
}
