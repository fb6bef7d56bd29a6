/*
 * Integer type codes that AccountingUtil compares with reskontro, debet and kredit types.
 */
package com.garrevex.server.accounting;

public class AccountingStatics {

    public static int type_supplier = 1;
    public static int type_customer = 0;
    public static int type_account = 3;
}
