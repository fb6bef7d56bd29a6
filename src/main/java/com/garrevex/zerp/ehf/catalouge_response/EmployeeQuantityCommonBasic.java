package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "Information concerning the number of employees in an organisation (total for
 * all locations), or the number in a specific location."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmployeeQuantityType")
@XmlRootElement(name = "EmployeeQuantity")
public class EmployeeQuantityCommonBasic extends SchemaQuantityType {

}
