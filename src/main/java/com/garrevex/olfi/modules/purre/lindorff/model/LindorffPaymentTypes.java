/*
 * Gives three payment kinds the integer codes 1, 2 and 3, returned by getDbValue.
 */
package com.garrevex.olfi.modules.purre.lindorff.model;

public enum LindorffPaymentTypes {

    INTERAL_BEFORE_CLAIM_SENT(1),
    INTERAL_AFTER_CLAIM_SENT(2),
    FROM_LINDORFF(3);

    private final int dbValue;

    private LindorffPaymentTypes(int value) {
        dbValue = value;
    }

    public int getDbValue() {
        return dbValue;
    }

}
