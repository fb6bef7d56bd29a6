package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ToOrderIndicatorType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ToOrderIndicatorType")
@XmlRootElement(name = "ToOrderIndicator")
public class ToOrderIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
