package com.garrevex.iso20022.pain_002_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Shares the class name Document with pain_001_001_03.Document, but the two are unrelated types.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Document", propOrder = {"cstmrPmtStsRpt"})
@XmlRootElement(name = "Document")
public class Document {
    @XmlElement(name = "CstmrPmtStsRpt")
    protected CustomerPaymentStatusReportV03 cstmrPmtStsRpt;

    // Null when the CstmrPmtStsRpt element is absent.
    public CustomerPaymentStatusReportV03 getCstmrPmtStsRpt() {
        return cstmrPmtStsRpt;
    }

}
