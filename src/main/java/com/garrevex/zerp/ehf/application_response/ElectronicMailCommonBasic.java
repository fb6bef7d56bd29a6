package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Electronic mail
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElectronicMailType")
@XmlRootElement(name = "ElectronicMail")
public class ElectronicMailCommonBasic extends TextType {


}
