/*
 * Reads per-bank-account switches for direct, file and manual payment from the config property
 * store. Each key is a type prefix plus the account id, for example id 42 gives "Dir_42",
 * "File_42" or "Manual_42". All three methods use the group "PortalBankFeatureManager" and the
 * same other arguments.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.bankkontoObject;

public class PortalBankFeatureManager {

    public PortalBankFeatureManager() {

    }

    /**
     * bankkonto must not be null, because its id is read to build the key.
     */
    public static boolean isDirectPaymentEnabled(bankkontoObject bankkonto) {
        return ConfigManager.getPropertyStore().getBoolean(true, true, "Dir_" + Integer.toString(bankkonto.getBankkontoid()), "PortalBankFeatureManager", true);
    }

    public static boolean isFileRemittanceEnabled(bankkontoObject bankkonto) {
        return ConfigManager.getPropertyStore().getBoolean(true, true, "File_" + Integer.toString(bankkonto.getBankkontoid()), "PortalBankFeatureManager", true);
    }

    public static boolean isManualPaymentEnabled(bankkontoObject bankkonto) {
        return ConfigManager.getPropertyStore().getBoolean(true, true, "Manual_" + Integer.toString(bankkonto.getBankkontoid()), "PortalBankFeatureManager", true);
    }

}
