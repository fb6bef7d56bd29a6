/*
 * Statuses in the order the service sorts agreements, CURRENT first.
 */
package com.garrevex.olfi.modules.varer.fastpris.time.data;

public enum  TimedPriceAgreementStatus {
    CURRENT,
    ACTIVE,
    NOT_YET_ACTIVE,
    PASSIVE,
    TIMED_OUT;
}
