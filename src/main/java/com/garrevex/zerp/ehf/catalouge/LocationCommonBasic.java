/*
 * Maps the Location root element and LocationType to JAXB; with no members of its own, its content
 * is whatever TextType binds.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationType")
@XmlRootElement(name = "Location")
public class LocationCommonBasic extends TextType {

}
