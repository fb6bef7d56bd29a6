package com.garrevex.iso20022.pain_002_001_03;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusReasonInformation8", propOrder = {"addtlInf"})
public class StatusReasonInformation8 {
    @XmlElement(name = "AddtlInf")
    protected List<String> addtlInf;

    // Only AddtlInf is mapped. Never null, with one string per AddtlInf element in document order.
    public List<String> getAddtlInf() {
        if (addtlInf == null) {
            addtlInf = new ArrayList<String>();
        }
        return addtlInf;
    }

}
