/*
 * Binds the root element SpecialServiceInstructions to a text value. The class adds no members, so
 * TextType supplies all of its content.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpecialServiceInstructionsType")
@XmlRootElement(name = "SpecialServiceInstructions")
public class SpecialServiceInstructionsCommonBasic
    extends TextType
{


}
