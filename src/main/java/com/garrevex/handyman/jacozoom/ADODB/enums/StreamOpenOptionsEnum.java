/*
 * Names three stream open options: -1 for unspecified, then 1 and 4.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface StreamOpenOptionsEnum {
    public static final int adOpenStreamUnspecified = -1;
    public static final int adOpenStreamAsync = 1;
    public static final int adOpenStreamFromRecord = 4;
}
