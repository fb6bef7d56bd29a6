package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExpiryTimeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpiryTimeType")
@XmlRootElement(name = "ExpiryTime")
public class ExpiryTimeCommonBasic extends TimeType {
}
