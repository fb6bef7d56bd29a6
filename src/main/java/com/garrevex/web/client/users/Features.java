/*
 * Fixed set of seven feature constants, declared in this order.
 */
package com.garrevex.web.client.users;

public enum Features {

    PAYMENT_APPROVAL,
    ATTESTATION,
    TIME_TRACKER,
    OUTBOUND_INVOICE,
    INBOUND_INVOICE,
    REPORTS,
    SALARY_SYSTEM;

}
