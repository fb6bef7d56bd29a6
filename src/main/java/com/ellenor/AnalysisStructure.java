package com.ellenor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AnalysisStructure complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="AnalysisStructure">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AnalysisType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AnalysisID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AnalysisAmount" type="{}AmountStructure" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnalysisStructure", propOrder = {
        "analysisType",
        "analysisID",
        "analysisAmount"
})
@XmlSeeAlso({
        // Registers the subclass with the JAXB context, so a context built from this class alone
        // can still map AnalysisPartyInfoStructure, which adds no elements of its own.
        AnalysisPartyInfoStructure.class
})
public class AnalysisStructure {

    // AnalysisType and AnalysisID are both required; marshalling does not reject nulls here, so a
    // missing value yields an element that fails schema validation.
    @XmlElement(name = "AnalysisType", required = true)
    protected String analysisType;
    @XmlElement(name = "AnalysisID", required = true)
    protected String analysisID;
    // Optional nested amount; when null the whole AnalysisAmount element is omitted.
    @XmlElement(name = "AnalysisAmount")
    protected AmountStructure analysisAmount;

    /**
     * Gets the value of the analysisType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAnalysisType() {
        return analysisType;
    }

    /**
     * Sets the value of the analysisType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAnalysisType(String value) {
        this.analysisType = value;
    }

    /**
     * Gets the value of the analysisID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAnalysisID() {
        return analysisID;
    }

    /**
     * Sets the value of the analysisID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAnalysisID(String value) {
        this.analysisID = value;
    }

    /**
     * Gets the value of the analysisAmount property.
     *
     * @return possible object is
     * {@link AmountStructure }
     */
    public AmountStructure getAnalysisAmount() {
        // Returns the held instance itself, so changes made through it show up in this object.
        return analysisAmount;
    }

    /**
     * Sets the value of the analysisAmount property.
     *
     * @param value allowed object is
     *              {@link AmountStructure }
     */
    public void setAnalysisAmount(AmountStructure value) {
        this.analysisAmount = value;
    }

}
