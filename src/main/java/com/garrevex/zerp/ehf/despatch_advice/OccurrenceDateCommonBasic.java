/*
 * Binds the OccurrenceDate element to a DateType subclass so JAXB can tell it from other dates.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the inherited DateType fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OccurrenceDateType")
@XmlRootElement(name = "OccurrenceDate")
public class OccurrenceDateCommonBasic
    extends DateType
{


}
