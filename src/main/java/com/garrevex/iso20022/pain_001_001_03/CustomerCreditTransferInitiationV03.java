/*
 * Body of a payment initiation: one group header followed by the payment blocks, in that order.
 */
package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerCreditTransferInitiationV03", propOrder = {"grpHdr", "pmtInf"})
public class CustomerCreditTransferInitiationV03 {
    @XmlElement(name = "GrpHdr")
    protected GroupHeader32 grpHdr;
    @XmlElement(name = "PmtInf")
    protected List<PaymentInstructionInformation3> pmtInf;

    // Created empty on the first call and then reused. Payment blocks are added through this list,
    // and each entry becomes one PmtInf element, in list order.
    public List<PaymentInstructionInformation3> getPmtInf() {
        if (pmtInf == null) {
            pmtInf = new ArrayList<PaymentInstructionInformation3>();
        }
        return pmtInf;
    }

    public void setGrpHdr(GroupHeader32 grpHdr) {
        this.grpHdr = grpHdr;
    }

}
