package com.garrevex.accountingserver;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for accountingTemplateList complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="accountingTemplateList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://accounting.garrevex.com/}accountingTemplates" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountingTemplateList", propOrder = {
    "accountingTemplates"
})
public class AccountingTemplateList {

    // nillable allows nil elements, which unmarshal as null entries in the list.
    @XmlElement(nillable = true)
    protected List<AccountingTemplate> accountingTemplates;

    /**
     * Gets the value of the accountingTemplates property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the accountingTemplates property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAccountingTemplates().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AccountingTemplate }
     *
     *
     */
    public List<AccountingTemplate> getAccountingTemplates() {
        // Lazily created, so the result is never null, even for a response with no templates.
        if (accountingTemplates == null) {
            accountingTemplates = new ArrayList<>();
        }
        // Returns the live list rather than a copy, so callers that modify it change this object.
        return this.accountingTemplates;
    }

}
