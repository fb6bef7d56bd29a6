package com.garrevex.iso20022.pain_002_001_03;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Read side of the status report. Elements not mapped here are skipped during default
 * unmarshalling rather than failing it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerPaymentStatusReportV03", propOrder = {"grpHdr", "orgnlGrpInfAndSts", "orgnlPmtInfAndSts"})
public class CustomerPaymentStatusReportV03 {
    @XmlElement(name = "GrpHdr")
    protected GroupHeader36 grpHdr;
    @XmlElement(name = "OrgnlGrpInfAndSts")
    protected OriginalGroupInformation20 orgnlGrpInfAndSts;
    @XmlElement(name = "OrgnlPmtInfAndSts")
    protected List<OriginalPaymentInformation1> orgnlPmtInfAndSts;

    public GroupHeader36 getGrpHdr() {
        return grpHdr;
    }

    // Null when the report has no OrgnlGrpInfAndSts element, so check before reading OrgnlMsgId.
    public OriginalGroupInformation20 getOrgnlGrpInfAndSts() {
        return orgnlGrpInfAndSts;
    }

    public List<OriginalPaymentInformation1> getOrgnlPmtInfAndSts() {
        if (orgnlPmtInfAndSts == null) {
            orgnlPmtInfAndSts = new ArrayList<OriginalPaymentInformation1>();
        }
        return orgnlPmtInfAndSts;
    }

}
