/*
 * Binds District as a JAXB root element; the empty class body means its content and handling come
 * wholly from TextType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistrictType")
@XmlRootElement(name = "District")
public class DistrictCommonBasic extends TextType {

}
