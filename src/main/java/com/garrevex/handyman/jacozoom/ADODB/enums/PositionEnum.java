/*
 * Negative position sentinels -1, -2 and -3, apart from any non-negative position.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface PositionEnum {
static final int adPosUnknown = -1 ;
static final int adPosBOF = -2 ;
static final int adPosEOF = -3 ;
}
