/*
 * Binds the NominationDate element to DateType under its own class and schema type name.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Any parsing or formatting of the date value comes from DateType, since nothing is overridden.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NominationDateType")
@XmlRootElement(name = "NominationDate")
public class NominationDateCommonBasic
    extends DateType
{


}
