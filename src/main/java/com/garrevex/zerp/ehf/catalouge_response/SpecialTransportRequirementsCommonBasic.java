/*
 * Binds the root element SpecialTransportRequirements to a text value. The class body is empty, so
 * TextType alone defines what JAXB reads and writes.
 */
package com.garrevex.zerp.ehf.catalouge_response;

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
