package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PeriodType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PeriodType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "startDate",
    "endDate"
})
public class PeriodType {

    // Either date may be null independently, in which case its element is omitted. When both are
    // set, StartDate is written before EndDate as propOrder fixes.
    @XmlElement(name = "StartDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected StartDateCommonBasic startDate;
    @XmlElement(name = "EndDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected EndDateCommonBasic endDate;

    /**
     * Gets the value of the startDate property.
     * 
     */
    public StartDateCommonBasic getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     * 
     */
    public void setStartDate(StartDateCommonBasic value) {
        // The reference is stored directly and null is accepted, clearing the start date.
        this.startDate = value;
    }

    /**
     * Gets the value of the endDate property.
     * 
     */
    public EndDateCommonBasic getEndDate() {
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     * 
     */
    public void setEndDate(EndDateCommonBasic value) {
        this.endDate = value;
    }

}
