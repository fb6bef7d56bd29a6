/*
 * Serializable carrier that pairs a participant ID and an email ID with a document profile and a
 * send flag; the profile can be set directly or taken from a Profile.
 */
package eu.brimezo.outbound.api;

import com.garrevex.zerp.brimezo.Profile;
import com.garrevex.zerp.brimezo.model.ini.section.DocumentProfile;

import java.io.Serializable;

public class EmailDTO implements Serializable{



    /**
     * Fixed so that deserialization does not rely on a computed version ID.
     */
    private static final long serialVersionUID = 112233445566778805L;

    private String participantId;

    private String emailId;

    private DocumentProfile profile;
	
	/**
	 * Boxed, so it can be null as well as true or false.
	 */
	private Boolean sendEmail;




    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public DocumentProfile getDocumentProfile() {
        return this.profile;
    }

    public void setDocumentProfile(DocumentProfile profile) {
        this.profile = profile;
    }

    /**
     * A null Profile is ignored and keeps any earlier value; otherwise profile.profile() goes into
     * the field that setDocumentProfile also writes.
     */
    public void setProfile(Profile profile) {
        if (profile != null) {
            this.profile = profile.profile();
        }
    }

    public Boolean getSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(Boolean sendEmail) {
        this.sendEmail = sendEmail;
    }
	
}
