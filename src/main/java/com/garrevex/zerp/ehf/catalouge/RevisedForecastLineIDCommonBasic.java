package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * IDENTIFIER. The identifier of corresponding previous Forecast line. The identifier is only unique within the scope of the corresponding document.
 * 
 * <p>Java class for RevisedForecastLineIDType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RevisedForecastLineIDType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2>SchemaUnqualifiedIdentifierType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RevisedForecastLineIDType")
@XmlRootElement(name = "RevisedForecastLineID")
public class RevisedForecastLineIDCommonBasic
    extends SchemaUnqualifiedIdentifierType {


}
