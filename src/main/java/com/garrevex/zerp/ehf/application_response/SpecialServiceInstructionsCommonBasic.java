/*
 * Supplies the root class for SpecialServiceInstructions under schema type
 * SpecialServiceInstructionsType; it extends TextType with no additions, so all text data lives in
 * inherited fields.
 */
package com.garrevex.zerp.ehf.application_response;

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
