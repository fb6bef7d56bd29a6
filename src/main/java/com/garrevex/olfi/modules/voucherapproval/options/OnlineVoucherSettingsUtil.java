/*
 * Reads voucher client configuration to answer whether online approval is active and how long to
 * wait between polls.
 */
package com.garrevex.olfi.modules.voucherapproval.options;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;

public class OnlineVoucherSettingsUtil {

    /**
     * True only when the workbench allows online approval and the stored voucher settings also
     * enable it; otherwise the voucher config is not read at all.
     */
    public static boolean isOnlineApproval() {
        if (Workbench.isOnlineApproval()) {
            VoucherSettings vCfg = ConfigUtil.getClientConfig(false, false, VoucherSettings.CONFIG_ID, VoucherSettings.class);
            return vCfg.isUseOnlineApproval();
        } else {
            return false;
        }
    }

    public static int getAutoPollingFrequency() {
        OnlineVoucherSettings cfg = ConfigUtil.getClientConfig(true, false, OnlineVoucherSettings.CONFIG_ID, OnlineVoucherSettings.class);
        return cfg.getWaitBetweenPolls();
    }
}
