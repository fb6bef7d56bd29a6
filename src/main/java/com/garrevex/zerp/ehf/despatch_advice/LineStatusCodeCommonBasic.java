package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An expression of the state of a line within negotiation, bidding or response.		
 * 
 * 
 * <p>Java class for LineStatusCodeType complex type.		
 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType name="LineStatusCodeType">
	 *   &lt;complexContent>
	 *     &lt;restriction base="{urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2}CodeType">
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
 	*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineStatusCodeType")
@XmlRootElement(name = "LineStatusCode")
public class LineStatusCodeCommonBasic
    extends SchemaCodeType
{


}
