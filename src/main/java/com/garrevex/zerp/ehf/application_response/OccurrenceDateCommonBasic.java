package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
* <p>Java class for OccurrenceDate element declaration.
* 
 * 
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OccurrenceDateType")
@XmlRootElement(name = "OccurrenceDate")
public class OccurrenceDateCommonBasic
    extends DateType
{


}
