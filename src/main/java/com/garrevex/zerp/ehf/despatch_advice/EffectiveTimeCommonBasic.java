/*
 * Maps the EffectiveTime element as a JAXB root element whose stored content comes entirely from
 * the inherited TimeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EffectiveTimeType")
@XmlRootElement(name = "EffectiveTime")
public class EffectiveTimeCommonBasic extends TimeType {

}
