/*
 * Maps SpecialInstructions elements (type SpecialInstructionsType) onto TextType and adds no
 * fields, so field-level JAXB access reaches only the members TextType declares.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpecialInstructionsType")
@XmlRootElement(name = "SpecialInstructions")
public class SpecialInstructionsCommonBasic
    extends TextType
{


}
