package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ObjectIdentifierType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectIdentifierType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "identifier",
    "description",
    "documentationReferences"
})
@XmlRootElement(name = "ObjectIdentifier", namespace = "http://uri.etsi.org/01903/v1.3.2#")
public class ObjectIdentifier {

    // Field access means JAXB reads and writes these fields directly and skips the setters, so
    // logic added to a setter will not run during unmarshalling. Element order comes from
    // propOrder, not from the order of these declarations.
    @XmlElement(name = "Identifier", required = true)
    protected IdentifierType3 identifier;
    // Optional; when description is null, no Description element is marshalled.
    @XmlElement(name = "Description")
    protected String description;
    // propOrder lists Java field names, not element names, so renaming a field means changing its
    // propOrder entry as well.
    @XmlElement(name = "DocumentationReferences")
    protected DocumentationReferencesType documentationReferences;

    /**
     * Gets the value of the identifier property.
     * 
     * @return
     *     possible object is
     *     {@link IdentifierType3 }
     *     
     */
    public IdentifierType3 getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentifierType3 }
     *     
     */
    public void setIdentifier(IdentifierType3 value) {
        this.identifier = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the documentationReferences property.
     * 
     * @return
     *     possible object is
     *     {@link DocumentationReferencesType }
     *     
     */
    public DocumentationReferencesType getDocumentationReferences() {
        return documentationReferences;
    }

    /**
     * Sets the value of the documentationReferences property.
     * 
     * @param value
     *     allowed object is
     *     {@link DocumentationReferencesType }
     *     
     */
    public void setDocumentationReferences(DocumentationReferencesType value) {
        this.documentationReferences = value;
    }

}
