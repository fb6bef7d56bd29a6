package com.garrevex.iso20022.pain_002_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Party6Choice", propOrder = {"orgId"})
public class Party6Choice {
    @XmlElement(name = "OrgId")
    protected OrganisationIdentification4 orgId;

    // Null when the party is identified by a branch other than OrgId, because only OrgId is
    // mapped.
    public OrganisationIdentification4 getOrgId() {
        return orgId;
    }

}
