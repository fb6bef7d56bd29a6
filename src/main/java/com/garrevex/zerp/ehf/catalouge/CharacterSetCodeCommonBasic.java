package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code identifying the character set used.
 * 
 * <p>Java class for CharacterSetCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CharacterSetCodeType")
@XmlRootElement(name = "CharacterSetCode")
public class CharacterSetCodeCommonBasic
    extends SchemaCodeType
{


}
