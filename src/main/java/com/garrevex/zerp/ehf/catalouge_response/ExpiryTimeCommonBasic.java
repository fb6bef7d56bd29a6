package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 						A time before which the lot should not be used, as defined by the producer, or after which the lot should not be used, as defined by the manufacturer or the manufacturer's representative.
 * 					
 * 
 * <p>Java class for ExpiryTimeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExpiryTimeType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2>TimeType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)  // consider only fields and ignore getter setter funcs
@XmlType(name = "ExpiryTimeType")
@XmlRootElement(name = "ExpiryTime")
public class ExpiryTimeCommonBasic
    extends TimeType
{



}
