/*
 * Gives the inherited indicator model its own ContainerizedIndicator type and root element name,
 * adding nothing.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds inherited fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContainerizedIndicatorType")
@XmlRootElement(name = "ContainerizedIndicator")
public class ContainerizedIndicatorCommonBasic extends SchemaIndicatorType {

}
