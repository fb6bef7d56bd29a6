package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The amount of capital invested in the entity or system. This amount is primarily used in the partnership form and can be used by government to measure/quantify succeeding/preceding year risk.
 * 
 * <p>Java class for PartyCapacityAmountType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PartyCapacityAmountType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:SchemaAmountTypes-2>PartyCapacityAmountContentType">
 *       &lt;anyAttribute processContents='lax'/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyCapacityAmountType")
@XmlRootElement(name = "PartyCapacityAmount")
public class PartyCapacityAmountCommonBasic
    extends SchemaAmountType
{


}
