/*
 * Gives the two search directions as opposite signs, forward 1 and backward -1.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface SearchDirectionEnum {
    public static final int adSearchForward = 1;
    public static final int adSearchBackward = -1;
}
