/*
 * Same shape as Advanced, with telephone, email and SMS settings and a map for extra values, but
 * it holds the __1 notification types, so the two classes cannot be swapped.
 */
package com.zentano.model;

import java.util.HashMap;
import java.util.Map;

public class Advanced__1 {

    private TelephoneNotification__1 telephoneNotification;
    private EmailNotification__1 emailNotification;
    private SmsNotification__1 smsNotification;
    /**
     * Created empty with the object, so entries can be added at once; the getter returns this live
     * map, not a copy.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The telephoneNotification
     */
    public TelephoneNotification__1 getTelephoneNotification() {
        return telephoneNotification;
    }

    /**
     * 
     * @param telephoneNotification
     *     The telephoneNotification
     */
    public void setTelephoneNotification(TelephoneNotification__1 telephoneNotification) {
        this.telephoneNotification = telephoneNotification;
    }

    /**
     * 
     * @return
     *     The emailNotification
     */
    public EmailNotification__1 getEmailNotification() {
        return emailNotification;
    }

    /**
     * 
     * @param emailNotification
     *     The emailNotification
     */
    public void setEmailNotification(EmailNotification__1 emailNotification) {
        this.emailNotification = emailNotification;
    }

    /**
     * 
     * @return
     *     The smsNotification
     */
    public SmsNotification__1 getSmsNotification() {
        return smsNotification;
    }

    /**
     * 
     * @param smsNotification
     *     The smsNotification
     */
    public void setSmsNotification(SmsNotification__1 smsNotification) {
        this.smsNotification = smsNotification;
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 
     * @param name
     * @param value
     */
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the stored value instead of keeping both.
        this.additionalProperties.put(name, value);
    }

}
