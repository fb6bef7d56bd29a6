/*
 * Holds four int codes, 0 to 3, for kinds of approval; nothing here checks or maps them, so
 * callers must agree on the values.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval;

/**
 * Konstanter for mottaksflyten
 *
 *
 */
public class ApprovalConstants {

    public static final int INTERNAL_APPROVAL = 0;
    public static final int WEB_APPROVAL = 1;
    public static final int FAKTURAWEB_APPROVAL = 2;
    public static final int FAKTURAWEB_MAIL_APPROVAL = 3;

}
