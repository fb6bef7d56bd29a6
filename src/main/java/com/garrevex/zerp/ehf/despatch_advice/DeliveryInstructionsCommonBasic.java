/*
 * Binds the DeliveryInstructions XML element as a JAXB root element; the class declares no fields,
 * so everything it carries is inherited from TextType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeliveryInstructionsType")
@XmlRootElement(name = "DeliveryInstructions")
public class DeliveryInstructionsCommonBasic extends TextType {

}
