package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Duty
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DutyType")
@XmlRootElement(name = "Duty")
public class DutyCommonBasic extends TextType {


}
