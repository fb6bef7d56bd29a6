package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 A further division or specification of a contract or agreement. It may contain the name(s) of principal party or parties potentially impacted by the
 *                 contract. For example: France, Spain, etc., or Energy, Health, etc. 
 *             
 * 
 * <p>Java class for ContractSubdivisionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ContractSubdivisionType"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2&gt;ContractSubdivisionType"&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractSubdivisionType")
@XmlRootElement(name = "ContractSubdivision")
public class ContractSubdivisionCommonBasic
    extends TextType
{


}
