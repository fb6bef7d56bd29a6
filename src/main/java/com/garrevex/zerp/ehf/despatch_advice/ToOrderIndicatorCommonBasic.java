/*
 * Binds ToOrderIndicator as a root element of schema type ToOrderIndicatorType, declaring nothing
 * itself, so its value comes from SchemaIndicatorType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ToOrderIndicatorType")
@XmlRootElement(name = "ToOrderIndicator")
public class ToOrderIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
