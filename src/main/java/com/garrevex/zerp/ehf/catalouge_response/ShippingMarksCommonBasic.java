package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The marking, such as letter and digit, that will be on the wrapping.
 *
 * <p>Java class for ShippingMarksType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingMarksType")
@XmlRootElement(name = "ShippingMarks")
public class ShippingMarksCommonBasic
    extends TextType
{


}
