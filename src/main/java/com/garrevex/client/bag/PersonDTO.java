/*
 * Describes one contact person: name, email, mobile and phone, a uuid, default and active flags
 * and a version, with accessors that store values unchecked.
 */
package com.garrevex.client.bag;

public class PersonDTO extends BaseDTO {
    private Email email;
    private Phone mobile;
    /**
     * Getter only; filled by unmarshalling and null until then.
     */
    private Integer personId;
    private String personName;
    private Phone phone;
    private String uuid;
    /**
     * Wrapper Booleans: null means unset, and isActive has only a setter here.
     */
    private Boolean isDefault;
    private Boolean isActive;
    /**
     * A primitive int, so an unset version reads 0.
     */
    private int version;

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public Phone getMobile() {
        return mobile;
    }

    public void setMobile(Phone mobile) {
        this.mobile = mobile;
    }

    public Integer getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns null when isDefault was never set.
     */
    public Boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
