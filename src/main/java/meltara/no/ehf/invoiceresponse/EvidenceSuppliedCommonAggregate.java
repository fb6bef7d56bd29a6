package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Any document, reference or explanation that directly or indirectly proves, testifies or confirms the validity of a claim.
 * <p>
 * <p>Java class for EvidenceSuppliedType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="EvidenceSuppliedType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema&gt;anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ID"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EvidenceSuppliedType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
        "id"
})
@XmlRootElement(name = "EvidenceSupplied", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EvidenceSuppliedCommonAggregate {

    // This is the only element and is marked required, yet the field starts null and setID accepts
    // null. The propOrder entry "id" must match this field name.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected IDCommonBasic id;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link IDCommonBasic }
     */
    public IDCommonBasic getID() {
        // Returns null until setID is called or a document containing an ID element is
        // unmarshalled.
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link IDCommonBasic }
     */
    public void setID(IDCommonBasic value) {
        // With XmlAccessType.FIELD, JAXB binds the field directly, so the uppercase accessor names
        // do not affect the XML.
        this.id = value;
    }

}
