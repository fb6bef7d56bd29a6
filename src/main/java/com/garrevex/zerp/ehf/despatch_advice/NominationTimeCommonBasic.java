/*
 * Gives the NominationTime element a JAXB class that inherits all of its content from TimeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds fields directly here, so inherited TimeType fields are bound without going through
 * accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NominationTimeType")
@XmlRootElement(name = "NominationTime")
public class NominationTimeCommonBasic
    extends TimeType
{


}
