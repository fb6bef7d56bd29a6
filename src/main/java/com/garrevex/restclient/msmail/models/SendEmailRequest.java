/*
 * Bundles one send request: provider name, draft flag, the MailMessage and the PartyDetails, all
 * set through setters. isDraft is a primitive, so it is false until set.
 */
package com.garrevex.restclient.msmail.models;

public class SendEmailRequest {
    private String emailProvider;
    private boolean isDraft;
    private MailMessage mailMessage;
    private PartyDetails partyDetails;

    public void setEmailProvider(String emailProvider) {
        this.emailProvider = emailProvider;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public void setMailMessage(MailMessage mailMessage) {
        this.mailMessage = mailMessage;
    }

    public void setPartyDetails(PartyDetails partyDetails) {
        this.partyDetails = partyDetails;
    }

}
