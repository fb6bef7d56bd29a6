package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A descriptor for the location of an item.		
 * 
 * 
 * <p>Java class for LocationType complex type.		
 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType name="LocationType">
	 *   &lt;complexContent>
	 *     &lt;restriction base="{urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2}TextType">
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
 	*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationType")
@XmlRootElement(name = "Location")
public class LocationCommonBasic
    extends TextType
{


}
