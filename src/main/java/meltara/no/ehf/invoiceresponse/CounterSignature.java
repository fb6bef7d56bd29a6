package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CounterSignatureType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CounterSignatureType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "signature"
})
@XmlRootElement(name = "CounterSignature", namespace = "http://uri.etsi.org/01903/v1.3.2#")
public class CounterSignature {

    // The child element is in the XML Signature namespace, not the ETSI namespace of this type.
    // Changing either namespace stops the element from binding to this field.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected Signature signature;

    /**
     * Gets the value of the signature property.
     * 
     * @return
     *     possible object is
     *     {@link Signature }
     *     
     */
    public Signature getSignature() {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     * 
     * @param value
     *     allowed object is
     *     {@link Signature }
     *     
     */
    public void setSignature(Signature value) {
        // The setter does not enforce required, so null is stored as given.
        this.signature = value;
    }

}
