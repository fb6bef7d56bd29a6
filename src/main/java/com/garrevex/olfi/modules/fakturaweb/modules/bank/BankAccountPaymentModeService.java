/*
 * Decides whether a payment mode is enabled for a bank account. For a given account, a per-account
 * boolean in the property store wins; when none is stored, getDefaultEnabled computes the
 * fallback. For a null account only MANUAL is enabled. The fallback uses the file-remittance
 * option for ACCOUNTING_OFFICE and otherwise checks the modes that the shared proxy's cached
 * mapping lists for that account.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BankAccountPaymentModeService {

    /**
     * Supplies the cached mapping, so repeated default lookups within the proxy's time-to-live do
     * not reload it.
     */
    private final BankAccountAgreementProxy proxy;

    public BankAccountPaymentModeService(BankAccountAgreementProxy proxy) {
        this.proxy = proxy;
    }

    public boolean isEnabled(PaymentModeEnum p, bankkontoObject b) {
        // Without an account there is no per-account setting to read, so only MANUAL counts as
        // enabled.
        if (b == null) {
            if (p == PaymentModeEnum.MANUAL) {
                return true;
            } else {
                return false;
            }
        }

        // The setting is keyed by the account's dbkey and "BAR_" plus the enum name, for example
        // BAR_MANUAL, with the computed default as fallback.
        return ConfigManager.getPropertyStore().getBoolean(false, false, b.getDbkey(), "BAR_" + p.name(), getDefaultEnabled(b, p));
    }

    private boolean getDefaultEnabled(bankkontoObject b, PaymentModeEnum p) {
        // MANUAL defaults to enabled on every account.
        if (p == PaymentModeEnum.MANUAL) {
            return true;
        }

        if (p == null) {
            return false;
        }

        // ACCOUNTING_OFFICE follows the global file-remittance option rather than the bank
        // mapping.
        if (p == PaymentModeEnum.ACCOUNTING_OFFICE) {
            return BankSendPaymentOptionsPage.useFileRemittance();
        }

        try {

            SetMap<bankkontoObject, PaymentModeEnum> paymentModeMapping = proxy.getPaymentModeMapping();

            // Accounts are matched by dbkey, not by object identity, so an equal-keyed
            // bankkontoObject from another load still matches, and the first match decides.
            for (Map.Entry<bankkontoObject, Set<PaymentModeEnum>> s : paymentModeMapping.entrySet()) {
                bankkontoObject key = s.getKey();
                Set<PaymentModeEnum> value = s.getValue();
                if (key.getDbkey().equals(b.getDbkey())) {
                    return value.contains(p);
                }
            }
        } catch (Exception ex) {
            // A failed load is logged as a warning and the mode is treated as disabled.
            Logger.getLogger(BankAccountPaymentModeService.class.getName()).log(Level.WARNING, null, ex);
            return false;
        }
        // An account missing from the mapping gets no enabled modes by default.
        return false;

    }

}
