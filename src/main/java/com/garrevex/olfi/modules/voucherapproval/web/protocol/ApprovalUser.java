package com.garrevex.olfi.modules.voucherapproval.web.protocol;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * Denne klassen inneholder informasjon om en bruker som skal godkjenne et bilag
 */
public class ApprovalUser implements Serializable {

    /**
     * Serialization UID
     */
    private static final long serialVersionUID = 1L;
    /**
     * epostadressen til brukeren
     */
    private String email = null;
    /**
     * Den unike ID'en til brukeren
     */
    private String uuid = null;
    /**
     * Om svaret fra brukeren er påkrevd
     */
    private boolean required = false;
    /**
     * Om brukeren har svart på forespørselen eller ikke
     */
    private boolean answerGiven = false;
    /**
     * Om svaret er godkjent
     */
    private boolean answer = false;
    /**
     * Brukerens kommentar til bilaget
     */
    private String comment = null;
    /**
     * Tidspunktet brukeren svarte på bilaget
     */
    private Date answerDate = null;
    /**
     * Datoen for når den siste reminderen ble sendt til brukeren
     */
    private Date lastReminder = null;

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public boolean isAnswerGiven() {
        return answerGiven;
    }

    public void setAnswerGiven(boolean answerGiven) {
        this.answerGiven = answerGiven;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public Date getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(Date answerDate) {
        this.answerDate = answerDate;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Date getLastReminder() {
        return lastReminder;
    }

    public void setLastReminder(Date lastReminder) {
        this.lastReminder = lastReminder;
    }

    /**
     * Equality goes by email and ignores case. A user whose email is null equals nothing, not even
     * itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && this.email != null) {
            if (obj instanceof ApprovalUser) {
                ApprovalUser other = (ApprovalUser) obj;
                if (other.getEmail() != null) {
                    return this.email.equalsIgnoreCase(other.getEmail());
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Overload for comparing directly against an email string, ignoring case. Collections never
     * call it, and the user's email must be non-null.
     */
    public boolean equals(String obj) {
        return this.email.equalsIgnoreCase(obj);
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 89 * hash + (this.email != null ? this.email.toLowerCase(Locale.ROOT).hashCode() : 0);
        return hash;
    }
}
