/*
 * Binds PreviousMeterReadingDate as a DateType subclass that adds no fields, declared as JAXB root
 * element PreviousMeterReadingDate of type PreviousMeterReadingDateType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousMeterReadingDateType")
@XmlRootElement(name = "PreviousMeterReadingDate")
public class PreviousMeterReadingDateCommonBasic extends DateType{

}
