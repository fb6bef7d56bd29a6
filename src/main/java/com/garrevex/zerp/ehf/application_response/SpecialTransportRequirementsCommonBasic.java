/*
 * Maps the SpecialTransportRequirements element, type SpecialTransportRequirementsType, to
 * TextType; it has no members of its own, so every marshalled value is taken from inherited
 * fields.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpecialTransportRequirementsType")
@XmlRootElement(name = "SpecialTransportRequirements")
public class SpecialTransportRequirementsCommonBasic
    extends TextType
{


}
