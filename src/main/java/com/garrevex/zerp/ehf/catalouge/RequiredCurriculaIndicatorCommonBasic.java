package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * INDICATOR. Indicates if curricula vitae are requested in the tender. For selection a specific IDENTIFIER of a curriculum vitae, this indicator must not be set, because in this case all curricula vitae of the participant are disclosed.
 * 
 * <p>Java class for RequiredCurriculaIndicatorType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RequiredCurriculaIndicatorType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2>SchemaIndicatorType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequiredCurriculaIndicatorType")
@XmlRootElement(name = "RequiredCurriculaIndicator")
public class RequiredCurriculaIndicatorCommonBasic
    extends SchemaIndicatorType {


}
