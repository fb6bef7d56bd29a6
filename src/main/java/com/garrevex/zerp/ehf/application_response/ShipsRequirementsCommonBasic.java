/*
 * ShipsRequirements elements unmarshal into this empty subclass of TextType, registered under the
 * schema type name ShipsRequirementsType, so the text content lives in inherited fields.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipsRequirementsType")
@XmlRootElement(name = "ShipsRequirements")
public class ShipsRequirementsCommonBasic
    extends TextType
{


}
