package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Electronic mail (e-Mail or Email) The primary e-mail address to contact an
 * entity by.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElectronicMailType")
@XmlRootElement(name = "ElectronicMail")
public class ElectronicMailCommonBasic extends TextType {

}
