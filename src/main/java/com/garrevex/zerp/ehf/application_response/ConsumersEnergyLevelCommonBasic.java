/*
 * Binds the ConsumersEnergyLevel root element to TextType content, with ConsumersEnergyLevelType
 * as its own schema type name.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumersEnergyLevelType")
@XmlRootElement(name = "ConsumersEnergyLevel")
public class ConsumersEnergyLevelCommonBasic extends TextType {

}
