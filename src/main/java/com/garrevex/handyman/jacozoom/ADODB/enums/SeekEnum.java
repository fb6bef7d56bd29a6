/*
 * Lists six seek modes as distinct powers of two from 1 to 32, each a single set bit.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface SeekEnum {
    public static final int adSeekFirstEQ = 1;
    public static final int adSeekLastEQ = 2;
    public static final int adSeekAfterEQ = 4;
    public static final int adSeekAfter = 8;
    public static final int adSeekBeforeEQ = 16;
    public static final int adSeekBefore = 32;
}
