package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A description of the conditions.
 * 
 * <p>Java class for ConditionsDescriptionType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionsDescriptionType")
@XmlRootElement(name = "ConditionsDescription")
public class ConditionsDescriptionCommonBasic
    extends TextType
{


}
