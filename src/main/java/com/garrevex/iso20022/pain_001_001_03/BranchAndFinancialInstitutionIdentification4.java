/*
 * Wraps a bank's identification for writing. Its only child, FinInstnId, holds the BIC and postal
 * address. A null FinInstnId writes this element with no children.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BranchAndFinancialInstitutionIdentification4", propOrder = {"finInstnId"})
public class BranchAndFinancialInstitutionIdentification4 {
    @XmlElement(name = "FinInstnId")
    protected FinancialInstitutionIdentification7 finInstnId;

    public void setFinInstnId(FinancialInstitutionIdentification7 finInstnId) {
        this.finInstnId = finInstnId;
    }

}
