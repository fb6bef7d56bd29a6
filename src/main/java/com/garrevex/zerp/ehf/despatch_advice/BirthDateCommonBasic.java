/*
 * Maps the BirthDate root element to a class adding no fields; its value and attributes come
 * entirely from DateType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BirthDateType")
@XmlRootElement(name = "BirthDate")
public class BirthDateCommonBasic
    extends DateType
{


}
