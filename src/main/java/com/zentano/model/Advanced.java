/*
 * Groups three notification settings (telephone, email and SMS), each in its own type, with a map
 * that keeps any extra named values.
 */
package com.zentano.model;

import java.util.HashMap;
import java.util.Map;

public class Advanced {

    private TelephoneNotification telephoneNotification;
    private EmailNotification emailNotification;
    private SmsNotification smsNotification;
    /**
     * Starts as an empty map rather than null, so setAdditionalProperty can add entries without a
     * check; the getter hands out this same map, so changes made through it show up here.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The telephoneNotification
     */
    public TelephoneNotification getTelephoneNotification() {
        return telephoneNotification;
    }

    /**
     * 
     * @param telephoneNotification
     *     The telephoneNotification
     */
    public void setTelephoneNotification(TelephoneNotification telephoneNotification) {
        this.telephoneNotification = telephoneNotification;
    }

    /**
     * 
     * @return
     *     The emailNotification
     */
    public EmailNotification getEmailNotification() {
        return emailNotification;
    }

    /**
     * 
     * @param emailNotification
     *     The emailNotification
     */
    public void setEmailNotification(EmailNotification emailNotification) {
        this.emailNotification = emailNotification;
    }

    /**
     * 
     * @return
     *     The smsNotification
     */
    public SmsNotification getSmsNotification() {
        return smsNotification;
    }

    /**
     * 
     * @param smsNotification
     *     The smsNotification
     */
    public void setSmsNotification(SmsNotification smsNotification) {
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
        // Putting the same name twice replaces the earlier value, as HashMap.put does.
        this.additionalProperties.put(name, value);
    }

}
