/*
 * One entry in an inbound invoice's attestation hierarchy: a read-only InboundInvoiceLog, a user
 * name with getter and setter, and a set-only authority level, external-user flag and user id.
 */
package com.garrevex.web.client.invoice;

public class InboundInvoiceHierarchyDTO extends BaseDTO {
    private InboundInvoiceLog inboundInvoiceLog;
    private String userName;
    /**
     * Primitives, so an unset level reads 0 and the flag reads false.
     */
    private int authorityLevel;
    private boolean isExternalUser;
    private Long userId;

    public InboundInvoiceLog getInboundInvoiceLog() {
        return inboundInvoiceLog;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAuthorityLevel(int authorityLevel) {
        this.authorityLevel = authorityLevel;
    }

    public void setIsExternalUser(boolean isExternalUser) {
        this.isExternalUser = isExternalUser;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
