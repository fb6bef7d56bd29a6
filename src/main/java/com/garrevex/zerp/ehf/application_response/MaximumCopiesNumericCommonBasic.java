package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A total number of copies allowed for a specified document type.		
 * 
 * 
 * <p>Java class for MaximumCopiesNumericType complex type.		
 * 
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType name="MaximumCopiesNumericType">
	 *   &lt;complexContent>
	 *     &lt;restriction base="{urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2}NumericType">
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
 	*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaximumCopiesNumericType")
@XmlRootElement(name = "MaximumCopiesNumeric")
public class MaximumCopiesNumericCommonBasic
    extends SchemaNumericType
{


}
