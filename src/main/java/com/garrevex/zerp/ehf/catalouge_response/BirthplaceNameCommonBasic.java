package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the BirthplaceName root element. Value and attributes come from TextType unchanged.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BirthplaceNameType")
@XmlRootElement(name = "BirthplaceName")
public class BirthplaceNameCommonBasic
    extends TextType
{


}
