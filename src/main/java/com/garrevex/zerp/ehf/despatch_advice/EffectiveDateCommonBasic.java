/*
 * Binds EffectiveDate for JAXB marshalling and unmarshalling, reusing DateType unchanged under its
 * own element and type name.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EffectiveDateType")
@XmlRootElement(name = "EffectiveDate")
public class EffectiveDateCommonBasic extends DateType {

}
