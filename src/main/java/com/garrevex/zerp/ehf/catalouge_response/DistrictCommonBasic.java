/*
 * Binds the District element to TextType, adding only the names JAXB uses to read and write it.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistrictType")
@XmlRootElement(name = "District")
public class DistrictCommonBasic extends TextType {
}
