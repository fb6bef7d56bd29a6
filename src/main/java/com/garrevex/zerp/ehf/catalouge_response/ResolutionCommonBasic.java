package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResolutionType complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResolutionType")
@XmlRootElement(name = "Resolution")
public class ResolutionCommonBasic
    extends TextType
{


}
