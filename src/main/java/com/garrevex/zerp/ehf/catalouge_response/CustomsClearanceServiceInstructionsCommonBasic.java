package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Text defining instructions for handling the customs clearance.
 *
 * <p>Java class for CustomsClearanceServiceInstructionsType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomsClearanceServiceInstructionsType")
@XmlRootElement(name = "CustomsClearanceServiceInstructions")
public class CustomsClearanceServiceInstructionsCommonBasic extends TextType {}
