/*
 * Binds the Region element as a JAXB root whose content comes wholly from TextType, with nothing
 * added here.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegionType")
@XmlRootElement(name = "Region")
public class RegionCommonBasic extends TextType {


}
