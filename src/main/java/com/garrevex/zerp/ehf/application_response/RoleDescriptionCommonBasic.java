package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RoleDescriptionType complex type.
 * <p>
 * A textual description of a role.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoleDescriptionType")
@XmlRootElement(name = "RoleDescription")
public class RoleDescriptionCommonBasic
    extends TextType
{


}
