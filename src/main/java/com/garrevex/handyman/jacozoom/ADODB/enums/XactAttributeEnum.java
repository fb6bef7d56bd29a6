/*
 * Lists four transaction attributes as successive powers of two, 2^17 through 2^20, so each is one
 * distinct bit.
 */
package com.garrevex.handyman.jacozoom.ADODB.enums;

public interface XactAttributeEnum {
    public static final int adXactCommitRetaining = 131072;
    public static final int adXactAbortRetaining = 262144;
    public static final int adXactAsyncPhaseOne = 524288;
    public static final int adXactSyncPhaseOne = 1048576;
}
