/*
 * Translates an integer payment mode code into the portal client's PaymentModeEnum, using MANUAL
 * for any code without its own case.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.web.client.invoice.PaymentModeEnum;

public class PaymentModeEnumServer {

    public static PaymentModeEnum getEnum(int i) {
        PaymentModeEnum e = null;
        // Codes 1 to 13 and 15 to 17 each map to their own constant; 14 has no case.
        switch (i) {
        case 1:
            e = PaymentModeEnum.BANK;
            break;
        case 2:
            e = PaymentModeEnum.ACCOUNTING_OFFICE;
            break;
        case 3:
            e = PaymentModeEnum.MANUAL;
            break;
        case 4:
            e = PaymentModeEnum.PRE_PAID;
            break;
        case 5:
            e = PaymentModeEnum.BANK_NORDEA;
            break;
        case 6:
            e = PaymentModeEnum.DNB;
            break;
        case 7:
            e = PaymentModeEnum.ISO_NETS;
            break;
        case 8:
            e = PaymentModeEnum.SPARE_BANK;
            break;
        case 9:
            e = PaymentModeEnum.EIKA;
            break;
        case 10:
            e = PaymentModeEnum.DNB_ASIC;
            break;
        case 11:
            e = PaymentModeEnum.SPARE_BANK_ASIC;
            break;
        case 12:
            e = PaymentModeEnum.NETS_ASIC;
            break;
        case 13:
            e = PaymentModeEnum.HANDELSBANKEN;
            break;
        case 15:
            e = PaymentModeEnum.SPAREBANKEN_VEST;
            break;
        case 16:
            e = PaymentModeEnum.ZTL;
            break;
        case 17:
            e = PaymentModeEnum.DANSKE;
            break;
        // Codes without a case, such as 0, 14 or negatives, fall back to MANUAL, the same result
        // as code 3, so a caller cannot tell an unmapped code from a real manual mode.
        default:
            e = PaymentModeEnum.MANUAL;
            break;
        }

        return e;
    }

}
