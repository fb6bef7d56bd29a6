package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExpressionCodeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpressionCodeType")
@XmlRootElement(name = "ExpressionCode")
public class ExpressionCodeCommonBasic extends SchemaCodeType {
}
