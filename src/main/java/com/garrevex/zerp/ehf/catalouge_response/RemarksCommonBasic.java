package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RemarksType complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemarksType")
@XmlRootElement(name = "Remarks")
public class RemarksCommonBasic
    extends TextType
{


}
