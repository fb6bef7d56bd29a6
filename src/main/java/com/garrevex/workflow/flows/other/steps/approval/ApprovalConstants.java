package com.garrevex.workflow.flows.other.steps.approval;

/**
 * Approval modes; the int values tell how peers are notified and act as codes stored or compared
 * elsewhere, so keep them unchanged.
 */
public class ApprovalConstants {
    /**
     * Peers are notified by system messages
     */
    public final static int INTERNAL_APPROVAL = 0;

    /**
     * Peers are notified by WEB. If the approval is associated with VOUCHER,
     * Also the system message notification is triggered. External login data is attached
     * to the peer
     */
    public final static int WEB_APPROVAL = 1;

    /**
     * The approval is linked to an in-voice at fakturaweb
     * and at least one of the peers will receive mail when fakturaweb
     * is ready for approval
     */
    public final static int FAKTURAWEB_APPROVAL = 2;

    /**
     * The approval is linked to an in-voice at fakturaweb
     * and ALL peers will receive mail when fakturaweb
     * is ready for approval
     */
    public final static int FAKTURAWEB_MAIL_APPROVAL = 3;
}
