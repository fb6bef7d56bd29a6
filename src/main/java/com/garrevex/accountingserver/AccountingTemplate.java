package com.garrevex.accountingserver;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for accountingTemplate complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="accountingTemplate">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://accounting.garrevex.com/}account"/>
 *         &lt;element ref="{http://accounting.garrevex.com/}accountingResults" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://accounting.garrevex.com/}description"/>
 *         &lt;element ref="{http://accounting.garrevex.com/}name"/>
 *         &lt;element ref="{http://accounting.garrevex.com/}template_id"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountingTemplate", propOrder = {
    "account",
    "accountingResults",
    "description",
    "name",
    "templateId"
})
public class AccountingTemplate {

    protected Account account;
    // nillable lets an element with xsi:nil appear in the list as a null entry, so callers
    // iterating results must allow for null items.
    @XmlElement(nillable = true)
    protected List<AccountResult> accountingResults;
    protected String description;
    protected String name;
    // The XML element is template_id. The Java name differs, so the name mapping must be kept.
    @XmlElement(name = "template_id")
    protected String templateId;

    /**
     * Gets the value of the account property.
     *
     * @return
     *     possible object is
     *     {@link Account }
     *
     */
    public Account getAccount() {
        return account;
    }

    /**
     * Sets the value of the account property.
     *
     * @param value
     *     allowed object is
     *     {@link Account }
     *
     */
    public void setAccount(Account value) {
        this.account = value;
    }

    /**
     * Gets the value of the accountingResults property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the accountingResults property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAccountingResults().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AccountResult }
     *
     *
     */
    public List<AccountResult> getAccountingResults() {
        // Created lazily, so callers never get null. Unmarshalling also fills this same list.
        if (accountingResults == null) {
            // The list is created empty on first access, so an absent element and an empty list
            // look alike to callers.
            accountingResults = new ArrayList<>();
        }
        // This is the live list, and changes to it alter this object. That is why there is no
        // setter.
        return this.accountingResults;
    }

    /**
     * Gets the value of the description property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the templateId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     * Sets the value of the templateId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTemplateId(String value) {
        this.templateId = value;
    }

}
