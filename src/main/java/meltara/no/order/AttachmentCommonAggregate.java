/*
 * Maps the Attachment element of the aggregate-components namespace to and from XML through JAXB.
 * It wraps a single optional EmbeddedDocumentBinaryObject child, which callers read and replace
 * through the getter and setter pair.
 */
package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AttachmentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttachmentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "embeddedDocumentBinaryObject"
})
@XmlRootElement(name = "Attachment", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class AttachmentCommonAggregate {

    // Field access means JAXB fills this field directly, not through the setter, and only a child
    // whose name and basic-components namespace match binds here.
    @XmlElement(name = "EmbeddedDocumentBinaryObject", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected EmbeddedDocumentBinaryObjectCommonBasic embeddedDocumentBinaryObject;

    /**
     * Gets the value of the embeddedDocumentBinaryObject property.
     * 
     */
    public EmbeddedDocumentBinaryObjectCommonBasic getEmbeddedDocumentBinaryObject() {
        // Returns null when the element was absent from the parsed XML or was never set.
        return embeddedDocumentBinaryObject;
    }

    /**
     * Sets the value of the embeddedDocumentBinaryObject property.
     * 
     */
    public void setEmbeddedDocumentBinaryObject(EmbeddedDocumentBinaryObjectCommonBasic value) {
        // Setting null leaves the child element out of the marshalled output.
        this.embeddedDocumentBinaryObject = value;
    }

}
