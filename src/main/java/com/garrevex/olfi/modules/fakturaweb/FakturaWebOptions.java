/*
 * Static accessors for web-service settings stored in the property store under one category: log
 * folder and logging switch, user name, password, company id, accounting office and a
 * created-client flag. Two flags are instead read and written through RememberingCheckBox. Storing
 * a company id also fires a menu bar event carrying the new id. clear resets static session state
 * held on HeaderHandler.
 */
package com.garrevex.olfi.modules.fakturaweb;

import com.garrevex.client.util.HeaderHandler;
import com.garrevex.core.MenuBarEvent;
import com.garrevex.core.MenubarListenerHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.components.remembering.RememberingCheckBox;

public class FakturaWebOptions {

    private static final String CATEGORY = "garrevexWebWs";

    public final static String PORTAL_ADDRESS = "https://www.portal.example/";
    /**
     * Key of the checkbox value read by isShowSyncLog.
     */
    public static final String FW_SHOW_LOG_CONFIG_ID = "fwAlwaysShowLog";

    /**
     * Path where log files are stored
     */
    public static String getLogFolder() {
        return ConfigManager.getPropertyStore().getValue(false, false, "logFolder", CATEGORY);

    }

    public static void setLogFolder(String folder) {
        ConfigManager.getPropertyStore().putValue(false, false, "logFolder", folder, CATEGORY);
    }

    public static boolean isLogEnabled() {
        // Returns false when the value was never set.
        return ConfigManager.getPropertyStore().getBoolean(false, false, "useLogging", CATEGORY, false);
    }

    public static void setLogEnabled(boolean logEnabled) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "useLogging", logEnabled, CATEGORY);
    }

    public static String getGarrevexWsUserName() {
        return ConfigManager.getPropertyStore().getValue(false, false, "wsUser", CATEGORY);
    }

    public static void setGarrevexWsUserName(String userName) {
        ConfigManager.getPropertyStore().putValue(false, false, "wsUser", userName, CATEGORY);
    }

    public static String getGarrevexWsPassword() {
        return ConfigManager.getPropertyStore().getValue(false, false, "wsPassword", CATEGORY);
    }

    public static void setGarrevexWsPassword(String password) {
        ConfigManager.getPropertyStore().putValue(false, false, "wsPassword", password, CATEGORY);
    }

    public static long getGarrevexWsCompanyId() {
        try {
            // A missing value defaults to "0", and text that is not a number also gives 0, so 0
            // stands for no company id.
            return Long.parseLong(ConfigManager.getPropertyStore().getValueNotNull(false, false, "wsCompany", CATEGORY, "0"));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public static void setGarrevexWsCompanyId(long companyId) {
        ConfigManager.getPropertyStore().putValue(false, false, "wsCompany", Long.toString(companyId), CATEGORY);
        // Listeners are told of the new company only after it has been stored, so a handler that
        // reads getGarrevexWsCompanyId sees the new id.
        MenubarListenerHandler.fireMenuBarEvent(new MenuBarEvent("WebCompanyChanged", companyId));

    }

    public static boolean isShowSyncLog() {
        return RememberingCheckBox.getValue(true, false, false, FW_SHOW_LOG_CONFIG_ID, false);
    }

    public static void setAccountingOffice(Long companyId) {
        // Null is stored as "0", which getAccountingOffice reads back as null.
        if (companyId == null) {
            companyId = 0l;
        }
        ConfigManager.getPropertyStore().putValue(false, false, "fwAccountingOffice", companyId.toString(), CATEGORY);
    }

    public static Long getAccountingOffice() {
        // A missing or non-numeric value and a stored 0 all come back as null; a stored "42" comes
        // back as 42.
        String accountingOfficeString = ConfigManager.getPropertyStore().getValue(false, false, "fwAccountingOffice", CATEGORY);
        long accountingOffice = 0l;
        try {
            accountingOffice = Long.parseLong(accountingOfficeString);
        } catch (Exception e) {
            //zero by default.
        }

        if (accountingOffice == 0) {
            return null;
        } else {
            return accountingOffice;
        }
    }

    public static boolean isBetaClient() {
        // Uses a different first argument from isShowSyncLog; both default to false when nothing
        // is stored.
        return RememberingCheckBox.getValue(false, false, false, "betaFW", false);

    }

    public static void setBetaClient(boolean isBetaClient) {
        RememberingCheckBox.saveValue(false, false, false, "betaFW", isBetaClient);
    }

    public static void setCreatedClientFromGarrevex(boolean b) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "wsCompanyCreated", b, CATEGORY);

    }

    public static boolean isCreatedClientFromGarrevex() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, "wsCompanyCreated", CATEGORY, false);
    }

    /**
     * Forgets the portal session and the message log folder of the company that is logged out.
     */
    public static void clear() {
        HeaderHandler.session = null;
        HeaderHandler.outputFolder = null;
    }

}
