package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The actual negative increment in degrees by which the temperature of the goods was reduced.
 * 		
 * 
 * <p>Java class for ActualTemperatureReductionQuantityType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ActualTemperatureReductionQuantityType"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2&gt;SchemaQuantityType"&gt;
 *                 
 *       &lt;attribute name="unitCode" use="required" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *       &lt;attribute name="unitCodeListID" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *       &lt;attribute name="unitCodeListAgencyID" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *       &lt;attribute name="unitCodeListAgencyName" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualTemperatureReductionQuantityType")
@XmlRootElement(name = "ActualTemperatureReductionQuantity")
public class ActualTemperatureReductionQuantityCommonBasic extends SchemaQuantityType {

}
