package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ResidenceTypeType complex type.
 * <p>
 * Description of the current residence structure, defined as a free text.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResidenceTypeType")
@XmlRootElement(name = "ResidenceType")
public class ResidenceTypeCommonBasic
    extends TextType
{


}
