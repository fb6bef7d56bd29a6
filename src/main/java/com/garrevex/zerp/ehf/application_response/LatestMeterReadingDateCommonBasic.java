package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The date of the latest meter reading.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LatestMeterReadingDateType")
@XmlRootElement(name = "LatestMeterReadingDate")
public class LatestMeterReadingDateCommonBasic
    extends DateType
{


}
