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
 *         &lt;element name="ConvertTIFFToImagesResult" type="{http://tempuri.org/}ResponseData" minOccurs="0"/&gt;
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
    "convertTIFFToImagesResult"
})
@XmlRootElement(name = "ConvertTIFFToImagesResponse")
public class ConvertTIFFToImagesResponse {

    // Null when the response carries no result element; check before reading the value.
    @XmlElementRef(name = "ConvertTIFFToImagesResult", namespace = "http://tempuri.org/", type = JAXBElement.class, required = false)
    protected JAXBElement<ResponseData> convertTIFFToImagesResult;

    /**
     * Gets the value of the convertTIFFToImagesResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ResponseData }{@code >}
     *     
     */
    public JAXBElement<ResponseData> getConvertTIFFToImagesResult() {
        return convertTIFFToImagesResult;
    }

    /**
     * Sets the value of the convertTIFFToImagesResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ResponseData }{@code >}
     *     
     */
    public void setConvertTIFFToImagesResult(JAXBElement<ResponseData> value) {
        this.convertTIFFToImagesResult = value;
    }

}
