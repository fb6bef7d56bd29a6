/*
 * Two negative int codes, -1 and -2, distinct from any non-negative value.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface FieldEnum { 
static final int adDefaultStream = -1 ;
static final int adRecordURL = -2 ;
}
