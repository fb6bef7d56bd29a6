/*
 * Configuration bean, keyed by CONFIG_ID, with boolean switches for voucher approval: whether
 * online approval is used, whether everyone must approve by default, and which fields are sent
 * online. OnlineVoucherSettingsUtil.isOnlineApproval reads useOnlineApproval and honours it only
 * when the workbench also allows online approval.
 */
package com.garrevex.olfi.modules.voucherapproval.options;

public class VoucherSettings {

    public static final String CONFIG_ID = "voucherSettings";

    /**
     * Online approval, art, account and description start on; the all-approve default, interpreted
     * values, project and department start off.
     */
    private boolean useOnlineApproval = true;
    private boolean allHasToApproveDefault = false;
    private boolean sendIntepretedValues = false;
    private boolean onlineArt = true;
    private boolean onlineProject = false;
    private boolean onlineDepartment = false;
    private boolean onlineAccount = true;
    private boolean sendDescription = true;

    public boolean isAllHasToApproveDefault() {
        return allHasToApproveDefault;
    }

    public void setAllHasToApproveDefault(boolean allHasToApproveDefault) {
        this.allHasToApproveDefault = allHasToApproveDefault;
    }

    public boolean isSendIntepretedValues() {
        return sendIntepretedValues;
    }

    public void setSendIntepretedValues(boolean sendIntepretedValues) {
        this.sendIntepretedValues = sendIntepretedValues;
    }

    /**
     * Since this defaults to true, online approval follows the workbench flag alone until this is
     * set to false.
     */
    public boolean isUseOnlineApproval() {
        return useOnlineApproval;
    }

    public void setUseOnlineApproval(boolean useOnlineApproval) {
        this.useOnlineApproval = useOnlineApproval;
    }

    public boolean isSendDescription() {
        return sendDescription;
    }

    public void setSendDescription(boolean sendDescription) {
        this.sendDescription = sendDescription;
    }

    public boolean isOnlineAccount() {
        return onlineAccount;
    }

    public void setOnlineAccount(boolean onlineAccount) {
        this.onlineAccount = onlineAccount;
    }

    public boolean isOnlineArt() {
        return onlineArt;
    }

    public void setOnlineArt(boolean onlineArt) {
        this.onlineArt = onlineArt;
    }

    public boolean isOnlineDepartment() {
        return onlineDepartment;
    }

    public void setOnlineDepartment(boolean onlineDepartment) {
        this.onlineDepartment = onlineDepartment;
    }

    public boolean isOnlineProject() {
        return onlineProject;
    }

    public void setOnlineProject(boolean onlineProject) {
        this.onlineProject = onlineProject;
    }

}
