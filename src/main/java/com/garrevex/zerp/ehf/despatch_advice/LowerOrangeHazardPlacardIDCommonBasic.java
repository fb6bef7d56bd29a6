package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A unique identity for the lower part of the orange hazard placard.		
 * 
 * 
 * <p>Java class for LowerOrangeHazardPlacardIDType complex type.		
 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType name="LowerOrangeHazardPlacardIDType">
	 *   &lt;complexContent>
	 *     &lt;restriction base="{urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2}UnqualifiedIdentifierType">
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
 	*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LowerOrangeHazardPlacardIDType")
@XmlRootElement(name = "LowerOrangeHazardPlacardID")
public class LowerOrangeHazardPlacardIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
