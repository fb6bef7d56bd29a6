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
 *         &lt;element name="pdfData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
 *         &lt;element name="imageType" type="{http://tempuri.org/}ImageFormat" minOccurs="0"/&gt;
 *         &lt;element name="isConvertToBlackAndWhite" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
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
    "pdfData",
    "imageType",
    "isConvertToBlackAndWhite"
})
@XmlRootElement(name = "ConvertPdfToImages")
public class ConvertPdfToImages {

    // Wrapped in JAXBElement so an absent element (null field) can be told apart from an element
    // sent as nil.
    @XmlElementRef(name = "pdfData", namespace = "http://tempuri.org/", type = JAXBElement.class, required = false)
    protected JAXBElement<byte[]> pdfData;
    // Plain fields are left out of the XML when null, since the schema marks them minOccurs zero.
    protected ImageFormat imageType;
    // Boolean rather than boolean, so an unset flag is omitted instead of being sent as false.
    protected Boolean isConvertToBlackAndWhite;

    /**
     * Gets the value of the pdfData property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *     
     */
    public JAXBElement<byte[]> getPdfData() {
        return pdfData;
    }

    /**
     * Sets the value of the pdfData property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *     
     */
    public void setPdfData(JAXBElement<byte[]> value) {
        this.pdfData = value;
    }

    /**
     * Gets the value of the imageType property.
     * 
     * @return
     *     possible object is
     *     {@link ImageFormat }
     *     
     */
    public ImageFormat getImageType() {
        return imageType;
    }

    /**
     * Sets the value of the imageType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ImageFormat }
     *     
     */
    public void setImageType(ImageFormat value) {
        this.imageType = value;
    }

    /**
     * Gets the value of the isConvertToBlackAndWhite property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsConvertToBlackAndWhite() {
        return isConvertToBlackAndWhite;
    }

    /**
     * Sets the value of the isConvertToBlackAndWhite property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsConvertToBlackAndWhite(Boolean value) {
        this.isConvertToBlackAndWhite = value;
    }

}
