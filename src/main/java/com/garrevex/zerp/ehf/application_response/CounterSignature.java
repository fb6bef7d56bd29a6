package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The element sits in the XAdES namespace, but the Signature it wraps uses the XML Signature
 * namespace. Both namespaces must stay as declared, or the XML will not match on parsing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CounterSignatureType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "signature"
})
@XmlRootElement(name = "CounterSignature", namespace = "http://uri.etsi.org/01903/v1.3.2#")
public class CounterSignature {

    // Marked required, but nothing here enforces it. A null signature is dropped from the output.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected Signature signature;

    /**
     * Ruft den Wert der signature-Eigenschaft ab.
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
     * Legt den Wert der signature-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Signature }
     *     
     */
    public void setSignature(Signature value) {
        this.signature = value;
    }

}
