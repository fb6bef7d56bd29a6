package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A description of any changes to the original amount level/quantity/service-period/rate conditions. For a service to a
 * mobile phone, example include adds or removals of extension allowances, vouchers, calling areas etc.
 * 
 * <p>Java class for ChangeConditionsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ChangeConditionsType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:CoreComponentParameters-2>Text_ Type">
 *       &lt;anyAttribute processContents='lax'/>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeConditionsType")
@XmlRootElement(name = "ChangeConditions")
public class ChangeConditionsCommonBasic
    extends TextType
{


}
