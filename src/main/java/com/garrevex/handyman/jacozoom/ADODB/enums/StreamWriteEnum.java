/*
 * Gives write modes under two prefixes whose pairs share values, 0 for char and 1 for line.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface StreamWriteEnum {
    public static final int adWriteChar = 0;
    public static final int adWriteLine = 1;
    public static final int stWriteChar = 0;
    public static final int stWriteLine = 1;
}
