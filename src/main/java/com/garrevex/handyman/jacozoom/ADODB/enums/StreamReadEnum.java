/*
 * Names two stream read modes, both negative, -1 and -2.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface StreamReadEnum {
    public static final int adReadAll = -1;
    public static final int adReadLine = -2;
}
