package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EstimatedDespatchTimeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedDespatchTimeType")
@XmlRootElement(name = "EstimatedDespatchTime")
public class EstimatedDespatchTimeCommonBasic extends TimeType {
}
