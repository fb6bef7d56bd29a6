package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EndTimeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EndTimeType")
@XmlRootElement(name = "EndTime")
public class EndTimeCommonBasic extends TimeType {
}
