package com.garrevex.saft.financial13;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AnalysisStructure complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnalysisStructure", propOrder = {"analysisType", "analysisID", "debitAnalysisAmount", "creditAnalysisAmount"})
@XmlSeeAlso({AnalysisPartyInfoStructure.class})
public class AnalysisStructure {

    // Required, like AnalysisID; both must be set before marshalling or the output will not
    // validate against the schema.
    @XmlElement(name = "AnalysisType", required = true)
    protected String analysisType;
    @XmlElement(name = "AnalysisID", required = true)
    protected String analysisID;
    // Debit and credit amounts are independent optional elements; this class does not stop both,
    // or neither, being set.
    @XmlElement(name = "DebitAnalysisAmount")
    protected AmountStructure debitAnalysisAmount;
    // Shares the AmountStructure type with the debit side, so the same currency rules apply to
    // each separately.
    @XmlElement(name = "CreditAnalysisAmount")
    protected AmountStructure creditAnalysisAmount;

    /**
     * Gets the value of the analysisType property.
     *
     * @return possible object is {@link String }
     */
    public String getAnalysisType() {
        return analysisType;
    }

    /**
     * Sets the value of the analysisType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAnalysisType(String value) {
        this.analysisType = value;
    }

    /**
     * Gets the value of the analysisID property.
     *
     * @return possible object is {@link String }
     */
    public String getAnalysisID() {
        return analysisID;
    }

    /**
     * Sets the value of the analysisID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAnalysisID(String value) {
        this.analysisID = value;
    }

    /**
     * Gets the value of the debitAnalysisAmount property.
     *
     * @return possible object is {@link AmountStructure }
     */
    public AmountStructure getDebitAnalysisAmount() {
        return debitAnalysisAmount;
    }

    /**
     * Sets the value of the debitAnalysisAmount property.
     *
     * @param value allowed object is {@link AmountStructure }
     */
    public void setDebitAnalysisAmount(AmountStructure value) {
        this.debitAnalysisAmount = value;
    }

    /**
     * Gets the value of the creditAnalysisAmount property.
     *
     * @return possible object is {@link AmountStructure }
     */
    public AmountStructure getCreditAnalysisAmount() {
        return creditAnalysisAmount;
    }

    /**
     * Sets the value of the creditAnalysisAmount property.
     *
     * @param value allowed object is {@link AmountStructure }
     */
    public void setCreditAnalysisAmount(AmountStructure value) {
        // Stores the reference as given; later changes to the passed object show up in this
        // analysis line.
        this.creditAnalysisAmount = value;
    }

}
