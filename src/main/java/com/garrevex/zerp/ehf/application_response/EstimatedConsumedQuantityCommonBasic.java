package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EstimatedConsumedQuantityType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedConsumedQuantityType")
@XmlRootElement(name = "EstimatedConsumedQuantity")
public class EstimatedConsumedQuantityCommonBasic extends SchemaQuantityType {
}
