/*
 * Organisation id for writing, with Id, then SchmeNm. It matches the camt class of the same name,
 * which offers getters for reading, while this one offers setters for building.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericOrganisationIdentification1", propOrder = {"id", "schmeNm"})
public class GenericOrganisationIdentification1 {
    @XmlElement(name = "Id")
    protected String id;
    @XmlElement(name = "SchmeNm")
    protected OrganisationIdentificationSchemeName1Choice schmeNm;

    public void setId(String id) {
        this.id = id;
    }

    public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }

}
