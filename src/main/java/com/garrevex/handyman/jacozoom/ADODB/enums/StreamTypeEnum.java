/*
 * Names the two stream content types, binary as 1 and text as 2.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface StreamTypeEnum {
    public static final int adTypeBinary = 1;
    public static final int adTypeText = 2;
}
