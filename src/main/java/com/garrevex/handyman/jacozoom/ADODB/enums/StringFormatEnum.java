/*
 * Holds a single string format code, whose value is 2.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface StringFormatEnum {
    public static final int adClipString = 2;
}
