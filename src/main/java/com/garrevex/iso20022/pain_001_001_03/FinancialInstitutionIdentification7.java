/*
 * Bank identification for writing: BIC, then postal address, in propOrder order. Either may be
 * left null, and a null field's element is not written.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinancialInstitutionIdentification7", propOrder = {"bic", "pstlAdr"})
public class FinancialInstitutionIdentification7 {
    @XmlElement(name = "BIC")
    protected String bic;
    @XmlElement(name = "PstlAdr")
    protected PostalAddress6 pstlAdr;

    public void setBIC(String bic) {
        this.bic = bic;
    }

    public void setPstlAdr(PostalAddress6 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }

}
