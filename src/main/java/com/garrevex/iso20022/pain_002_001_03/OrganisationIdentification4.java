package com.garrevex.iso20022.pain_002_001_03;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationIdentification4", propOrder = {"othr"})
public class OrganisationIdentification4 {
    @XmlElement(name = "Othr")
    protected List<GenericOrganisationIdentification1> othr;

    // Never null. A report without Othr yields an empty list rather than null, so iteration needs
    // no check.
    public List<GenericOrganisationIdentification1> getOthr() {
        if (othr == null) {
            othr = new ArrayList<GenericOrganisationIdentification1>();
        }
        return othr;
    }

}
