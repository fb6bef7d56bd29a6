/*
 * Binds the RoleDescription root element to schema type RoleDescriptionType, reusing TextType's
 * fields and mapping, since the class declares no members.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoleDescriptionType")
@XmlRootElement(name = "RoleDescription")
public class RoleDescriptionCommonBasic extends TextType {

}
