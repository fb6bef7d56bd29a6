package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
* <p>Java class for UnsignedDataObjectPropertiesType complex type.
* 
* <p>The following schema fragment specifies the expected content contained within this class.
* 
* <pre>
* &lt;complexType name="UnsignedDataObjectPropertiesType">
*   &lt;complexContent>
*     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
*       &lt;sequence>
*         &lt;element ref="{http://uri.etsi.org/01903/v1.3.2#}UnsignedDataObjectProperty" maxOccurs="unbounded"/>
*       &lt;/sequence>
*       &lt;attribute name="Id" type="{http://www.w3.org/2001/XMLSchema}ID" />
*     &lt;/restriction>
*   &lt;/complexContent>
* &lt;/complexType>
* </pre>
* 
* 
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnsignedDataObjectPropertiesType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "unsignedDataObjectProperties"
})
@XmlRootElement(name = "UnsignedDataObjectProperties", namespace = "http://uri.etsi.org/01903/v1.3.2#")
public class UnsignedDataObjectProperties {

    // The schema demands at least one property. An empty list marshals with no element, so callers
    // must add an item for the output to validate.
    @XmlElement(name = "UnsignedDataObjectProperty", required = true)
    protected List<Any> unsignedDataObjectProperties;
    // The Id is collapsed on read: leading and trailing whitespace is dropped and inner runs
    // become one space. As an XmlID it must be unique within the document so references can
    // resolve to it.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the unsignedDataObjectProperties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the unsignedDataObjectProperties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUnsignedDataObjectProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Any }
     * 
     * 
     */
    public List<Any> getUnsignedDataObjectProperties() {
        // The list is created lazily because JAXB leaves the field null when no element was read.
        // After the first call the field is never null, and repeated calls return the same list.
        if (unsignedDataObjectProperties == null) {
            unsignedDataObjectProperties = new ArrayList<Any>();
        }
        return this.unsignedDataObjectProperties;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        // Null leaves the attribute out of the output.
        this.id = value;
    }

}
