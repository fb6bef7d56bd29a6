/*
 * Binds ReceivedDate as a JAXB root element of type ReceivedDateType, with all content inherited
 * from DateType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is given, so the package default applies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedDateType")
@XmlRootElement(name = "ReceivedDate")
public class ReceivedDateCommonBasic extends DateType {


}
