package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> EconomicOperatorRoleType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EconomicOperatorRoleType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "roleCode",
    "roleDescriptions"
})
@XmlRootElement(name = "EconomicOperatorRole", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EconomicOperatorRoleCommonAggregate {

    // The namespace is given explicitly because these child elements belong to
    // CommonBasicComponents, while the enclosing type is in CommonAggregateComponents.
    @XmlElement(name = "RoleCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected RoleCodeCommonBasic roleCode;
    // Repeatable; JAXB fills this list in document order when unmarshalling, and it is written
    // back in list order.
    @XmlElement(name = "RoleDescription", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<RoleDescriptionCommonBasic> roleDescriptions;

    /**
     * Gets the value of the roleCode property.
     * 
     * @return possible object is {@link RoleCodeCommonBasic }
     * 
     */
    public RoleCodeCommonBasic getRoleCode() {
        return roleCode;
    }

    /**
     * Sets the value of the roleCode property.
     * 
     * @param value allowed object is {@link RoleCodeCommonBasic }
     * 
     */
    public void setRoleCode(RoleCodeCommonBasic value) {
        this.roleCode = value;
    }

    /**
     * Gets the value of the roleDescriptions property.
     * 
     * <p> This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the roleDescriptions property.
     *
     * <p> For example, to add a new item, do as follows:
     *
     * <pre>
     * getRoleDescriptions().add(newItem);
     * </pre>
     *
     * <p> Objects of the following type(s) are allowed in the list {@link RoleDescriptionCommonBasic }
     */
    public List<RoleDescriptionCommonBasic> getRoleDescriptions() {
        // The list is created on first access, so callers never get null. Entries are added
        // through the returned list since there is no setter.
        if (roleDescriptions == null) {
            roleDescriptions = new ArrayList<RoleDescriptionCommonBasic>();
        }
        return this.roleDescriptions;
    }

}
