package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The action to take when a shortage is identified, expressed as a coded value.
 *
 * <p>Java class for ShortageActionCodeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShortageActionCodeType")
@XmlRootElement(name = "ShortageActionCode")
public class ShortageActionCodeCommonBasic
    extends SchemaCodeType
{


}
