/*
 * Binds the LatestMeterReadingMethodCode XML element to a JAXB class that adds no members, so its
 * content and attributes come entirely from CodeType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LatestMeterReadingMethodCodeType")
@XmlRootElement(name = "LatestMeterReadingMethodCode")
public class LatestMeterReadingMethodCodeCommonBasic extends CodeType
{
}
