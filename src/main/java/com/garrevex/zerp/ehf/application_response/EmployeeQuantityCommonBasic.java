package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EmployeeQuantityType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmployeeQuantityType")
@XmlRootElement(name = "EmployeeQuantity")
public class EmployeeQuantityCommonBasic extends SchemaQuantityType {
}
