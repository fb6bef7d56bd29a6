package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
*
* <p>Java class for NominationTime element declaration.
* 
 * 
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NominationTimeType")
@XmlRootElement(name = "NominationTime")
public class NominationTimeCommonBasic
    extends TimeType
{


}
