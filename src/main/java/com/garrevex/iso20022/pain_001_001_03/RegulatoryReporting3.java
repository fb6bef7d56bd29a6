package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegulatoryReporting3", propOrder = {"dtls"})
public class RegulatoryReporting3 {
    @XmlElement(name = "Dtls")
    protected List<StructuredRegulatoryReporting3> dtls;

    // Live list, never null. Each entry becomes one Dtls element, and an empty list leaves
    // RgltryRptg with no children.
    public List<StructuredRegulatoryReporting3> getDtls() {
        if (dtls == null) {
            dtls = new ArrayList<StructuredRegulatoryReporting3>();
        }
        return dtls;
    }

}
