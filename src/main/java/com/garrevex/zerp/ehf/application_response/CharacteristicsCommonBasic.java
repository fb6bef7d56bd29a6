package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Information that distinguishes a certain characteristic.
 * 
 * <p>Java class for CharacteristicsType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CharacteristicsType")
@XmlRootElement(name = "Characteristics")
public class CharacteristicsCommonBasic
    extends TextType
{


}
