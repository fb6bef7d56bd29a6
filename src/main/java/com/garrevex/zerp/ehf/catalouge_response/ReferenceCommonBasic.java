/*
 * Binds the Reference element as a JAXB root that takes all its content from TextType, with no
 * members added.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceType")
@XmlRootElement(name = "Reference")
public class ReferenceCommonBasic extends TextType {


}
