/*
 * Edit-mode codes 0, 1, 2 and 4; 0 means no edit.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface EditModeEnum {
  static final int adEditNone = 0 ;
  static final int adEditInProgress = 1 ;
  static final int adEditAdd = 2 ;
  static final int adEditDelete = 4 ;
}
