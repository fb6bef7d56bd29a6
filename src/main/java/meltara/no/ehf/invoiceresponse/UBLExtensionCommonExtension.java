package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for UBLExtensionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="UBLExtensionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ID" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Name" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2}ExtensionAgencyID" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2}ExtensionAgencyName" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2}ExtensionVersionID" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2}ExtensionAgencyURI" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2}ExtensionURI" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2}ExtensionReasonCode" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2}ExtensionReason" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2}ExtensionContent"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UBLExtensionType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2", 
	propOrder = {
    "id",
    "name",
    "extensionAgencyID",
    "extensionAgencyName",
    "extensionVersionID",
    "extensionAgencyURI",
    "extensionURI",
    "extensionReasonCode",
    "extensionReason",
    "extensionContent"
})
@XmlRootElement(name = "UBLExtension", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2")
public class UBLExtensionCommonExtension {

    // ID and Name take their namespace from CommonBasicComponents, while the fields below inherit
    // the CommonExtensionComponents namespace from the enclosing type. Dropping this namespace
    // would make these two elements fail to match on unmarshalling.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected NameCommonBasic name;
    // propOrder fixes the XML sequence, so these nine optional elements are written in the order
    // the schema lists them. Reordering or renaming a field means updating propOrder too, or JAXB
    // rejects the class at context creation.
    @XmlElement(name = "ExtensionAgencyID")
    protected ExtensionAgencyIDCommonExtension extensionAgencyID;
    @XmlElement(name = "ExtensionAgencyName")
    protected ExtensionAgencyNameCommonExtension extensionAgencyName;
    @XmlElement(name = "ExtensionVersionID")
    protected ExtensionVersionIDCommonExtension extensionVersionID;
    @XmlElement(name = "ExtensionAgencyURI")
    protected ExtensionAgencyURICommonExtension extensionAgencyURI;
    @XmlElement(name = "ExtensionURI")
    protected ExtensionURICommonExtension extensionURI;
    @XmlElement(name = "ExtensionReasonCode")
    protected ExtensionReasonCodeCommonExtension extensionReasonCode;
    @XmlElement(name = "ExtensionReason")
    protected ExtensionReasonCommonExtension extensionReason;
    // ExtensionContent is the only element the schema requires. JAXB can still marshal a null
    // field here without an error, so a caller that builds an extension must set it before
    // writing.
    @XmlElement(name = "ExtensionContent", required = true)
    protected ExtensionContentCommonExtension extensionContent;

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link IDCommonBasic }
     * 
     */
    public IDCommonBasic getID() {
        // Returns null when the element was absent, since every element except ExtensionContent is
        // optional.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link IDCommonBasic }
     * 
     */
    public void setID(IDCommonBasic value) {
        // Passing null removes the element from marshalled output.
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link NameCommonBasic }
     * 
     */
    public NameCommonBasic getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link NameCommonBasic }
     * 
     */
    public void setName(NameCommonBasic value) {
        this.name = value;
    }

    /**
     * Gets the value of the extensionAgencyID property.
     * 
     * @return possible object is {@link ExtensionAgencyIDCommonExtension }
     * 
     */
    public ExtensionAgencyIDCommonExtension getExtensionAgencyID() {
        return extensionAgencyID;
    }

    /**
     * Sets the value of the extensionAgencyID property.
     * 
     * @param value
     *            allowed object is {@link ExtensionAgencyIDCommonExtension }
     * 
     */
    public void setExtensionAgencyID(ExtensionAgencyIDCommonExtension value) {
        this.extensionAgencyID = value;
    }

    /**
     * Gets the value of the extensionAgencyName property.
     * 
     * @return possible object is {@link ExtensionAgencyNameCommonExtension }
     * 
     */
    public ExtensionAgencyNameCommonExtension getExtensionAgencyName() {
        return extensionAgencyName;
    }

    /**
     * Sets the value of the extensionAgencyName property.
     * 
     * @param value
     *            allowed object is {@link ExtensionAgencyNameCommonExtension }
     * 
     */
    public void setExtensionAgencyName(ExtensionAgencyNameCommonExtension value) {
        this.extensionAgencyName = value;
    }

    /**
     * Gets the value of the extensionVersionID property.
     * 
     * @return possible object is {@link ExtensionVersionIDCommonExtension }
     * 
     */
    public ExtensionVersionIDCommonExtension getExtensionVersionID() {
        return extensionVersionID;
    }

    /**
     * Sets the value of the extensionVersionID property.
     * 
     * @param value
     *            allowed object is {@link ExtensionVersionIDCommonExtension }
     * 
     */
    public void setExtensionVersionID(ExtensionVersionIDCommonExtension value) {
        this.extensionVersionID = value;
    }

    /**
     * Gets the value of the extensionAgencyURI property.
     * 
     * @return possible object is {@link ExtensionAgencyURICommonExtension }
     * 
     */
    public ExtensionAgencyURICommonExtension getExtensionAgencyURI() {
        return extensionAgencyURI;
    }

    /**
     * Sets the value of the extensionAgencyURI property.
     * 
     * @param value
     *            allowed object is {@link ExtensionAgencyURICommonExtension }
     * 
     */
    public void setExtensionAgencyURI(ExtensionAgencyURICommonExtension value) {
        this.extensionAgencyURI = value;
    }

    /**
     * Gets the value of the extensionURI property.
     * 
     * @return possible object is {@link ExtensionURICommonExtension }
     * 
     */
    public ExtensionURICommonExtension getExtensionURI() {
        return extensionURI;
    }

    /**
     * Sets the value of the extensionURI property.
     * 
     * @param value
     *            allowed object is {@link ExtensionURICommonExtension }
     * 
     */
    public void setExtensionURI(ExtensionURICommonExtension value) {
        this.extensionURI = value;
    }

    /**
     * Gets the value of the extensionReasonCode property.
     * 
     * @return possible object is {@link ExtensionReasonCodeCommonExtension }
     * 
     */
    public ExtensionReasonCodeCommonExtension getExtensionReasonCode() {
        return extensionReasonCode;
    }

    /**
     * Sets the value of the extensionReasonCode property.
     * 
     * @param value
     *            allowed object is {@link ExtensionReasonCodeCommonExtension }
     * 
     */
    public void setExtensionReasonCode(ExtensionReasonCodeCommonExtension value) {
        this.extensionReasonCode = value;
    }

    /**
     * Gets the value of the extensionReason property.
     * 
     * @return possible object is {@link ExtensionReasonCommonExtension }
     * 
     */
    public ExtensionReasonCommonExtension getExtensionReason() {
        return extensionReason;
    }

    /**
     * Sets the value of the extensionReason property.
     * 
     * @param value
     *            allowed object is {@link ExtensionReasonCommonExtension }
     * 
     */
    public void setExtensionReason(ExtensionReasonCommonExtension value) {
        this.extensionReason = value;
    }

    /**
     * Gets the value of the extensionContent property.
     * 
     * @return possible object is {@link ExtensionContentCommonExtension }
     * 
     */
    public ExtensionContentCommonExtension getExtensionContent() {
        // Returns null if nothing was unmarshalled or set, even though the schema requires the
        // element.
        return extensionContent;
    }

    /**
     * Sets the value of the extensionContent property.
     * 
     * @param value
     *            allowed object is {@link ExtensionContentCommonExtension }
     * 
     */
    public void setExtensionContent(ExtensionContentCommonExtension value) {
        // Setting null leaves the required element out, which yields a document that is invalid
        // against the schema.
        this.extensionContent = value;
    }

}
