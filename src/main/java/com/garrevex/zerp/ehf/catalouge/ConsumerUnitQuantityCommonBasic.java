/*
 * Gives the inherited quantity model its own ConsumerUnitQuantity type and root element name.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means inherited fields are what JAXB binds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumerUnitQuantityType")
@XmlRootElement(name = "ConsumerUnitQuantity")
public class ConsumerUnitQuantityCommonBasic extends SchemaQuantityType {

}
