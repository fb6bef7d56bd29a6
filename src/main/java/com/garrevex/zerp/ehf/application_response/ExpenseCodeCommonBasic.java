package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExpenseCodeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExpenseCodeType")
@XmlRootElement(name = "ExpenseCode")
public class ExpenseCodeCommonBasic extends SchemaCodeType {
}
