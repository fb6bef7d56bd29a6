package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Textual narrative that identifies special circumstances surrounding the storage of the goods.
 *
 * <p>Java class for ShipsRequirementsType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipsRequirementsType")
@XmlRootElement(name = "ShipsRequirements")
public class ShipsRequirementsCommonBasic
    extends TextType
{


}
