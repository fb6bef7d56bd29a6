package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Effective time
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EffectiveTimeType")
@XmlRootElement(name = "EffectiveTime")
public class EffectiveTimeCommonBasic extends TimeType {


}
