/*
 * Holds a user account's profile, login and status data plus widget preference lists as an
 * XML-bindable object that JAXB reads and writes through its fields in propOrder order. Scalars
 * have getter and setter pairs. The three widget lists have only getters, which lazily create and
 * return the same mutable list. Most status flags are nullable Boolean, so null stands apart from
 * false, while isRequirePwdChange is a primitive that reads false until set.
 */
package com.garrevex.lonn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Field-based binding with a fixed propOrder. Every field added to this class must also be listed
 * here, or building the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "user", propOrder = {
    "actor",
    "address",
    "address1",
    "address2",
    "blockedDateTime",
    "city",
    "cognitoId",
    "country",
    "createdDateTime",
    "isActive",
    "isBlocked",
    "isRequirePwdChange",
    "isSupportUser",
    "loginId",
    "modifiedDateTime",
    "name",
    "password",
    "roleName",
    "userAuthConfig",
    "userId",
    "userPreference",
    "version",
    "viewWidgetPreference",
    "widgetPreference",
    "widgets"
})
public class User
    extends BaseModel
{

    protected Actor actor;
    protected String address;
    protected String address1;
    protected String address2;
    // Written and read as xs:dateTime. Like the other calendars, it stays null until a value is
    // set or unmarshalled.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar blockedDateTime;
    protected String city;
    protected String cognitoId;
    protected String country;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createdDateTime;
    // Nullable Boolean. An account whose XML lacks this element reads null rather than false.
    protected Boolean isActive;
    protected Boolean isBlocked;
    // The only primitive flag in this class. A missing element yields false, so it cannot show
    // that no value was given.
    protected boolean isRequirePwdChange;
    protected Boolean isSupportUser;
    protected String loginId;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar modifiedDateTime;
    protected String name;
    protected String password;
    protected String roleName;
    protected UserAuthConfig userAuthConfig;
    protected Long userId;
    protected UserPreference userPreference;
    protected Integer version;
    // Nillable, so null entries in the list are kept as xsi:nil elements when the object is
    // written to XML.
    @XmlElement(nillable = true)
    protected List<UserViewWidgetPreference> viewWidgetPreference;
    @XmlElement(nillable = true)
    protected List<UserWidgetPreference> widgetPreference;
    @XmlElement(nillable = true)
    protected List<Widget> widgets;

    public Actor getActor() {
        return actor;
    }

    public void setActor(Actor value) {
        this.actor = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String value) {
        this.address1 = value;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String value) {
        this.address2 = value;
    }

    public XMLGregorianCalendar getBlockedDateTime() {
        return blockedDateTime;
    }

    public void setBlockedDateTime(XMLGregorianCalendar value) {
        this.blockedDateTime = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getCognitoId() {
        return cognitoId;
    }

    public void setCognitoId(String value) {
        this.cognitoId = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public XMLGregorianCalendar getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(XMLGregorianCalendar value) {
        this.createdDateTime = value;
    }

    // Returns the wrapper as stored. Callers testing it directly in an if statement must guard
    // against null to avoid NullPointerException.
    public Boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean value) {
        this.isActive = value;
    }

    public Boolean isIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(Boolean value) {
        this.isBlocked = value;
    }

    // Returns a primitive boolean, so the result is never null, unlike the neighbouring flag
    // getters.
    public boolean isIsRequirePwdChange() {
        return isRequirePwdChange;
    }

    public void setIsRequirePwdChange(boolean value) {
        this.isRequirePwdChange = value;
    }

    public Boolean isIsSupportUser() {
        return isSupportUser;
    }

    public void setIsSupportUser(Boolean value) {
        this.isSupportUser = value;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String value) {
        this.loginId = value;
    }

    public XMLGregorianCalendar getModifiedDateTime() {
        return modifiedDateTime;
    }

    public void setModifiedDateTime(XMLGregorianCalendar value) {
        this.modifiedDateTime = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String value) {
        this.roleName = value;
    }

    public UserAuthConfig getUserAuthConfig() {
        return userAuthConfig;
    }

    public void setUserAuthConfig(UserAuthConfig value) {
        this.userAuthConfig = value;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long value) {
        this.userId = value;
    }

    public UserPreference getUserPreference() {
        return userPreference;
    }

    public void setUserPreference(UserPreference value) {
        this.userPreference = value;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer value) {
        this.version = value;
    }

    // Lazily creates the view widget preference list. Later calls return that same list, so edits
    // made through it persist on this object.
    public List<UserViewWidgetPreference> getViewWidgetPreference() {
        if (viewWidgetPreference == null) {
            viewWidgetPreference = new ArrayList<UserViewWidgetPreference>();
        }
        return this.viewWidgetPreference;
    }

    // The same lazy pattern, and there is no setter. Replace the contents by clearing the returned
    // list and adding new entries.
    public List<UserWidgetPreference> getWidgetPreference() {
        if (widgetPreference == null) {
            widgetPreference = new ArrayList<UserWidgetPreference>();
        }
        return this.widgetPreference;
    }

    // Returns the live widget list, created empty on first access if unmarshalling left it null.
    public List<Widget> getWidgets() {
        if (widgets == null) {
            widgets = new ArrayList<Widget>();
        }
        return this.widgets;
    }

}
