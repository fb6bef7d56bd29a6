package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EstimatedDeliveryTimeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedDeliveryTimeType")
@XmlRootElement(name = "EstimatedDeliveryTime")
public class EstimatedDeliveryTimeCommonBasic extends TimeType {
}
