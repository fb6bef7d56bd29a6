package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A description of the conditions under which changes are made.
 * 
 * <p>Java class for ChangeConditionsType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeConditionsType")
@XmlRootElement(name = "ChangeConditions")
public class ChangeConditionsCommonBasic
    extends TextType
{


}
