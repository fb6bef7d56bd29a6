/*
 * Binds the ConsumersEnergyLevelCode XML element to a class that adds nothing, so its value and
 * attributes all come from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root-element annotation lets JAXB read or write ConsumersEnergyLevelCode as a standalone
 * document element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumersEnergyLevelCodeType")
@XmlRootElement(name = "ConsumersEnergyLevelCode")
public class ConsumersEnergyLevelCodeCommonBasic extends SchemaCodeType {

}
