/*
 * Binds RegisteredTime as a standalone JAXB element over TimeType content, adding no fields of its
 * own.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisteredTimeType")
@XmlRootElement(name = "RegisteredTime")
public class RegisteredTimeCommonBasic extends TimeType {


}
