/*
 * Fixed set of seventeen payment mode constants; ordinals follow this declaration order, so
 * inserting or reordering entries shifts them.
 */
package com.garrevex.web.client.invoice;

public enum PaymentModeEnum {

    MANUAL,
    ACCOUNTING_OFFICE,
    DNB_ASIC,
    SPARE_BANK_ASIC,
    ZTL,
    SPAREBANKEN_VEST,
    NETS,
    NETS_ASIC,
    BANK,
    PRE_PAID,
    BANK_NORDEA,
    DNB,
    ISO_NETS,
    SPARE_BANK,
    EIKA,
    HANDELSBANKEN,
    DANSKE;

}
