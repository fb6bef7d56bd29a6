package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExpectedQuantityType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpectedQuantityType")
@XmlRootElement(name = "ExpectedQuantity")
public class ExpectedQuantityCommonBasic extends SchemaQuantityType {
}
