package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EconomicOperatorRoleType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EconomicOperatorRoleType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}RoleCode" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}RoleDescription" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EconomicOperatorRoleType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "roleCode",
    "roleDescriptions"
})
@XmlRootElement(name = "EconomicOperatorRole", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EconomicOperatorRoleCommonAggregate {

    // RoleCode may be absent from the XML, so this field can stay null after unmarshalling;
    // callers must check before use.
    @XmlElement(name = "RoleCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected RoleCodeCommonBasic roleCode;
    // Holds zero or more RoleDescription elements, emitted after RoleCode because propOrder fixes
    // that sequence in the output.
    @XmlElement(name = "RoleDescription", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<RoleDescriptionCommonBasic> roleDescriptions;

    /**
     * Gets the value of the roleCode property.
     * 
     * @return
     *     possible object is
     *     {@link RoleCodeCommonBasic }
     *     
     */
    public RoleCodeCommonBasic getRoleCode() {
        // Returns null rather than an empty object when no RoleCode was set or read.
        return roleCode;
    }

    /**
     * Sets the value of the roleCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link RoleCodeCommonBasic }
     *     
     */
    public void setRoleCode(RoleCodeCommonBasic value) {
        this.roleCode = value;
    }

    /**
     * Gets the value of the roleDescriptions property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the roleDescriptions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRoleDescriptions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link RoleDescriptionCommonBasic }
     * 
     * 
     */
    public List<RoleDescriptionCommonBasic> getRoleDescriptions() {
        // The list is created on first access, so an element with no descriptions marshals with
        // none written while callers still get a usable list.
        if (roleDescriptions == null) {
            roleDescriptions = new ArrayList<RoleDescriptionCommonBasic>();
        }
        // The same list instance is returned every time, so adding to it changes what gets
        // marshalled; no setter exists for this reason.
        return this.roleDescriptions;
    }

}
