/*
 * Maps the NegotiationDescription element onto TextType so JAXB can read and write it as free
 * text.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With no members of its own, every bound value here is whatever TextType declares.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NegotiationDescriptionType")
@XmlRootElement(name = "NegotiationDescription")
public class NegotiationDescriptionCommonBasic
    extends TextType
{


}
