/*
 * Holds three purchase flags that InnkjopSettingsController loads and stores as client config
 * under CONFIG_ID. A new instance starts with printAfterMottak true and the other two flags false.
 */
package com.garrevex.olfi.modules.innkjop.options;

public class InnkjopSettings {

    /**
     * InnkjopSettingsController uses this key both to load the settings and to save them.
     */
    public static final String CONFIG_ID = "purchaseSettings";
    private boolean printAfterMottak = true;
    /**
     * Saved here, but the options page takes this flag's initial state from the company record
     * instead.
     */
    private boolean transferInnkjopToRegnskap = false;
    private boolean showOwnMerchName = false;

    public boolean isPrintAfterMottak() {
        return printAfterMottak;
    }

    public void setPrintAfterMottak(boolean printAfterMottak) {
        this.printAfterMottak = printAfterMottak;
    }

    public boolean isTransferInnkjopToRegnskap() {
        return transferInnkjopToRegnskap;
    }

    public void setTransferInnkjopToRegnskap(boolean transferInnkjopToRegnskap) {
        this.transferInnkjopToRegnskap = transferInnkjopToRegnskap;
    }

    public boolean isShowOwnMerchName() {
        return showOwnMerchName;
    }

    public void setShowOwnMerchName(boolean showOwnMerchName) {
        this.showOwnMerchName = showOwnMerchName;
    }
}
