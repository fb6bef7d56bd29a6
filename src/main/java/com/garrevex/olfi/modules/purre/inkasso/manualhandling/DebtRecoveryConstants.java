/*
 * Holds the purrenivaa value that marks a case as under manual debt recovery.
 */
package com.garrevex.olfi.modules.purre.inkasso.manualhandling;

public class DebtRecoveryConstants {
	public static int MANUAL_DEBT_RECOVERY_STATUS = 8;
}
