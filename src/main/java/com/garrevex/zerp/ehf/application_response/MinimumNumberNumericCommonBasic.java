package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MinimumNumberNumericType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MinimumNumberNumericType")
@XmlRootElement(name = "MinimumNumberNumeric")
public class MinimumNumberNumericCommonBasic
    extends SchemaNumericType
{


}
