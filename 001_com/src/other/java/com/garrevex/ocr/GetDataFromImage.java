package com.garrevex.ocr;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="image" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
 *         &lt;element name="extention" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="ocrResponseOutputFileType" type="{http://tempuri.org/}OCRResponseOutputFileType" minOccurs="0"/&gt;
 *         &lt;element name="languageSupported" type="{http://tempuri.org/}LanguageSupported" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "image",
    "extention",
    "ocrResponseOutputFileType",
    "languageSupported"
})
@XmlRootElement(name = "GetDataFromImage")
public class GetDataFromImage {

    // Wrapped in JAXBElement so a missing image element differs from one sent as nil.
    @XmlElementRef(name = "image", namespace = "http://tempuri.org/", type = JAXBElement.class, required = false)
    protected JAXBElement<byte[]> image;
    // The name is spelled as in the schema; renaming it would change the XML element and break
    // binding.
    @XmlElementRef(name = "extention", namespace = "http://tempuri.org/", type = JAXBElement.class, required = false)
    protected JAXBElement<String> extention;
    // Null enum fields are omitted from the request, since both are optional in the schema.
    protected OCRResponseOutputFileType ocrResponseOutputFileType;
    protected LanguageSupported languageSupported;

    /**
     * Gets the value of the image property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *     
     */
    public JAXBElement<byte[]> getImage() {
        return image;
    }

    /**
     * Sets the value of the image property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *     
     */
    public void setImage(JAXBElement<byte[]> value) {
        this.image = value;
    }

    /**
     * Gets the value of the extention property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getExtention() {
        return extention;
    }

    /**
     * Sets the value of the extention property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setExtention(JAXBElement<String> value) {
        this.extention = value;
    }

    /**
     * Gets the value of the ocrResponseOutputFileType property.
     * 
     * @return
     *     possible object is
     *     {@link OCRResponseOutputFileType }
     *     
     */
    public OCRResponseOutputFileType getOcrResponseOutputFileType() {
        return ocrResponseOutputFileType;
    }

    /**
     * Sets the value of the ocrResponseOutputFileType property.
     * 
     * @param value
     *     allowed object is
     *     {@link OCRResponseOutputFileType }
     *     
     */
    public void setOcrResponseOutputFileType(OCRResponseOutputFileType value) {
        this.ocrResponseOutputFileType = value;
    }

    /**
     * Gets the value of the languageSupported property.
     * 
     * @return
     *     possible object is
     *     {@link LanguageSupported }
     *     
     */
    public LanguageSupported getLanguageSupported() {
        return languageSupported;
    }

    /**
     * Sets the value of the languageSupported property.
     * 
     * @param value
     *     allowed object is
     *     {@link LanguageSupported }
     *     
     */
    public void setLanguageSupported(LanguageSupported value) {
        this.languageSupported = value;
    }

}
