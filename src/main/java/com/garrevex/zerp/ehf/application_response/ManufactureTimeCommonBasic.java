/*
 * Maps the ManufactureTime root element for JAXB, declaring no fields, so TimeType alone
 * determines what is marshalled and unmarshalled.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManufactureTimeType")
@XmlRootElement(name = "ManufactureTime")
public class ManufactureTimeCommonBasic extends TimeType {

}
