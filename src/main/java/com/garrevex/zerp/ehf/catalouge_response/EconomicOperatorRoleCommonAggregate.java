package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Definition: "An indication of one of the roles that are applicable for the economic operator providing goods and services in procurement processes."
 * 
 * Reference to the eSENS Data Dictionary: A company’s function in the
 * procurement process. Explicitly this may be used as a qualification
 * criteria, by stating what roles the economic operator should have in
 * order to deliver expected goods and services.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EconomicOperatorRoleType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "roleCode",
    "roleDescriptions"
})
@XmlRootElement(name = "EconomicOperatorRole", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EconomicOperatorRoleCommonAggregate {

    // propOrder fixes marshalled order: RoleCode is written before any RoleDescription elements,
    // so renaming either field means updating propOrder too or JAXB rejects the class.
    @XmlElement(name = "RoleCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected RoleCodeCommonBasic roleCode;
    // Stays null until getRoleDescriptions is called or unmarshalling fills it; read the field
    // through the getter so an absent list behaves as empty.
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
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the roleDescriptions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRoleDescriptions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RoleDescriptionCommonBasic }
     * 
     * 
     */
    public List<RoleDescriptionCommonBasic> getRoleDescriptions() {
        // Lazy creation means a fresh object marshals no RoleDescription elements until something
        // is added to the returned list.
        if (roleDescriptions == null) {
            roleDescriptions = new ArrayList<RoleDescriptionCommonBasic>();
        }
        // The caller gets the live list itself, so adding or removing items here changes what is
        // marshalled.
        return this.roleDescriptions;
    }

}
