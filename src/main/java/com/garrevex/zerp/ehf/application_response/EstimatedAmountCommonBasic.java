package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EstimatedAmountType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedAmountType")
@XmlRootElement(name = "EstimatedAmount")
public class EstimatedAmountCommonBasic extends SchemaAmountType {
}
