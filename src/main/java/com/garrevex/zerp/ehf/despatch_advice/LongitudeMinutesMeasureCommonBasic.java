package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A measure of minutes a longitude at a location.		
 * 
 * 
 * <p>Java class for LongitudeMinutesMeasureType complex type.		
 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType name="LongitudeMinutesMeasureType">
	 *   &lt;complexContent>
	 *     &lt;restriction base="{urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2}MeasureType">
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
 	*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongitudeMinutesMeasureType")
@XmlRootElement(name = "LongitudeMinutesMeasure")
public class LongitudeMinutesMeasureCommonBasic
    extends SchemaMeasureType
{


}
