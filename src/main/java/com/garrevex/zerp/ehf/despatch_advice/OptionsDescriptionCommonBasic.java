/*
 * Represents the OptionsDescription element as free text through a TextType subclass with no
 * members.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Because the class is a root element, JAXB can unmarshal an OptionsDescription fragment straight
 * into it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OptionsDescriptionType")
@XmlRootElement(name = "OptionsDescription")
public class OptionsDescriptionCommonBasic
    extends TextType
{


}
