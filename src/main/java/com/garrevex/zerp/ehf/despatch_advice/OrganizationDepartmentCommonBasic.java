/*
 * Binds the OrganizationDepartment element to TextType under its own class and schema type name.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With no members, the department text and any attributes are whatever TextType declares.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganizationDepartmentType")
@XmlRootElement(name = "OrganizationDepartment")
public class OrganizationDepartmentCommonBasic
    extends TextType
{


}
