/*
 * Binds a person's name to XML: optional title, initials, prefix, birth name and salutation around
 * required first and last names, plus any number of further titles. JAXB works on the fields
 * directly in propOrder order, while the getters and setters only pass values through. OtherTitles
 * is a lazily created list with no setter.
 */
package com.ellenor;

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
	// required = true marks FirstName as mandatory in the schema mapping, but the setter still
	// takes null and nothing in this class checks it.
	@XmlElement(name = "FirstName", required = true)
	protected String firstName;
	@XmlElement(name = "Initials")
	protected String initials;
	@XmlElement(name = "LastNamePrefix")
	protected String lastNamePrefix;
	// Same rule as FirstName: mandatory in the mapping, unchecked here.
	@XmlElement(name = "LastName", required = true)
	protected String lastName;
	@XmlElement(name = "BirthName")
	protected String birthName;
	@XmlElement(name = "Salutation")
	protected String salutation;
	// Each OtherTitles element becomes one string in this list, in document order.
	@XmlElement(name = "OtherTitles")
	protected List<String> otherTitles;

	public PersonNameStructure() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String value) {
		firstName = value;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String value) {
		initials = value;
	}

	public String getLastNamePrefix() {
		return lastNamePrefix;
	}

	public void setLastNamePrefix(String value) {
		lastNamePrefix = value;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String value) {
		lastName = value;
	}

	public String getBirthName() {
		return birthName;
	}

	public void setBirthName(String value) {
		birthName = value;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String value) {
		salutation = value;
	}

	// Creates the list on first use and returns the same instance afterwards, so callers add
	// titles to it; an empty list marshals as no OtherTitles elements.
	public List<String> getOtherTitles() {
		if (otherTitles == null) {
			otherTitles = new ArrayList<String>();
		}
		return otherTitles;
	}
}
