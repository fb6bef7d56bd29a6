/*
 * Binds ReferenceTime as a JAXB root element whose content comes entirely from TimeType, with no
 * fields declared here.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceTimeType")
@XmlRootElement(name = "ReferenceTime")
public class ReferenceTimeCommonBasic extends TimeType {


}
