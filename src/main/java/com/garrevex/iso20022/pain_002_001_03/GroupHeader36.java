package com.garrevex.iso20022.pain_002_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only InitgPty is mapped, and other group header elements in a report are ignored.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupHeader36", propOrder = {"initgPty"})
public class GroupHeader36 {
    @XmlElement(name = "InitgPty")
    protected PartyIdentification32 initgPty;

    public PartyIdentification32 getInitgPty() {
        return initgPty;
    }

}
