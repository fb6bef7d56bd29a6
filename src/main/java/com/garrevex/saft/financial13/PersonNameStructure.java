/*
 * Maps a person's name to XML. First and last name are the two required elements; the rest are
 * optional, plus any number of other titles. JAXB reads the fields directly, in propOrder order,
 * and the setters store values unchanged.
 */
package com.garrevex.saft.financial13;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonNameStructure", propOrder = {
    "title",
    "firstName",
    "initials",
    "lastNamePrefix",
    "lastName",
    "birthName",
    "salutation",
    "otherTitles"
})
public class PersonNameStructure {

    @XmlElement(name = "Title")
    protected String title;
    // required = true marks FirstName as mandatory, with a minimum of one occurrence, in the
    // mapping. The setter still accepts null, and nothing in this class checks it; LastName below
    // follows the same rule.
    @XmlElement(name = "FirstName", required = true)
    protected String firstName;
    @XmlElement(name = "Initials")
    protected String initials;
    @XmlElement(name = "LastNamePrefix")
    protected String lastNamePrefix;
    @XmlElement(name = "LastName", required = true)
    protected String lastName;
    @XmlElement(name = "BirthName")
    protected String birthName;
    @XmlElement(name = "Salutation")
    protected String salutation;
    // Each string becomes its own OtherTitles element, written in list order. The field stays
    // null, and no OtherTitles element is written, until getOtherTitles is first called.
    @XmlElement(name = "OtherTitles")
    protected List<String> otherTitles;

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String value) {
        this.initials = value;
    }

    public String getLastNamePrefix() {
        return lastNamePrefix;
    }

    public void setLastNamePrefix(String value) {
        this.lastNamePrefix = value;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getBirthName() {
        return birthName;
    }

    public void setBirthName(String value) {
        this.birthName = value;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String value) {
        this.salutation = value;
    }

    // Creates the list lazily and returns the same instance on later calls. There is no setter, so
    // titles are added or removed through the returned list.
    public List<String> getOtherTitles() {
        if (otherTitles == null) {
            otherTitles = new ArrayList<>();
        }
        return this.otherTitles;
    }

}
