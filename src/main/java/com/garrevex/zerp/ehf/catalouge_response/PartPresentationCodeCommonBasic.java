package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The definition of how a delivery is presented 
 * in the event the presentation of the delivery
 * is different from the actual delivery (e.g. 
 * (a)	"externally" the delivery may be presented 
 * as containing 500kg of spare-parts but 
 * internally the order consist of 100 parts, 
 * each weighing 5kg.
 * (b) a container may be presented externally as 
 * containing a different number of internal units).
 * 									
 * 
 * <p>Java class for PartPresentationCodeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PartPresentationCodeType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:SchemaCodeLists-2>PartPresentationCodeContentType">
 *       &lt;anyAttribute processContents='lax'/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartPresentationCodeType")
@XmlRootElement(name = "PartPresentationCode")
public class PartPresentationCodeCommonBasic
    extends SchemaCodeType
{


}
