package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "responseCode",
    "effectiveDate",
    "statuses"
})
public class ResponseType {

    // Elements are written in propOrder sequence: ResponseCode, EffectiveDate, then each Status.
    // Each namespace here must match the document, or unmarshalling skips that element.
    @XmlElement(name = "ResponseCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ResponseCodeCommonBasic responseCode;
    @XmlElement(name = "EffectiveDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected EffectiveDateCommonBasic effectiveDate;
    // Each list entry becomes one Status element, in list order. There is no setter, so callers
    // change the contents only through getStatuses().
    @XmlElement(name = "Status", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<StatusType> statuses;

    /**
     * Gets the value of the responseCode property.
     * 
     */
    public ResponseCodeCommonBasic getResponseCode() {
        return responseCode;
    }

    /**
     * Sets the value of the responseCode property.
     * 
     */
    public void setResponseCode(ResponseCodeCommonBasic value) {
        this.responseCode = value;
    }

    /**
     * Gets the value of the effectiveDate property.
     * 
     */
    public EffectiveDateCommonBasic getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Sets the value of the effectiveDate property.
     * 
     */
    public void setEffectiveDate(EffectiveDateCommonBasic value) {
        this.effectiveDate = value;
    }

    /**
     * Gets the value of the statuses property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<StatusType> getStatuses() {
        // The list is created on first access, so callers never get null. An untouched list
        // marshals no Status elements.
        if (statuses == null) {
            statuses = new ArrayList<StatusType>();
        }
        return this.statuses;
    }

}
