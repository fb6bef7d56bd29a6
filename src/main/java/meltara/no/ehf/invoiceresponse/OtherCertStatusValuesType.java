package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OtherCertStatusValuesType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OtherCertStatusValuesType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "otherValues"
})
public class OtherCertStatusValuesType {

    // Each entry becomes one OtherValue element. It is marked required, but the class does not
    // stop the list from being empty.
    @XmlElement(name = "OtherValue", required = true)
    protected List<Any> otherValues;

    /**
     * Gets the value of the otherValues property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the otherValues property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOtherValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Any }
     * 
     * 
     */
    public List<Any> getOtherValues() {
        // Created lazily so callers can add to it directly; this getter never returns null.
        if (otherValues == null) {
            otherValues = new ArrayList<Any>();
        }
        return this.otherValues;
    }

}
