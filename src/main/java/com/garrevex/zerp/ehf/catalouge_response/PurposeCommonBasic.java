/*
 * Binds the Purpose element as a JAXB root whose content comes entirely from TextType, with no
 * members added here.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PurposeType")
@XmlRootElement(name = "Purpose")
public class PurposeCommonBasic extends TextType {


}
