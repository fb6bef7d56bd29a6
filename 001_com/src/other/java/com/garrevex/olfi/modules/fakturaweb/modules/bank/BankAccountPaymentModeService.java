/*
 * Decides whether a payment mode may be offered for a bank account. Manual payment is always
 * allowed, and accounting-office payment follows a global remittance option. Every other mode is
 * allowed only if the account appears in the agreement mapping fetched from the proxy and that
 * account's set contains the mode.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BankAccountPaymentModeService {
    
    private final BankAccountAgreementProxy proxy;
    
    public BankAccountPaymentModeService(BankAccountAgreementProxy proxy) {
        this.proxy = proxy;
    }
    
    public boolean isEnabled(PaymentModeEnum p, bankkontoObject b){
        // Without an account, only manual payment is enabled and no lookup happens.
        if(b == null){
            if(p == PaymentModeEnum.MANUAL) return true;
            else return false;
        }
        
        boolean nb = getDefaultEnabled(b, p);
        return nb;
    }
    
    private boolean getDefaultEnabled(bankkontoObject b,PaymentModeEnum p){
        if(p == PaymentModeEnum.MANUAL) return true;
        if(p == null) return false;
        // Depends only on the global file-remittance setting, not on the account.
        if(p == PaymentModeEnum.ACCOUNTING_OFFICE) return BankSendPaymentOptionsPage.useFileRemittance();
        
        try {
            SetMap<bankkontoObject, PaymentModeEnum> paymentModeMapping = proxy.getPaymentModeMapping();

            for (Map.Entry<bankkontoObject, Set<PaymentModeEnum>> entry : paymentModeMapping.entrySet()) {
                bankkontoObject key = entry.getKey();

                Set<PaymentModeEnum> value = entry.getValue();
                
                // Accounts are matched by database key rather than object identity, so the first
                // entry with the same key decides, even when its set lacks the mode.
                if (key.getDbkey().equals(b.getDbkey())) {
                    return value.contains(p);
                }
            }

        } catch (Exception ex) {
            // Any failure while fetching or reading the mapping is logged and treated as not
            // enabled.
            Logger.getLogger(BankAccountPaymentModeService.class.getName()).log(Level.WARNING, null,ex);
        }
        return false;
    }
}
