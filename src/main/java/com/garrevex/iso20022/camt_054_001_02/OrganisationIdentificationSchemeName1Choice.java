/*
 * Scheme name of an organisation id, carrying only its Cd code as text. getCd is null when Cd was
 * missing.
 */
package com.garrevex.iso20022.camt_054_001_02;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationIdentificationSchemeName1Choice", propOrder = {"cd"})
public class OrganisationIdentificationSchemeName1Choice {
    @XmlElement(name = "Cd")
    protected String cd;

    public String getCd() {
        return cd;
    }

}
