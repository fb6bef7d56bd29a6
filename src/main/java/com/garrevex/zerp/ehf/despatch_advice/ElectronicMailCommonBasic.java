/*
 * Maps ElectronicMail as a standalone JAXB root element; the class declares nothing, so TextType
 * provides all of its stored content.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElectronicMailType")
@XmlRootElement(name = "ElectronicMail")
public class ElectronicMailCommonBasic extends TextType {

}
