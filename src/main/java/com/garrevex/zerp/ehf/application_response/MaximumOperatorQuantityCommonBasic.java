package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The maximum quantity of pieces of equipment that may be operated.		
 * 
 * 
 * <p>Java class for MaximumOperatorQuantityType complex type.		
 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType name="MaximumOperatorQuantityType">
	 *   &lt;complexContent>
	 *     &lt;restriction base="{urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2}SchemaQuantityType">
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
 	*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaximumOperatorQuantityType")
@XmlRootElement(name = "MaximumOperatorQuantity")
public class MaximumOperatorQuantityCommonBasic
    extends SchemaQuantityType
{


}
