/*
 * Lists the kinds of hour-tracking data a single element can be synced as.
 */
package com.garrevex.olfi.modules.timer.android.ui.sync;

public enum SyncElementType {
	PAYMENT_ART, DEPARTMENT, DIMENSION_ONE, DIMENSION_TWO, ORDER, PROJECT, CUSTOMER;

}
