/*
 * A bindable bean, through JGoodies Model, that holds a group name, email subject, email text, SMS
 * text and a list of member ids, and exposes them as an ObjectDataKey. The key is either set
 * explicitly or derived from the group name. getKey feeds getDbkey, equals and hashCode, so two
 * groups count as the same when their effective keys match. Of the setters, only setEmailsubject
 * sends a property change notification; the rest assign the field without notifying listeners.
 */
package com.garrevex.olfi.modules.export.forsendelse.exporter;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.util.ArrayList;

public class FormatGroup extends Model implements ObjectDataKey {
    public static final String PROPERTYNAME_emailsubject = "emailsubject";
    public static final String PROPERTYNAME_emailtext = "emailtext";
    public static final String PROPERTYNAME_smstext = "smstext";

    private String groupName = null;
    private String emailsubject = null;
    private String emailtext = null;
    private String smstext = null;
    private String key = null;

    public void setKey(String key) {
        this.key = key;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getEmailtext() {
        return emailtext;
    }

    public void setEmailtext(String emailtext) {
        this.emailtext = emailtext;
    }

    public String getSmstext() {
        return smstext;
    }

    public void setSmstext(String smstext) {
        this.smstext = smstext;
    }

    /**
     * getMemberids returns this list itself, so callers that change it change the group.
     * addMemberids appends without checking, so duplicate ids are kept.
     */
    private final ArrayList<String> memberids = new ArrayList<>();

    public String getGroupname() {
        return groupName;
    }

    public void setGroupname(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<String> getMemberids() {
        return memberids;
    }

    public boolean addMemberids(String memberId) {
        return memberids.add(memberId);
    }

    public String getEmailsubject() {
        return emailsubject;
    }

    public void setEmailsubject(String emailsubject) {
        Object oldValue = this.emailsubject;
        this.emailsubject = emailsubject;
        firePropertyChange(PROPERTYNAME_emailsubject, oldValue, emailsubject);
    }

    @Override
    public String getTable() {
        return null;
    }

    @Override
    public String getKey() {
        // An explicit key always wins. Without one, the five recognised names are matched
        // case-insensitively and mapped to lowercase keys, so "FAKTURA" gives "faktura". Any other
        // name falls through and returns the null key.
        if (key == null && groupName != null) {
            if (groupName.equalsIgnoreCase("Faktura")) {
                return "faktura";
            }
            if (groupName.equalsIgnoreCase("Fakturajournal")) {
                return "fakturajournal";
            }
            if (groupName.equalsIgnoreCase("ordrebekreftelse")) {
                return "ordrebekreftelse";
            }
            if (groupName.equalsIgnoreCase("plukkliste")) {
                return "plukkliste";
            }
            if (groupName.equalsIgnoreCase("manual")) {
                return "manual";
            }
        }
        return key;
    }

    @Override
    public void fireChange(String field, Object value1, Object value2) {
    }

    @Override
    public String getDbkey() {
        return getKey();
    }

    @Override
    public void setDbkey(String dbkey) {
        // This writes the same field as setKey, so a stored key replaces the one derived from the
        // name.
        this.key = dbkey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FormatGroup other = (FormatGroup) obj;
        // This comparison is null-safe: two groups whose key is null and whose names are not
        // recognised are equal.
        if ((this.getKey() == null) ? (other.getKey() != null) : !this.getKey().equals(other.getKey())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // The hash uses the same effective key as equals, so equal groups hash alike. A null key
        // gives 71 * 7 + 0 = 497.
        hash = 71 * hash + (this.getKey() != null ? this.getKey().hashCode() : 0);
        return hash;
    }
}
