/*
 * Maps DocumentHash as a JAXB root element with no added members; its value is stored and read
 * through the inherited TextType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentHashType")
@XmlRootElement(name = "DocumentHash")
public class DocumentHashCommonBasic extends TextType {

}
