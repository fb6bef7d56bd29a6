package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExpectedOperatorQuantityType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpectedOperatorQuantityType")
@XmlRootElement(name = "ExpectedOperatorQuantity")
public class ExpectedOperatorQuantityCommonBasic extends SchemaQuantityType {
}
