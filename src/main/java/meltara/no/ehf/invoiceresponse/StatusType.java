package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StatusType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "statusReasonCode",
    "statusReasons",
    "conditions"
})
public class StatusType {

    // Elements are written in propOrder sequence: StatusReasonCode, every StatusReason, then every
    // Condition. StatusReasonCode and StatusReason sit in the basic-components namespace and
    // Condition in the aggregate one. A mismatched namespace makes unmarshalling skip the element.
    @XmlElement(name = "StatusReasonCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected StatusReasonCodeCommonBasic statusReasonCode;
    // Each list entry becomes one StatusReason element, in list order. Neither list has a setter,
    // so contents change only through the getters.
    @XmlElement(name = "StatusReason", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<StatusReasonCommonBasic> statusReasons;
    @XmlElement(name = "Condition", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<ConditionCommonAggregate> conditions;

    /**
     * Gets the value of the statusReasonCode property.
     * 
     */
    public StatusReasonCodeCommonBasic getStatusReasonCode() {
        return statusReasonCode;
    }

    /**
     * Sets the value of the statusReasonCode property.
     * 
     */
    public void setStatusReasonCode(StatusReasonCodeCommonBasic value) {
        this.statusReasonCode = value;
    }

    /**
     * Gets the value of the statusReasons property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<StatusReasonCommonBasic> getStatusReasons() {
        // The list is created on first access, so the getter never returns null. An empty list
        // writes no elements.
        if (statusReasons == null) {
            statusReasons = new ArrayList<StatusReasonCommonBasic>();
        }
        return this.statusReasons;
    }

    /**
     * Gets the value of the conditions property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<ConditionCommonAggregate> getConditions() {
        // Lazy creation works as in getStatusReasons().
        if (conditions == null) {
            conditions = new ArrayList<ConditionCommonAggregate>();
        }
        return this.conditions;
    }

}
