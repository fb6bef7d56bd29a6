package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**The detailing information of the proportion and the role of economic operator in the Consortium.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EconomicOperatorRoleType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "roleCode",
    "roleDescriptions"
})
@XmlRootElement(name = "EconomicOperatorRole", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EconomicOperatorRoleCommonAggregate {

    // RoleCode and RoleDescription sit in the basic-components namespace while this type is in the
    // aggregate namespace; changing either namespace changes which elements unmarshal into these
    // fields.
    @XmlElement(name = "RoleCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected RoleCodeCommonBasic roleCode;
    // Zero or more descriptions; propOrder writes them after RoleCode, and an empty list produces
    // no RoleDescription elements.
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
        // The field is filled only on first call, so the getter never returns null and is the sole
        // way to add descriptions, as no setter exists.
        if (roleDescriptions == null) {
            roleDescriptions = new ArrayList<RoleDescriptionCommonBasic>();
        }
        return this.roleDescriptions;
    }

}
