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
 *         &lt;element name="dpiValue" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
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
    "isConvertToBlackAndWhite",
    "dpiValue"
})
@XmlRootElement(name = "ConvertPdfToImagesWithDPI")
public class ConvertPdfToImagesWithDPI {

    // Wrapped in JAXBElement so a missing PDF element differs from one sent as nil.
    @XmlElementRef(name = "pdfData", namespace = "http://tempuri.org/", type = JAXBElement.class, required = false)
    protected JAXBElement<byte[]> pdfData;
    // Null leaves the image format out of the request.
    protected ImageFormat imageType;
    protected Boolean isConvertToBlackAndWhite;
    // Integer rather than int, so leaving the DPI unset omits the element and the service applies
    // its own choice.
    protected Integer dpiValue;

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

    /**
     * Gets the value of the dpiValue property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDpiValue() {
        return dpiValue;
    }

    /**
     * Sets the value of the dpiValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDpiValue(Integer value) {
        this.dpiValue = value;
    }

}
